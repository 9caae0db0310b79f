package net.welrelia.tongxinbang.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.white.easysp.EasySP;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 意见反馈：填写内容（和选填的联系方式）后提交
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contentEt;
    private EditText contactEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("意见反馈");
        setContentLayout(R.layout.activity_feedback);
        contentEt = (EditText) findViewById(R.id.feedback_content);
        contactEt = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    public void initView2() {

    }

    private void submitFeedback() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast("请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", EasySP.init(context).getString("userAccountMobile"));
        map.put("content", content);
        map.put("contact", contactEt.getText().toString().trim());
        requestWithProgress(Api.getTokenService().submitFeedback(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                ToastUtils.toast("提交成功");
                finish();
            }
        });
    }
}
