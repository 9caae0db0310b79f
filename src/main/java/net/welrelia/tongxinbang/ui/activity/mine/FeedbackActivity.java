package net.welrelia.tongxinbang.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.white.easysp.EasySP;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 意见反馈：填写内容后提交
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("意见反馈");
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        contentEt = new EditText(context);
        contentEt.setHint("请输入您的意见或建议");
        contentEt.setGravity(Gravity.TOP);
        contentEt.setMinLines(5);
        layout.addView(contentEt);
        Button submit = new Button(context);
        submit.setText("提交");
        submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                submitFeedback();
            }
        });
        layout.addView(submit);
        setView(layout);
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
        map.put("mobile", EasySP.init(context).getString("userAccountMobile", ""));
        map.put("content", content);
        requestWithProgress(Api.getTokenService().submitFeedback(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                ToastUtils.toast("提交成功");
                finish();
            }
        });
    }
}
