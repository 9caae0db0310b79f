/*
 * Runs the second recharge page, which has a phone-number field, a three-column grid of packages
 * and two price panels whose pay buttons open the activity's pay popup. The first time the
 * fragment becomes visible it fetches a default package list and shows it grayed out. When the
 * field reaches 13 characters and the number passes the mobile check, queryMobileInfo fetches that
 * number's location and package lists and sets enable, which makes the grid selectable. Clicking a
 * package fills the first panel from the whole list and, if a province-list entry has the same
 * size, the second panel. Shortening or clearing the number clears the selection and hides both
 * panels.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.RechargeDefaultBean;
import net.welrelia.tongxinbang.model.bean.RechargeFirstBean;
import net.welrelia.tongxinbang.model.bean.RechargePayBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.RechargeActivity;
import net.welrelia.tongxinbang.ui.adapter.SingleAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.RechargeBottomItem;
import net.welrelia.tongxinbang.ui.widget.AddSpaceTextWatcher;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class RechargeSecondFragment extends BaseFragment {

    @BindView(R.id.recharge_second_phone_et)
    EditText recharge_second_phone_et;
    @BindView(R.id.recharge_second_close)
    ImageView recharge_second_close;
    @BindView(R.id.recharge_second_location)
    TextView recharge_second_location;
    @BindView(R.id.recharge_second_RecyclerView)
    RecyclerView recharge_second_RecyclerView;
    /**
     * Backing list for the grid after a lookup succeeds. The adapter is given this same list, and
     * the item click reads prices from it by position, so its order must match what the grid
     * shows.
     */
    private List<RechargeFirstBean.WholeListBean> wholePackageList = new ArrayList<>();
    private SingleAdapter<RechargeFirstBean.WholeListBean> packageAdapter;
    /**
     * Becomes true only after queryMobileInfo parses a response, and false again when the number
     * is edited to a length other than 13 or cleared. It decides whether items draw gray or white
     * and green, and whether clicks select anything, so the grayed default packages can't be
     * picked.
     */
    private boolean enable = false;
    /**
     * Alternates between 1 and 2 on each callback where the text is 13 characters long, and goes
     * back to 1 whenever the text is shorter. Only the callback that finds it at 1 runs a lookup;
     * the next one just resets it.
     */
    private int count = 1;

    @BindView(R.id.recharge_second_root)
    LinearLayout recharge_second_root;

    /**
     * Set in onViewCreated. Together with dataLoaded it lets onUserVisible load the defaults once,
     * and only after the views exist.
     */
    private boolean isPrepared = false;
    private boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_second;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // The cast is needed because the pay buttons call createPayPopup and read popupHeight. If
        // any other activity hosts this fragment, this line throws ClassCastException.
        rechargeActivity = (RechargeActivity) getActivity();

        //弹出APP支付UI
        recharge_second_RechargeBottomItem_1.setRechargeBottomPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePayBean rechargePayBean = new RechargePayBean();
                rechargePayBean.setMobile(mobile);
                rechargePayBean.setOperator(operator);
                rechargePayBean.setProvince(province);
                rechargePayBean.setType(type);
                rechargePayBean.setOriginalPrice(originalPrice);
                rechargePayBean.setRealPayPrice(realPayPrice);
                rechargePayBean.setPackageSize(String.valueOf(packageSize));
                PopupWindow popupWindow = rechargeActivity.createPayPopup(rechargePayBean);
                // showAsDropDown places the popup at the root's bottom-left corner, and the
                // negative y offset raises it by rechargeActivity.popupHeight pixels.
                popupWindow.showAsDropDown(recharge_second_root, 0, -rechargeActivity.popupHeight);//第一个参数为View对象，后两个参数为偏移量。
            }
        });

        // Works like the first panel but sends the province-list price and size, which the item
        // click sets only when a province entry matched.
        recharge_second_RechargeBottomItem_2.setRechargeBottomPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePayBean rechargePayBean = new RechargePayBean();
                rechargePayBean.setMobile(mobile);
                rechargePayBean.setOperator(operator);
                rechargePayBean.setProvince(province);
                rechargePayBean.setType(type);
                rechargePayBean.setOriginalPrice(secondOriginalPrice);
                rechargePayBean.setRealPayPrice(secondRealPayPrice);
                rechargePayBean.setPackageSize(String.valueOf(secondPackageSize));
                PopupWindow popupWindow = rechargeActivity.createPayPopup(rechargePayBean);
                popupWindow.showAsDropDown(recharge_second_root, 0, -rechargeActivity.popupHeight);//第一个参数为View对象，后两个参数为偏移量。
            }
        });
        recharge_second_location.setText(R.string.recharge_second_phone_hint_1);
        // The 13 given here is the same length that afterTextChanged treats as a complete number.
        // Spaces in the shown text are removed before validation.
        AddSpaceTextWatcher addSpaceTextWatcher = new AddSpaceTextWatcher(recharge_second_phone_et, 13);
        addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        recharge_second_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    recharge_second_close.setVisibility(View.VISIBLE);
                    if (s.length() == 13) {
                        if (count == 1) {
                            // Takes the spaces out of the shown text so the mobile check and the
                            // request get the bare number.
                            mobile = s.toString().replaceAll(" ", "");
                            if (PubFun.isMobileNumber(mobile)) {
                                queryMobileInfo(mobile);
                            } else {
                                ToastUtils.toast(getString(R.string.tip_input_number_format_error));
                            }
                            // A second length-13 callback then skips the lookup. After deleting
                            // one character, the counter goes back to 1, so typing it again makes
                            // a new lookup.
                            count++;
                        } else if (count == 2) {
                            count = 1;
                        }
                    } else {
                        // Any other nonzero length, such as a full number with one character
                        // deleted, returns to the disabled state. The selection is reset, both
                        // panels and their lines are hidden, and the location line shows the hint
                        // again.
                        count = 1;
                        if (enable) {
                            enable = false;
                            packageAdapter.resetState();
                            packageAdapter.notifyDataSetChanged();
                            recharge_second_line_2.setVisibility(View.GONE);
                            recharge_second_line_3.setVisibility(View.GONE);
                            recharge_second_RechargeBottomItem_1.setVisibility(View.GONE);
                            recharge_second_RechargeBottomItem_2.setVisibility(View.GONE);
                        }
                        recharge_second_location.setText(R.string.recharge_second_phone_hint_1);
                    }
                } else if (s.length() == 0) {
                    // Empty text, as left by the close button, does the same reset and also hides
                    // the close button.
                    count = 1;
                    recharge_second_close.setVisibility(View.GONE);
                    recharge_second_location.setText(R.string.recharge_second_phone_hint_1);
                    if (enable) {
                        enable = false;
                        packageAdapter.resetState();
                        packageAdapter.notifyDataSetChanged();
                        recharge_second_line_2.setVisibility(View.GONE);
                        recharge_second_line_3.setVisibility(View.GONE);
                        recharge_second_RechargeBottomItem_1.setVisibility(View.GONE);
                        recharge_second_RechargeBottomItem_2.setVisibility(View.GONE);
                    }
                }
            }
        });

        recharge_second_RecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        packageAdapter = new SingleAdapter<RechargeFirstBean.WholeListBean>(wholePackageList) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_recharge_second_list;
            }

            @Override
            public void onBindItem(VH holder, RechargeFirstBean.WholeListBean item, int position, boolean selected) {

                TextView item_recharge_second_list_tv1 = (TextView) holder.findView(R.id.item_recharge_second_list_tv1);
                TextView item_recharge_second_list_tv2 = (TextView) holder.findView(R.id.item_recharge_second_list_tv2);

                // Treats standard as megabytes, and integer division by 1024 picks the unit. For
                // example, 2048 gives g = 2 and the GB string with "2", while 500 gives g = 0 and
                // the MB string with "500".
                int standard = item.getStandard();
                int g = standard / 1024;
                item_recharge_second_list_tv1.setText(g > 0 ? String.format(getString(R.string.recharge_second_unit_g), String.valueOf(g)) : String.format(getString(R.string.recharge_second_unit_m), String.valueOf(standard)));
                item_recharge_second_list_tv2.setText(String.format(getString(R.string.recharge_second_userSellPrice), String.valueOf(item.getUserSellPrice())));

                // Items draw gray while the grid is disabled. Once a lookup has enabled it, the
                // selected item is green and the rest are white, with selected supplied by the
                // adapter's own selection state.
                if (enable) {
                    if (selected) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_recharge_green_corners);
                        item_recharge_second_list_tv1.setTextColor(Color.WHITE);
                        item_recharge_second_list_tv2.setTextColor(Color.WHITE);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_recharge_white_corners);
                        item_recharge_second_list_tv1.setTextColor(baseActivity.loadColor(R.color.c1));
                        item_recharge_second_list_tv2.setTextColor(baseActivity.loadColor(R.color.c1));
                    }
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_recharge_gray_corners);
                    item_recharge_second_list_tv1.setTextColor(baseActivity.loadColor(R.color.c7));
                    item_recharge_second_list_tv2.setTextColor(baseActivity.loadColor(R.color.c7));
                }
            }
        };
        recharge_second_RecyclerView.setAdapter(packageAdapter);
        recharge_second_RecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Sizes in dp are multiplied by density to get pixels: 9 on each side and 12 below
                // each cell.
                outRect.left = (int) (9 * density);
                outRect.right = (int) (9 * density);
                outRect.bottom = (int) (12 * density);
            }
        });
        packageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Clicks are ignored until a lookup enables the grid. By then that lookup has also
                // set wholePackageList and a non-null provinceList.
                if (enable) {
                    packageAdapter.selectItem(position);
                    RechargeFirstBean.WholeListBean wholeListBean = wholePackageList.get(position);

                    recharge_second_line_2.setVisibility(View.VISIBLE);
                    recharge_second_line_3.setVisibility(View.VISIBLE);
                    recharge_second_RechargeBottomItem_1.setVisibility(View.VISIBLE);
                    recharge_second_RechargeBottomItem_2.setVisibility(View.VISIBLE);

                    // These three fields are what the first panel's pay button sends.
                    originalPrice = String.valueOf(wholeListBean.getOriginalPrice());
                    realPayPrice = String.valueOf(wholeListBean.getUserSellPrice());
                    packageSize = wholeListBean.getStandard();

                    recharge_second_RechargeBottomItem_1.setRechargeBottomOriginalPrice(String.format(getString(R.string.recharge_first_originalPrice), String.valueOf(wholeListBean.getOriginalPrice())));
                    recharge_second_RechargeBottomItem_1.setRechargeBottomAdvisePrice(String.format(getString(R.string.recharge_first_advisePrice), String.valueOf(wholeListBean.getAdvisePrice())));
                    recharge_second_RechargeBottomItem_1.setRechargeBottomUserSellPrice(String.format(getString(R.string.recharge_first_salePrice), String.valueOf(wholeListBean.getUserSellPrice())));
                    recharge_second_RechargeBottomItem_1.setRechargeBottomPosition("全国");

                    // The second panel stays visible only if a province entry has the same
                    // standard as the clicked package.
                    recharge_second_RechargeBottomItem_2.setRechargeBottomPosition("全国");
                    boolean signal = false;
                    int standard = wholeListBean.getStandard();
                    // The loop doesn't stop at a match, so when several province entries share the
                    // standard, the last one sets the stored values and the labels. provinceList
                    // is never null here because queryMobileInfo replaces null with an empty list
                    // before setting enable.
                    for (RechargeFirstBean.ProvinceListBean item : provinceList) {
                        if (item.getStandard() == standard) {
                            signal = true;
                            secondOriginalPrice = String.valueOf(item.getOriginalPrice());
                            secondRealPayPrice = String.valueOf(item.getUserSellPrice());
                            secondPackageSize = item.getStandard();

                            recharge_second_RechargeBottomItem_2.setRechargeBottomOriginalPrice(String.format(getString(R.string.recharge_first_originalPrice), secondOriginalPrice));
                            recharge_second_RechargeBottomItem_2.setRechargeBottomAdvisePrice(String.format(getString(R.string.recharge_first_advisePrice), String.valueOf(item.getAdvisePrice())));
                            recharge_second_RechargeBottomItem_2.setRechargeBottomUserSellPrice(String.format(getString(R.string.recharge_first_salePrice), secondRealPayPrice));
                        }
                    }
                    // With no match, the second panel and its line are hidden, but the
                    // second-price fields keep the values from an earlier match, which only the
                    // hidden panel's button reads.
                    if (!signal) {
                        recharge_second_RechargeBottomItem_2.setVisibility(View.GONE);
                        recharge_second_line_3.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @BindView(R.id.recharge_second_RechargeBottomItem_1)
    RechargeBottomItem recharge_second_RechargeBottomItem_1;

    @BindView(R.id.recharge_second_RechargeBottomItem_2)
    RechargeBottomItem recharge_second_RechargeBottomItem_2;

    @BindView(R.id.recharge_second_line_2)
    View recharge_second_line_2;
    @BindView(R.id.recharge_second_line_3)
    View recharge_second_line_3;

    private String mobile;
    /**
     * Sent as the type of the lookup, and also the value loadDefaultPackages keeps from the
     * default list.
     */
    private String type = "1";
    private String operator = "";
    private String province = "";

    private String originalPrice = "";//原价
    private String realPayPrice = "";//真实付款
    private int packageSize = 0;
    private RechargeActivity rechargeActivity;

    private String secondOriginalPrice = "";
    private String secondRealPayPrice = "";
    private int secondPackageSize = 0;

    /**
     * Sends the number and type as one encrypted map to queryRechargeInfo while the activity shows
     * progress. On a parsed response it stores province and operator for the pay request, fills
     * the location line, replaces both package lists and sets enable. If the parse gives null,
     * nothing changes, including enable.
     */
    private void queryMobileInfo(String mobie) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobie);
        param.put("type", type);
        String encryptMap = baseActivity.encryptMap(param);
        Observable<HttpResult> observable = net.welrelia.tongxinbang.model.http.Api.getTokenService().queryRechargeInfo(encryptMap);
        baseActivity.requestWithProgress(observable, new ProgressObserver(baseActivity) {
            @Override
            protected void onDataReceived(String data) {
                RechargeFirstBean rechargeFirstBean = new Gson().fromJson(data, RechargeFirstBean.class);
                if (rechargeFirstBean != null) {

                    String city = rechargeFirstBean.getCity();
                    province = rechargeFirstBean.getProvince();
                    operator = rechargeFirstBean.getOperator();
                    recharge_second_location.setText(String.format(getString(R.string.recharge_second_location), province, city, operator));

                    List<RechargeFirstBean.WholeListBean> wholeList = rechargeFirstBean.getWholeList();
                    provinceList = rechargeFirstBean.getProvinceList();
                    if (provinceList == null) {
                        provinceList = new ArrayList<>();
                    }
                    // The list is cleared and refilled in place, so the adapter and the item click
                    // keep sharing one list. A null or empty wholeList leaves the grid empty, yet
                    // enable still becomes true.
                    if (!wholePackageList.isEmpty()) {
                        wholePackageList.clear();
                    }
                    if (wholeList != null && !wholeList.isEmpty()) {
                        wholePackageList.addAll(wholeList);
                    }
                    packageAdapter.setData(wholePackageList);
                    enable = true;
                }
            }
        });
    }

    /**
     * Setting empty text runs afterTextChanged, which performs the reset.
     */
    @OnClick({R.id.recharge_second_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_second_close:
                recharge_second_phone_et.setText("");
                break;
        }
    }

    @Override
    protected void onUserVisible() {
        // userVisible comes from BaseFragment. isPrepared stops a visibility callback that arrives
        // before onViewCreated from loading anything.
        if (isPrepared && userVisible) {
            if (!dataLoaded) {
                /**
                 * 懒加载防止重复加载
                 */
                dataLoaded = true;
                /**
                 * 实际请求数据操作
                 */
                loadDefaultPackages();
            }
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    private List<RechargeFirstBean.ProvinceListBean> provinceList;

    /**
     * Requests the defaults with an empty encrypted map and shows the entries of type "1". They
     * reach the adapter as a new list rather than wholePackageList, and enable stays false, so
     * they appear gray and can't be selected.
     */
    private void loadDefaultPackages() {
        HashMap<String, String> map = new HashMap<>();
        String encryptMap = baseActivity.encryptMap(map);
        Observable<HttpResult> observable = net.welrelia.tongxinbang.model.http.Api.getTokenService().queryDefaultRecharge(encryptMap);
        baseActivity.requestWithProgress(observable, new ProgressObserver(baseActivity) {
            @Override
            protected void onDataReceived(String data) {
                Type listType = new TypeToken<List<RechargeDefaultBean>>() {
                }.getType();
                List<RechargeDefaultBean> rechargeDefaultBeanList = new Gson().fromJson(data, listType);
                if (rechargeDefaultBeanList != null && !rechargeDefaultBeanList.isEmpty()) {
                    List<RechargeDefaultBean> filterA = new ArrayList<>();
                    for (RechargeDefaultBean item : rechargeDefaultBeanList) {
                        String type = item.getType();
                        if (!TextUtils.isEmpty(type) && type.equals("1")) {
                            filterA.add(item);
                        }
                    }
                    // If no entry has type "1", the grid keeps whatever it already showed.
                    if (!filterA.isEmpty()) {
                        List<RechargeFirstBean.WholeListBean> wholeListBeen = new ArrayList<>();
                        for (RechargeDefaultBean item : filterA) {
                            RechargeFirstBean.WholeListBean wholeListBean = new RechargeFirstBean.WholeListBean();
                            wholeListBean.setOriginalPrice(item.getOriginalPrice());
                            // standard arrives as a string that may have a decimal part, so
                            // "1024.0" becomes 1024. A non-numeric string throws
                            // NumberFormatException.
                            wholeListBean.setStandard((int) Double.parseDouble(item.getStandard()));
                            wholeListBean.setUserSellPrice(item.getUserSellPrice());
                            wholeListBeen.add(wholeListBean);
                        }
                        packageAdapter.setData(wholeListBeen);
                    }
                }
            }
        });
    }
}
