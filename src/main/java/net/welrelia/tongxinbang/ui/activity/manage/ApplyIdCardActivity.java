/*
 * Runs a step that asks the store to apply for something with a single button. The button sends a
 * type "10" request to `submitApply`, and any reply opens a confirmation dialog whose confirm
 * button opens `MultiTabActivity`. Unless the caller passes `isLast` as true, a skip text button
 * appears in the title bar. That button opens a two-button dialog: its skip choice goes to
 * `MultiTabActivity`, and its contact choice opens a customer-service chat page in
 * `BrowserActivity`.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.dialog.TitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;

public class ApplyIdCardActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.button_apply)
    Button button_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_apply_id_card);
        setTitleText(getString(R.string.apply_auto));

        // `isLast` defaults to false, so the skip button appears unless the caller passes true.
        boolean isLast = getIntent().getBooleanExtra("isLast",false);
        if(!isLast) {
            addRightTextButton("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoTitleTwoButtonDialog dialog = new NoTitleTwoButtonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowCancel", true);
                    bundle.putBoolean("isShowImg", false);
                    bundle.putString("msg","如果跳过此步骤，会影响号卡销售等业务");
                    // The cancel side is labelled skip and reaches `cancel()`; the enter side is
                    // labelled contact service and reaches `enter()`.
                    bundle.putString("cancleText", "跳过");
                    bundle.putString("enterText", "联系客服");
                    dialog.setArguments(bundle);
                    dialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                        @Override
                        public void enter() {
                            //拼接客服地址
                            String mobile = SampleApplicationLike.tokenBean.getMobile();
                            // This needs `SampleApplicationLike.tokenBean` to be set when the
                            // button is pressed, because both values come from it.
                            String username = SampleApplicationLike.tokenBean.getStoreUserName();

                            // The name is passed through `Uri.encode` but the mobile is inserted
                            // as is. For example, name "A B" and mobile "m" give uname "A%20B_m".
                            String url = "http://console.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM" +
                                    "&tel=" + mobile +
                                    "&realname=" + Uri.encode(username) +
                                    "&uname=" + Uri.encode(username) + "_" + mobile +
                                    "&partnerId=" + mobile;

                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            intent.putExtra("h5_title","客服");
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void cancel() {
                            // Opens the main tabs without finishing this screen.
                            Intent intent = new Intent(context, MultiTabActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                }
            });
        }

        button_apply.setOnClickListener(this);
    }

    @Override
    public void initView2() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_apply:
                Map<String, String> map = new HashMap<>();
                // Only the type "10" field is sent, encrypted like the other requests.
                map.put("type", "10");
                requestWithProgress(Api.getTokenService().submitApply(encryptMap(map)), new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        // The reply body is not examined; any delivered data shows this dialog.
                        TitleTwoButtonDialog dialog = new TitleTwoButtonDialog();
                        Bundle bundle = new Bundle();

                        bundle.putString("title", "提交成功");
                        // With the cancel button hidden, only the confirm button is offered, and
                        // its `cancel()` callback does nothing.
                        bundle.putBoolean("isShowCancel", false);
                        bundle.putBoolean("isShowImg", false);
                        bundle.putBoolean("isHiddenText1", true);
                        bundle.putString("msg","后台小六客服正在紧锣密鼓的为您审核，请保持手机畅通哦");
                        bundle.putString("text2", "确定");

                        dialog.setArguments(bundle);
                        dialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                            @Override
                            public void enter() {
                                Intent intent = new Intent(ApplyIdCardActivity.this, MultiTabActivity.class);
                                startActivity(intent);
                            }
                            @Override
                            public void cancel() {

                            }
                        });
                        dialog.show(getSupportFragmentManager(), "");
                    }
                });
                break;

                default: break;
        }
    }
}
