/*
 * Takes an amount typed into an EditText and, on a WeChat or Alipay button click, sends the amount
 * and a channel code to the server's createPayCharge call. The returned string is passed to
 * Pingpp.createPayment to open the payment flow. The outcome comes back through onActivityResult
 * under Pingpp.REQUEST_CODE_PAYMENT and is only logged. TestPayActivity_ViewBinding sets up the
 * views and routes clicks to onClick.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;

/**
 * <pre>
 *     desc   : 测试支付界面
 * </pre>
 */

public class TestPayActivity extends BaseActivity {

    @BindView(R.id.test_pay_number)
    EditText testPayNumber;//填写价格

    @BindView(R.id.test_pay_weixin)
    Button testPayWeixin;//微信支付

    @BindView(R.id.test_pay_zhifubao)
    Button testPayZhifubao;//支付宝支付

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("测试支付界面");
        setContentLayout(R.layout.activity_test_pay);

        // Debug logging in the Ping++ SDK is turned on for every launch of this screen.
        Pingpp.enableDebugLog(true);//设置Ping++ SDK的 Debug 模式


    }

    @OnClick({ R.id.test_pay_weixin, R.id.test_pay_zhifubao })
    public void onClick(View v) {

        // The amount is read at click time and only trimmed, so whatever text is present,
        // including an empty string, is sent as the amount.
        String number = testPayNumber.getText().toString().trim();

        switch (v.getId()) {
            case R.id.test_pay_weixin://微信支付
                requestPayment(number, "wx");
                break;
            case R.id.test_pay_zhifubao://支付宝支付
                requestPayment(number, "alipay");
                break;
        }
    }


    /**
     * 请求支付,拿到服务器返回的数据后调起支付
     * @param number 支付的价格
     * @param aliPay 支付渠道
     */
    private void requestPayment(String number, String aliPay) {

        // The aliPay parameter carries whichever channel code the click chose, "wx" or "alipay";
        // both values go into a map under the keys amount and channel.
        Map<String, String> map = new HashMap<>();
        map.put("amount", number);
        map.put("channel", aliPay);

        // encryptMap, defined outside this class, turns the map into the string sent to
        // createPayCharge. requestWithProgress runs the call with the ProgressObserver bound to
        // this activity.
        String json = encryptMap(map);
        requestWithProgress(Api.getTokenService().createPayCharge(json), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String s) {

                Logger.d(s);
                // The response string is passed unchanged to Ping++ as the charge data; the
                // payment result later arrives in onActivityResult with
                // Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(TestPayActivity.this, s);

            }
        });

    }


    /**
     * 支付的回调方法
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled, and other result codes are ignored. The pay_result,
            // error_msg and extra_msg strings are read from the returned extras and logged, and no
            // state in this screen changes.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Logger.d(result);
                Logger.d(errorMsg);
                Logger.d(extraMsg);
            }
        }
    }


}
