/*
 * Lets the user create a new shipping address or edit an existing one, sends it to the server, and
 * finishes with RESULT_OK once the server accepts it. The intent extra "type" picks the mode
 * ("new" or "edit"). In edit mode the Parcelable "addressBean" pre-fills the form, is overwritten
 * in place and is sent back with its id. The region comes from a three-level province/city/county
 * picker. Its data is parsed from the asset province.json on a background task the first time the
 * region row is tapped. The chosen names are kept in the province, city and county fields, which
 * the save handler validates and copies into the request map.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.AddressBean;
import net.welrelia.tongxinbang.model.bean.JsonBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.GetJsonDataUtil;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class AddressNewOrEditActivity extends BaseActivity {
    /**
     * Built only on the first show, in InitDataAsyncTask.onPostExecute, and reused after that, so
     * the three lists below must already be filled when it is created.
     */
    private OptionsPickerView pickerView;
    @BindView(R.id.address_newOrEdit_name)
    EditText addressNewOrEditName;
    @BindView(R.id.address_newOrEdit_number)
    EditText addressNewOrEditNumber;
    @BindView(R.id.address_newOrEdit_area)
    TextView addressNewOrEditArea;
    @BindView(R.id.address_newOrEdit_address)
    EditText addressNewOrEditAddress;
    @BindView(R.id.address_newOrEdit_code)
    EditText addressNewOrEditCode;
    @BindView(R.id.address_newOrEdit_default)
    CheckBox addressNewOrEditDefault;
    @BindView(R.id.address_newOrEdit_save)
    Button addressNewOrEditSave;
    /**
     * The three lists run in parallel by picker position: cityList.get(p) holds the city names of
     * provinceList.get(p), and areaList.get(p).get(c) holds the county names of that city. The
     * picker's index lookups depend on these shapes lining up.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Set once the asset data has been parsed. Repeated taps on the region row then skip
     * loadAreaData, which would otherwise append a second copy of every province to cityList and
     * areaList.
     */
    private boolean isInit = false;
    /**
     * Decides both the title and what Save does. A missing or unknown value leaves the title
     * unset, and Save validates the form but sends no request.
     */
    private String type = "";
    private AddressBean editingAddress;
    /**
     * The current region selection, empty until filled from editingAddress or from the picker.
     * Save requires province and city but accepts an empty county, which the picker returns for a
     * city with no areas.
     */
    private String province = "";
    private String city = "";
    private String county = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_address_neworedit);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        editingAddress = intent.getParcelableExtra("addressBean");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("new")) {
                setTitleText(getString(R.string.address_manage_new_title));
            } else if (type.equals("edit")) {
                setTitleText(getString(R.string.address_manage_edit_title));
                if (editingAddress != null) {
                    addressNewOrEditName.setText(editingAddress.getMailingUserName());
                    addressNewOrEditNumber.setText(editingAddress.getMailingUserMobile());
                    province = editingAddress.getProvince();
                    city = editingAddress.getCity();
                    county = editingAddress.getCounty();
                    Log.e("asrasdsaf", county);
                    addressNewOrEditArea.setText(province + " " + city + " " + county);
                    addressNewOrEditAddress.setText(editingAddress.getAddress());
                    addressNewOrEditCode.setText(editingAddress.getPostcode());
                    // The default flag is exchanged as the string "1". Any other value leaves the
                    // box unchecked.
                    addressNewOrEditDefault.setChecked(editingAddress.getIsSelected().equals("1"));
                    // Puts the cursor after the pre-filled name instead of at its start.
                    addressNewOrEditName.setSelection(addressNewOrEditName.length());
                }
            }
        }

        // NoDoubleClickListener filters rapid repeat taps, so a single press doesn't start two add
        // or edit requests.
        addressNewOrEditSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Checks run in form order and return at the first failure, so each tap shows at
                // most one toast.
                String name = addressNewOrEditName.getText().toString();
                String number = addressNewOrEditNumber.getText().toString();
                String address = addressNewOrEditAddress.getText().toString();
                String code = addressNewOrEditCode.getText().toString();
                if (name.equals("")) {
                    ToastUtils.toast("请输入收货人姓名");
                    return;
                }
                if (number.equals("")) {
                    ToastUtils.toast("请输入收货人手机号码");
                    return;
                }
                if (!PubFun.isMobileNumber(number)) {
                    ToastUtils.toast("请输入正确的手机号码");
                    return;
                }
                // County is left out of this check on purpose of the data shape, because cities
                // without areas yield an empty county.
                if (province.equals("") || city.equals("")) {
                    Log.e("aadssad", province + "--" + city + "--" + county);
                    ToastUtils.toast("请选择所在地区");
                    return;
                }
                if (address.equals("")) {
                    ToastUtils.toast("请输入详细地址");
                    return;
                } else if (address.length() > 40) {
                    ToastUtils.toast("详细地址最多为40个字符");
                    return;
                }
                if (code.equals("")) {
                    ToastUtils.toast("请输入邮编");
                    return;
                }
                if (!PubFun.isPostCode(code)) {
                    ToastUtils.toast("请输入正确的邮编");
                    return;
                }
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("new")) {
                        AddressBean addressBean = new AddressBean();
                        addressBean.setMailingUserName(name);
                        addressBean.setMailingUserMobile(number);
                        addressBean.setProvince(province);
                        addressBean.setCity(city);
                        addressBean.setCounty(county);
                        addressBean.setAddress(address);
                        addressBean.setPostcode(addressNewOrEditCode.getText().toString());
                        addressBean.setIsSelected(addressNewOrEditDefault.isChecked() ? "1" : "0");

                        addAddress(addressBean);

                    } else if (type.equals("edit")) {
                        // Changes the bean received from the intent. Its id is kept, so
                        // updateAddress edits the same server record.
                        editingAddress.setMailingUserName(name);
                        editingAddress.setMailingUserMobile(number);
                        editingAddress.setProvince(province);
                        editingAddress.setCity(city);
                        editingAddress.setCounty(county);
                        editingAddress.setAddress(address);
                        editingAddress.setPostcode(addressNewOrEditCode.getText().toString());
                        editingAddress.setIsSelected(addressNewOrEditDefault.isChecked() ? "1" : "0");

                        updateAddress(editingAddress);
                    }
                }
            }
        });
    }

    @Override
    public void initView2() {

    }

    /**
     * Builds the dialog over the lists loaded by loadAreaData. The selection callback runs only
     * when the custom confirm button calls returnData(), and the picker gives no live updates.
     */
    private void initPickerView() {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = provinceList.get(options1).getPickerViewText();
                // The three positions index the parallel lists. For example, positions (2, 0, 3)
                // read the first city of the third province and that city's fourth area.
                String opt2tx = cityList.get(options1).get(option2);
                String opt3tx = areaList.get(options1).get(option2).get(options3);
                String tx = opt1tx + " " + opt2tx + " " + opt3tx;
                province = provinceList.get(options1).getPickerViewText();
                city = cityList.get(options1).get(option2);
                county = areaList.get(options1).get(option2).get(options3);
                addressNewOrEditArea.setText(tx);
            }
        })
                .setLayoutRes(R.layout.dialog_linkage, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button cancel = (Button) v.findViewById(R.id.dialog_linkage_cancel);
                        Button enter = (Button) v.findViewById(R.id.dialog_linkage_enter);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only hides the dialog, so the earlier province, city and
                                // county stay as they were.
                                pickerView.dismiss();

                            }
                        });
                        enter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                                // returnData() reads the current wheel positions and calls
                                // onOptionsSelect above, which updates the fields and the area
                                // label.
                                pickerView.returnData();
                            }
                        });

                    }
                })
               .setDividerColor(loadColor(R.color.c1))
               .setTextColorCenter(loadColor(R.color.c6))
               .setContentTextSize(16)
               .isDialog(true)
               .build();

        // Must receive lists of matching shape. A city without areas needs the single "" entry
        // added in loadAreaData, so the third wheel is never given an empty list.
        pickerView.setPicker(provinceList, cityList, areaList);//三级选择器
    }

    @OnClick({R.id.address_newOrEdit_area_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_newOrEdit_area_ll:
                // Each tap starts a new task. Parsing happens only on the first run, and later
                // runs just rebuild nothing and show the existing picker.
                new InitDataAsyncTask().execute();
                break;
        }
    }

    /**
     * Sends the same fields as addAddress plus the record id. The map goes through encryptMap
     * before editAddress. On success the caller receives RESULT_OK and can reload its list. On
     * failure nothing here runs, so the form stays open.
     */
    private void updateAddress(AddressBean addressBean) {
        if (addressBean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", addressBean.getId());
            map.put("name", addressBean.getMailingUserName());
            map.put("mobile", addressBean.getMailingUserMobile());
            map.put("province", addressBean.getProvince());
            map.put("city", addressBean.getCity());
            map.put("county", addressBean.getCounty());
            map.put("address", addressBean.getAddress());
            map.put("isSelected", addressBean.getIsSelected());
            map.put("postcode", addressBean.getPostcode());
            requestWithProgress(Api.getTokenService().editAddress(encryptMap(map)), new ProgressObserver(this) {
                @Override
                protected void onDataReceived(String data) {
                    setResult(RESULT_OK);
                    AddressNewOrEditActivity.this.finish();
                }
            });
        }
    }

    /**
     * Like updateAddress but without an id, so the server creates a new record. A null bean sends
     * nothing.
     */
    private void addAddress(AddressBean addressBean) {
        if (addressBean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", addressBean.getMailingUserName());
            map.put("mobile", addressBean.getMailingUserMobile());
            map.put("province", addressBean.getProvince());
            map.put("city", addressBean.getCity());
            map.put("county", addressBean.getCounty());
            map.put("address", addressBean.getAddress());
            map.put("isSelected", addressBean.getIsSelected());
            map.put("postcode", addressBean.getPostcode());
            requestWithProgress(Api.getTokenService().addAddress(encryptMap(map)), new ProgressObserver(this) {
                @Override
                protected void onDataReceived(String data) {
                    setResult(RESULT_OK);
                    AddressNewOrEditActivity.this.finish();
                }
            });
        }
    }

    /**
     * Runs on the AsyncTask background thread. It replaces provinceList and appends one entry per
     * province to cityList and areaList. For example, a province with city A (areas x, y) and city
     * B (no areas) adds [A, B] to cityList and [[x, y], [""]] to areaList.
     */
    private void loadAreaData() {
        ArrayList<JsonBean> provinceBeans = parseJsonData(new GetJsonDataUtil().readAssetFile(context, "province.json"));
        provinceList = provinceBeans;
        for (int i = 0, count = provinceBeans.size(); i < count; i++) {// 遍历省份
            ArrayList<String> city = new ArrayList<>(); // 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area = new ArrayList<>(); // 该省的所有地区列表（第三极）

            for (int c = 0; c < provinceBeans.get(i).getCityList().size(); c++) {// 遍历该省份的所有城市
                String cityName = provinceBeans.get(i).getCityList().get(c).getName();
                city.add(cityName);// 添加城市

                ArrayList<String> provinceAreaList = new ArrayList<>();// 该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null
                if (provinceBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    provinceAreaList.add("");
                }
                for (int j = 0; j < provinceBeans.get(i).getCityList().get(c).getArea().size(); j++) {//该城市对应地区所有数据
                    String areaName = provinceBeans.get(i).getCityList().get(c).getArea().get(j);
                    provinceAreaList.add(areaName);
                }
                // One entry per city, added in the same order as the city names, so
                // areaList.get(p).get(c) matches cityList.get(p).get(c).
                area.add(provinceAreaList);
            }
            cityList.add(city);
            areaList.add(area);
        }

    }

    /**
     * 解析Json数据
     *
     * @param json Json数据
     * @return 省份对象数据集合
     */
    private ArrayList<JsonBean> parseJsonData(String json) {
        // Gson needs a TypeToken here because ArrayList<JsonBean>.class cannot carry the element
        // type. Without it the elements would not be built as JsonBean.
        ArrayList<JsonBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
        return list;
    }

    /**
     * Moves the asset read and JSON parse off the UI thread, then builds and shows the picker on
     * the UI thread.
     */
    private class InitDataAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The flag is set only after loading finishes, so a second task started before the
            // first completes could also load.
            if (!isInit) {
                loadAreaData();
                isInit = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The picker is created once. Later taps reopen it with the data and any wheel
            // positions it already holds.
            if (pickerView == null) {
                initPickerView();
            }
            pickerView.show();
        }
    }
}
