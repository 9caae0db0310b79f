/*
 * Lets a store request a batch of blank information cards. On creation it fetches the current
 * stock and the saved mailing address, and the stock and real-name counts then decide which of the
 * three quantity radio buttons (10, 20, 30) can be chosen. The checked button's amount is kept in
 * selectedAmount. The receiver fields can also be refilled from the address manager screen through
 * a result with request code 1. Submitting checks that stock is under 10, validates the form in a
 * fixed order and posts the application, closing the screen on success.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.AddressBean;
import net.welrelia.tongxinbang.model.bean.BlankCardCountBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.mine.AddressManageActivity;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 领取空白信息卡的界面
 */

public class GetBlankCardActivity extends BaseActivity {

    @BindView(R.id.getBlank_card_name)
    EditText getBlankCardName;
    @BindView(R.id.getBlank_card_phone)
    EditText getBlankCardPhone;
    @BindView(R.id.getBlank_card_address)
    EditText getBlankCardAddress;
    @BindView(R.id.getBlank_card_count)
    TextView getBlank_card_count;
    @BindView(R.id.getBlank_card_number_rb1)
    RadioButton getBlankCardNumberRb1;
    @BindView(R.id.getBlank_card_number_rb2)
    RadioButton getBlankCardNumberRb2;
    @BindView(R.id.getBlank_card_number_rb3)
    RadioButton getBlankCardNumberRb3;

    /**
     * Quantity sent as the amount parameter; it stays empty until a radio button is checked, and
     * validateAndSubmit rejects the empty value.
     */
    private String selectedAmount = "";
    /**
     * Stock count from the server; it stays 0 until the response to loadCardCount arrives, and
     * onClick uses it to gate submission.
     */
    private int cardRepertory = 0;

    private CompoundButton.OnCheckedChangeListener checkedListener = new
            CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the checked event updates the amount; the button being unchecked fires
                    // with b false and is ignored, so the newly checked button's value wins.
                    if (b) {
                        switch (compoundButton.getId()) {
                            case R.id.getBlank_card_number_rb1:
                                selectedAmount = "10";
                                break;
                            case R.id.getBlank_card_number_rb2:
                                selectedAmount = "20";
                                break;
                            case R.id.getBlank_card_number_rb3:
                                selectedAmount = "30";
                                break;
                        }
                    }
                }
            };

    @Override
    public void initView2() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.getBlankCard_title));
        setContentLayout(R.layout.activity_getblank_card);
        // Shows 0 until the stock query returns; the fields must already be bound once
        // setContentLayout returns, or this line throws.
        getBlank_card_count.setText(String.format(getString(R.string
                .getBlankCard_count), String.valueOf(cardRepertory)));
        getBlankCardNumberRb1.setOnCheckedChangeListener(checkedListener);
        getBlankCardNumberRb2.setOnCheckedChangeListener(checkedListener);
        getBlankCardNumberRb3.setOnCheckedChangeListener(checkedListener);
        // Both requests start together, and their callbacks update different views, so the order
        // in which they arrive does not matter.
        loadCardCount();
        loadAddress();
    }

    private void loadAddress() {
        // The address query takes no parameters, but the empty map is still passed through
        // encryptMap like the other requests.
        Map<String, String> params = new HashMap<>();
        requestWithProgress(Api.getTokenService().getMailingAddress(encryptMap(params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                AddressBean bean = new Gson().fromJson(result, AddressBean
                        .class);
                fillAddress(bean);
            }
        });
    }

    private void fillAddress(AddressBean bean) {
        if (bean != null) {
            getBlankCardName.setText(bean.getMailingUserName());
            getBlankCardPhone.setText(bean.getMailingUserMobile());
            String province = bean.getProvince();
            String city = bean.getCity();
            String address = bean.getAddress();
            // Parts are joined with no separator, so province A, city B and address C give ABC.
            getBlankCardAddress.setText(province + city + address);
        } else {
            // When no address comes back, all three fields are cleared.
            getBlankCardName.setText("");
            getBlankCardPhone.setText("");
            getBlankCardAddress.setText("");
        }
    }


    /**
     * 查询库存
     */
    private void loadCardCount() {
        Map<String, String> params = new HashMap<>();
        // Stock is looked up by the logged-in store's mobile number, held in the shared token
        // bean.
        params.put("storeMobile", SampleApplicationLike.tokenBean
                .getMobile());
        requestWithProgress(Api.getTokenService().getBlankCardCount
                (encryptMap
                        (params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                // An empty response leaves the stock text and the button states as they were.
                if (!TextUtils.isEmpty(result)) {
                    BlankCardCountBean bean = new Gson().fromJson(result,
                            BlankCardCountBean.class);
                    if (bean != null) {
                        cardRepertory = bean.getCardRepertory();
                        int realNameCount = bean.getRealNameCount();
                        Logger.d("库存=" + cardRepertory + "\n实名卡数=" +
                                realNameCount);
                        getBlank_card_count.setText
                                (String.format(getString(R.string
                                        .getBlankCard_count), String
                                        .valueOf(cardRepertory)));
                        // At a stock of 10 or more, every button is disabled. From 4 to 9,
                        // real-name counts of 100+, 50-99, 3-49 and under 3 enable three, two, one
                        // and no buttons. At 3 or less the same holds, except that any count under
                        // 50 still enables the 10-card button. For example, stock 2 with 60
                        // real-name cards enables 10 and 20, while stock 5 with 2 real-name cards
                        // enables none.
                        if (cardRepertory < 10) {
                            if (cardRepertory <= 3) {
                                if (realNameCount >= 100) {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(true);
                                    getBlankCardNumberRb3.setEnabled(true);
                                } else if (realNameCount >= 50 &&
                                        realNameCount < 100) {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(true);
                                    getBlankCardNumberRb3.setEnabled(false);
                                } else {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(false);
                                    getBlankCardNumberRb3.setEnabled(false);
                                }
                            } else {
                                if (realNameCount >= 100) {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(true);
                                    getBlankCardNumberRb3.setEnabled(true);
                                } else if (realNameCount >= 50 &&
                                        realNameCount < 100) {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(true);
                                    getBlankCardNumberRb3.setEnabled(false);
                                } else if (realNameCount >= 3 && realNameCount < 50) {
                                    getBlankCardNumberRb1.setEnabled(true);
                                    getBlankCardNumberRb2.setEnabled(false);
                                    getBlankCardNumberRb3.setEnabled(false);
                                } else {
                                    getBlankCardNumberRb1.setEnabled(false);
                                    getBlankCardNumberRb2.setEnabled(false);
                                    getBlankCardNumberRb3.setEnabled(false);
                                }
                            }
                        } else {
                            getBlankCardNumberRb1.setEnabled(false);
                            getBlankCardNumberRb2.setEnabled(false);
                            getBlankCardNumberRb3.setEnabled(false);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.getBlank_card_name_arrow, R.id.getBlank_card_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getBlank_card_name_arrow:
                Intent intent = new Intent(context, AddressManageActivity
                        .class);
                // Passes source 2 to the address manager; request code 1 is the value
                // onActivityResult checks for.
                intent.putExtra("source", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.getBlank_card_submit:
                // Submission is refused at a stock of 10 or more, the same threshold at which
                // loadCardCount disables every quantity button.
                if (cardRepertory < 10) {
                    validateAndSubmit();
                } else {
                    ToastUtils.toast("库存数小于10张才能申请");
                }
                break;
        }
    }


    /**
     * 验证收货信息并提交
     */
    private void validateAndSubmit() {
        String phone = getBlankCardPhone.getText().toString(); //手机
        String name = getBlankCardName.getText().toString();//姓名
        String address = getBlankCardAddress.getText().toString();//地址
        // Checks run in order and stop at the first failure, showing one toast: amount, name,
        // phone presence, phone format, then address. A field counts as blank only when it is
        // empty, not when it holds whitespace.
        if (selectedAmount.equals("")) {
            ToastUtils.toast("请选择领取数量");
        } else if (name.equals("")) {
            ToastUtils.toast("请填写收货人姓名");
        } else if (phone.equals("")) {
            ToastUtils.toast("请填写手机号码");
        } else if (!PubFun.isMobileNumber(phone)) {
            ToastUtils.toast("输入的手机号码格式不正确");
        } else if (address.equals("")) {
            ToastUtils.toast("请填写详细地址");
        } else {
            submitApply(name, phone, address);
        }
    }

    /**
     * 提交空白信息卡申请
     */
    private void submitApply(String name, String phone, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("applierUserName", name);
        params.put("applierMobile", phone);
        params.put("applierAddress", address);
        params.put("amount", selectedAmount);
        // originUrl is fixed to app for every request from this screen.
        params.put("originUrl", "app");
        requestWithProgress(Api.getTokenService().applyBlankCard
                (encryptMap
                        (params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                // Any data received counts as success, and the screen closes without reloading the
                // stock.
                ToastUtils.toast("申请成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 with RESULT_OK are applied, so a cancelled address pick
        // leaves the fields untouched. The address extra replaces the whole field, rather than the
        // province-city-address join that fillAddress builds.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String address = data.getStringExtra("address");
            getBlankCardName.setText(name);
            getBlankCardPhone.setText(phone);
            getBlankCardAddress.setText(address);
        }
    }
}
