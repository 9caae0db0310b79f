/*
 * Collects a mobile number, checks it on the device, and asks the server for that number's
 * real-name record before moving on to SignActivity. Typing in the field shows or hides a clear
 * icon, and tapping the icon empties the field. The next button validates the input and then calls
 * queryRealName. The reply is parsed with Gson: a code of "0" opens SignActivity with the number
 * and the current date and closes this screen, and any other code shows the server's message.
 * onActivityResult handles request 10 by passing the returned order details on to SignActivity.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.RealNameSimpleBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class RealNameSimpleActivity extends BaseActivity {

    @BindView(R.id.realName_simple_et)
    EditText realNameSimpleEt;
    @BindView(R.id.realName_simple_et_close)
    ImageView realNameSimpleEtClose;
    @BindView(R.id.realName_simple_next)
    Button realNameSimpleNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.realName_title));
        if ("beijing".equals("hebei"))
        {
            setTitleText("资料补录");
        }
        // The content layout is set before any listener is attached, since each listener below
        // dereferences one of the bound view fields.
        setContentLayout(R.layout.activity_realname_simple);
        realNameSimpleEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field holds at least one character. For
                // example, deleting the last digit leaves length 0 and sets GONE, so the icon also
                // stops taking layout space.
                if (editable.length() > 0) {
                    realNameSimpleEtClose.setVisibility(View.VISIBLE);
                } else {
                    realNameSimpleEtClose.setVisibility(View.GONE);
                }
            }
        });

        realNameSimpleEtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击即删除当前编辑框内容
                // Setting empty text fires afterTextChanged with length 0, which hides this icon
                // again.
                realNameSimpleEt.setText("");
            }
        });

        realNameSimpleNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // The text is checked without trimming. Empty input gets one tip, non-empty input
                // that PubFun.isMobileNumber rejects gets a format tip, and only input passing
                // both checks reaches the server.
                String phoneNumber = realNameSimpleEt.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.toast(getString(R.string.tip_please_input_realName_number));
                } else if (!PubFun.isMobileNumber(phoneNumber)) {
                    ToastUtils.toast(getString(R.string.tip_input_number_format_error));
                } else {
                    queryRealName(phoneNumber);
                }
            }
        });
    }

    @Override
    public void initView2()
    {

    }

    /**
     * Sends the number as the only request parameter, passed through encryptMap, to the token
     * service's queryRealNameInfo. The reply comes back as a raw string in onDataReceived.
     */
    private void queryRealName(final String mobile){
        Map<String,String> map= new HashMap<>();//请求参数的封装
        map.put("mobile",mobile);
        requestWithProgress(Api.getTokenService().queryRealNameInfo(encryptMap(map)), new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        Log.e("rerere",data);
                        Gson gson=new Gson();
                        // If Gson maps the reply to null, as it does for an empty body, the
                        // callback ends without any message.
                        final RealNameSimpleBean fonResultBean=gson.fromJson(data, RealNameSimpleBean.class);
                        if(fonResultBean !=null){
                            String code = fonResultBean.getCode();
                            final String msg = fonResultBean.getMsg();
                            final RealNameSimpleBean.DataBean result=fonResultBean.getData();

                            // Only the code "0" counts as success. For any other value the
                            // server's msg is shown as a toast, and the user stays on this screen
                            // to retry.
                            if (code.equals("0")){
                                if("beijing".equals("hebei")){
                                    if(result != null){
                                        //订单已经存在，跳转订单页面
                                        Intent intent = new Intent(context,OrderActivity.class);
                                        if(result != null){
                                            Bundle bundle = new Bundle();
                                            // 直接传，Serializable接口实现了
                                            bundle.putSerializable("data", result);
                                            intent.putExtras(bundle);
                                        }
                                        intent.putExtra("selectCardTime",AppHelper.getInstance().getCurrentDate());
                                        startActivityForResult(intent,10);
                                    }else{
                                        //订单不存在才去实名信息认证
                                        Intent intent = new Intent(context,SignActivity.class);
                                        intent.putExtra("phoneNo",mobile);
                                        intent.putExtra("orderCreateTime",AppHelper.getInstance().getCurrentDate());
                                        startActivity(intent);
                                        finish();

                                    }
                                }else{
                                    //直接跳转到实名认证信息页面
                                    Intent intent = new Intent(context,SignActivity.class);
                                    // mobile is declared final so this asynchronous callback can
                                    // still read it. The current date from AppHelper goes along as
                                    // the order creation time.
                                    intent.putExtra("phoneNo",mobile);
                                    intent.putExtra("orderCreateTime",AppHelper.getInstance().getCurrentDate());
                                    startActivity(intent);
                                    // finish removes this screen, so pressing Back in SignActivity
                                    // does not return to the number entry.
                                    finish();
                                }

                            }else{
                                ToastUtils.toast(msg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request code 10 is handled. Cancelled or other results
        // leave this screen open.
        if(resultCode == RESULT_OK && requestCode == 10){
            // Records the end time of the order-submission step and saves it, together with the
            // stored start time, through saveOperatorLog before leaving this screen.
            operatorEndDate = new Date();
            operatorName = "套餐详情_提交订单";
            saveOperatorLog(realNameMobile,operatorName,operatorStartDate,operatorEndDate);
            //直接跳转到实名认证信息页面
            String orderNo = data.getStringExtra("orderNo");
            String phoneNo = data.getStringExtra("phoneNo");
            String orderCreateTime = data.getStringExtra("orderCreateTime");
            String selectCardTime = data.getStringExtra("selectCardTime");
            Intent intent = new Intent(context,SignActivity.class);
            intent.putExtra("orderNo",orderNo);
            intent.putExtra("phoneNo",phoneNo);
            intent.putExtra("orderCreateTime",orderCreateTime);
            intent.putExtra("selectCardTime",selectCardTime);

            startActivity(intent);
            finish();
        }
    }

}
