/*
 * Shows the account tab: the store user's name, the store authentication state fetched from the
 * server, and entries that open account screens or a customer-service call dialog. onViewCreated
 * wires the settings icon and builds the call dialog once; onResume refreshes the name from the
 * shared token and requests the auth status every time the page resumes. The response sets
 * storeEscalationId and authStatus, which onClick passes to the store-auth screen, so that screen
 * gets the values from the last completed request. Every clickable id goes through the single
 * onClick switch.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.AuthStatusBean;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.mine.CommissionActivity;
import net.welrelia.tongxinbang.ui.activity.mine.FeedbackActivity;
import net.welrelia.tongxinbang.ui.activity.mine.PersonInfoActivity;
import net.welrelia.tongxinbang.ui.activity.mine.SettingsActivity;
import net.welrelia.tongxinbang.ui.activity.mine.ShopPosterActivity;
import net.welrelia.tongxinbang.ui.activity.mine.StoreAuthActivity;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;

/**
 * 我的界面
 */
public class ThirdFragment extends BaseFragment implements View.OnClickListener {
    private boolean isPrepared;
    private boolean dataLoaded = false;
    @BindView(R.id.mine_username)
    TextView mineUsername;
    /**
     * Built once in onViewCreated and reused each time the customer-service cell is tapped.
     */
    private NoTitleTwoButtonDialog callDialog;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.personInfo_auth)
    TextView personInfo_auth;

    /**
     * Stays empty until a response with a nonzero storeEscalationId arrives; it is passed as-is to
     * the store-auth screen.
     */
    private String authStatus = "";
    /**
     * 0 means no authentication record, and is also the value sent if no response has arrived yet.
     */
    private int storeEscalationId = 0;

    @Override
    protected void onUserVisible() {
        if (isPrepared && userVisible && !dataLoaded) {
            dataLoaded = true;
            Logger.d("ThirdFragment_加载网络数据");
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;

        // The settings id is not in the @OnClick list, so its listener is set here and handled by
        // the setting case in onClick.
        setting.setOnClickListener(this);

        // When the shared token is null the name label keeps its layout text.
        TokenBean tokenBean = SampleApplicationLike.tokenBean;
        if(tokenBean != null){
            //设置"老板"标题
            mineUsername.setText(tokenBean.getStoreUserName() + " 老板");
        }

        String call = getString(R.string.my_title_3_content_1);
        SpannableString spanString = new SpannableString(call);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.c17));
        // Colours characters from index 5 to the end; for a 12-character string, indices 5 to 11
        // take colour c17. The string must be at least 5 characters or setSpan throws
        // IndexOutOfBoundsException.
        spanString.setSpan(span, 5, call.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        callDialog = new NoTitleTwoButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("msg1", spanString);
        bundle.putString("enterText", "拨打");
        // Extra line spacing of 5 multiplied by the base class's density value.
        bundle.putFloat("lineSpacingAdd", 5 * density);
        callDialog.setArguments(bundle);
        callDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
            @Override
            public void enter() {
                // ACTION_CALL dials immediately without the dialer confirming. It needs the
                // CALL_PHONE permission, which the login screen asks for; without it the dialer
                // opens with the number instead.
                boolean granted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });

        // Default text shown until a loadAuthStatus response replaces it.
        personInfo_auth.setText(R.string.storeAuth_status);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume so a name changed on another screen shows when the user returns
        // here.
        TokenBean tokenBean = SampleApplicationLike.tokenBean;
        if(tokenBean != null){
            //设置"老板"标题
            mineUsername.setText(tokenBean.getStoreUserName() + " 老板");
        }
        //加载认证状态
        loadAuthStatus();
    }

    /**
     * 加载认证状态
     */
    private void loadAuthStatus() {
        ((MultiTabActivity) getActivity()).requestWithProgress(Api.getTokenService().getAuthStatus(),
                new ProgressObserver(getActivity(), false) {

                    @Override
                    protected void onDataReceived(String response) {
                        // Gson returns null for empty input, which the check below skips, leaving
                        // the previous label.
                        AuthStatusBean authStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                        if(authStatusBean != null){
                            storeEscalationId = authStatusBean.getStoreEscalationId();
                            // storeEscalationId 0 means not authenticated; otherwise the status
                            // string picks the label, e.g. "2" shows storeAuth_status_2, and any
                            // value other than "1" to "3" leaves the previous label.
                            if(storeEscalationId == 0){
                                //未认证
                                personInfo_auth.setText(R.string.storeAuth_status);
                            } else {
                                authStatus = authStatusBean.getStatus();
                                if(authStatus.equals("1")){
                                    personInfo_auth.setText(R.string.storeAuth_status_1);
                                } else if(authStatus.equals("2")){
                                    personInfo_auth.setText(R.string.storeAuth_status_2);
                                } else if(authStatus.equals("3")){
                                    personInfo_auth.setText(R.string.storeAuth_status_3);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The binding class routes these six ids here; the setting id arrives through the listener set
     * in onViewCreated, and any other id falls to default and is ignored.
     */
    @OnClick({R.id.mine_cell_2, R.id.mine_cell_3, R.id.mine_cell_4,
            R.id.ll1, R.id.ll2, R.id.ll3})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting:
                intent = new Intent(mContext, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_cell_2:
                //佣金
                intent = new Intent(mContext, CommissionActivity.class);
                // Extra flag read by the commission screen.
                intent.putExtra("flag", "NSale");
                startActivity(intent);
                break;
            case R.id.mine_cell_3:
                //联系客服
                callDialog.show(getFragmentManager(), "");
                break;
            case R.id.mine_cell_4:
                //意见反馈
                intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll1:
                //个人信息界面
                intent = new Intent(mContext, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll2:
                //店铺海报ShopPosterActivity
                intent = new Intent(mContext, ShopPosterActivity.class);
                intent.putExtra("isLast", true);
                startActivity(intent);
                break;
            case R.id.ll3:
                //跳转到“店铺认证”界面
                intent = new Intent(mContext, StoreAuthActivity.class);
                intent.putExtra("isLast", true);
                // Sends the last fetched values, or 0 and "" if no auth-status response has
                // arrived.
                intent.putExtra("storeEscalationId", storeEscalationId);
                intent.putExtra("authStatus", authStatus);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
