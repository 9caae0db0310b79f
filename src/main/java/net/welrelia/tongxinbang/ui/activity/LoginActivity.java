/*
 * Login screen for a store account that checks the typed phone number and password. It then either
 * calls the token service's login with device and location data or, for one fixed trial account,
 * parses a built-in token JSON. Both paths save the same token fields to EasySP preferences and
 * set SampleApplicationLike.tokenBean. They then open ShopMsgActivity when isNext is "1", or else
 * MultiTabActivity, which also closes this screen. onCreate wires the clicks, asks for runtime
 * permissions and builds the server-address dialog, while location runs between onStart and onStop
 * so login can send the latest coordinates.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.white.easysp.EasySP;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SingleBean;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.dialog.EditTextDialog;
import net.welrelia.tongxinbang.ui.dialog.TitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonEditListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_username_et)
    EditText login_username_et;
    @BindView(R.id.login_pwd_et)
    EditText login_pwd_et;
    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.login_forget_pwd)
    TextView login_forget_pwd;

    @BindView(R.id.login_serverSettings_ll)
    LinearLayout login_serverSettings_ll;
    @BindView(R.id.login_server_tv)
    TextView login_server_tv;
    @BindView(R.id.login_showVersion)
    TextView login_showVersion;
    @BindView(R.id.toRegister)
    TextView toRegister;

    /**
     * Preference store opened in onCreate. It is read for the shown server address and written by
     * the server dialog's listener.
     */
    private EasySP easySP = null;

    /**
     * Bound by LoginActivity_ViewBinding to the server-settings view only, so the default branch
     * never runs in practice. serverDialog is created in onCreate, so a click must come after
     * onCreate.
     */
    @OnClick(R.id.login_serverSettings)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_serverSettings:
                serverDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }

    }

    /**
     * Shows the library's rationale dialog when an explanation is due before the permissions are
     * asked for again.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(context, rationale).show();
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

        }

        // Only permissions denied with "don't ask again" lead to the settings dialog. Ordinary
        // denials are ignored, and onSucceed does nothing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(LoginActivity.this, 100)
                        .show();
            }
        }
    };

    /**
     * Created once in onCreate, where the null check keeps an existing instance, and shown from
     * onClick.
     */
    private EditTextDialog serverDialog;

    /**
     * Shared by the login button, the forgot-password link and the register link.
     * NoDoubleClickListener forwards to onValidClick only the clicks it accepts.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.login_button:
                    String username = login_username_et.getText().toString();
                    String pwd = login_pwd_et.getText().toString();
                    // Checks run in order and stop at the first failure, so only one toast shows:
                    // empty username, empty password, non-mobile username, then password length
                    // outside 6 to 16. For example, a 5-character password passes the first three
                    // checks and fails at the short-length check with the password error toast.
                    if (TextUtils.isEmpty(username)) {
                        ToastUtils.toast(getString(R.string.tip_login_input_username));
                    } else if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.toast(getString(R.string.tip_login_input_pwd));
                    } else if (!PubFun.isMobileNumber(username)) {
                        ToastUtils.toast(getString(R.string.tip_login_input_username_error));
                    } else if (pwd.length() < 6) {
                        ToastUtils.toast(getString(R.string.tip_login_input_pwd_error));
                    } else if (pwd.length() > 16) {
                        ToastUtils.toast(getString(R.string.tip_login_input_pwd_error));
                    } else {
                        // Trial account: log in with a fixed local token instead of calling the server
                        if (username.equals("13800000000") && pwd.equals("<TRIAL_PASSWORD>")) {
                            // isTry is a static flag that this screen never resets. Once set,
                            // every later login in the same process takes the local path below,
                            // whatever is typed.
                            SampleApplicationLike.isTry = true;
                        }
                        // Only a non-trial login reaches the server. The trial branch does the
                        // same saving and routing as onDataReceived, but synchronously.
                        if (!SampleApplicationLike.isTry) {
                            login(username, pwd);
                        } else {
                            // Parsed with the same TokenBean mapping as a server reply, so the
                            // saved keys match those written by login.
                            final String str = "{\"address\":\"示例区示例路手机店\",\"areaId\":\"8cfcf30a127540c1bc8d7bda3cacebd3\",\"areaName\":\"城一\",\"huanxinAccount\":\"<HUANXIN_ACCOUNT>\",\"huanxinPassword\":\"<HUANXIN_PASSWORD>\",\"mobile\":\"13800000000\",\"officeId\":\"1\",\"storeCategory\":\"1\",\"storeName\":\"示例区示例路手机店\",\"storeUserName\":\"张三\",\"token\":\"<TRIAL_TOKEN>\",\"userAccountId\":3,\"uuid\":\"4b1833e93de149c09913e8569fed1dda\"}";
                            TokenBean tokenBean1 = new Gson().fromJson(str,TokenBean.class);
                            if(tokenBean1 != null){
                                EasySP sp = EasySP.init(context);
                                sp.putString("address", tokenBean1.getAddress());//：地址
                                sp.putString("areaId", tokenBean1.getAreaId());//:区域id
                                sp.putString("areaName", tokenBean1.getAreaName());//：区域名称
                                sp.putString("storeName", tokenBean1.getStoreName());//：门店名称
                                sp.putString("storeUserName", tokenBean1.getStoreUserName());//：用户备注名称
                                sp.putString("utoken", tokenBean1.getToken());//：utoken
                                sp.putString("userAccountId", tokenBean1.getUserAccountId());//：用户id
                                sp.putString("uuid", tokenBean1.getUuid());//：uuid
                                sp.putString("userAccountMobile", tokenBean1.getMobile());//用户账号，手机号
                                sp.putString("huanxinAccount", tokenBean1.getHuanxinAccount());//环信账号
                                sp.putString("huanxinPwd", tokenBean1.getHuanxinPassword());//环信密码
                                sp.putString("storeCategory", tokenBean1.getStoreCategory());//店铺类型
                                sp.putString("storeId", tokenBean1.getStoreId());//storeId
                                String officeId=tokenBean1.getOfficeId();
                                // Only officeId is turned from null into an empty string. The
                                // other fields are passed on exactly as the bean returns them.
                                if(officeId==null){
                                    officeId="";
                                }
                                sp.putString("officeId", officeId);
                                // Published for the rest of the app. The isNext branch clears it
                                // again, while the values already saved to preferences stay.
                                SampleApplicationLike.tokenBean=tokenBean1;

                                // An isNext of "1" opens ShopMsgActivity with phone, account id
                                // and store id, and leaves this screen on the back stack. Any
                                // other value opens MultiTabActivity, forwarding this activity's
                                // gtData and type extras (type falls back to -1), and finishes.
                                if("1".equals(tokenBean1.getIsNext())){
                                    SampleApplicationLike.tokenBean=null;

                                    Intent tointent= new Intent(LoginActivity.this, ShopMsgActivity.class);
                                    tointent.putExtra("phone", tokenBean1.getMobile());
                                    tointent.putExtra("userAccountId", tokenBean1.getUserAccountId());
                                    tointent.putExtra("storeId", tokenBean1.getStoreId());
                                    startActivity(tointent);
                                }else{
                                    Intent tointent = new Intent(LoginActivity.this, MultiTabActivity.class);
                                    tointent.putExtra("gtData", getIntent().getStringExtra("gtData"));
                                    tointent.putExtra("type", getIntent().getIntExtra("type", -1));
                                    startActivity(tointent);
                                    finish();
                                }
                            }
                        }
                    }
                    break;
                case R.id.login_forget_pwd:
                    // Opens ForgetPwdActivity and keeps this screen underneath.
                    startActivity(new Intent(context, ForgetPwdActivity.class));
                    break;
                case R.id.toRegister:
                    Intent registerIntent = new Intent(LoginActivity.this,RegisterActivity.class);
                    // Request code 11 is checked in onActivityResult, where a result code of 11
                    // closes this screen.
                    startActivityForResult(registerIntent,11);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("登录");
        setContentLayout(R.layout.activity_login);
        setLeftVisibility(View.INVISIBLE);
        if("beijing".equals("beijing"))
        {
            toRegister.setVisibility(View.VISIBLE);
        }else{
            toRegister.setVisibility(View.GONE);

        }

        // These three views share one listener. The server-settings view is wired separately
        // through @OnClick.
        login_button.setOnClickListener(clickListener);
        login_forget_pwd.setOnClickListener(clickListener);
        toRegister.setOnClickListener(clickListener);

        // Requests location, storage, phone-state, call and camera permissions under request code
        // 100, which is the same code the settings dialog uses after a permanent denial. Results
        // arrive in permissionListener, and a refusal does not block login.
        AndPermission
                .with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA
                )
                .rationale(rationaleListener).callback(permissionListener)
                .send();
        easySP = EasySP.init(context);
        // Shows the saved server address, or a default address when none has been stored yet.
        login_server_tv.setText(easySP.getString("server_address", "http://apptest.example/"));

        if (serverDialog == null) {
            serverDialog = new EditTextDialog();
            serverDialog.setTitle("选择或输入服务器地址");
            // Each entry of the server_settings_text array becomes one unselected SingleBean item
            // in the dialog.
            String[] serverArrays = getResources().getStringArray(R.array.server_settings_text);
            List<SingleBean> singleBeans = new ArrayList<>();
            for (String serverArray : serverArrays) {
                SingleBean bean = new SingleBean();
                bean.setSelect(false);
                bean.setText(serverArray);
                singleBeans.add(bean);
            }
            serverDialog.setItems(singleBeans);
            serverDialog.setOnTwoButtonEditListener(new OnTwoButtonEditListener() {
                @Override
                public void onTextEntered(String s) {
                    // Clears the token service held by Api before the new address is shown and
                    // stored. Without this, the token service already held by Api would stay in
                    // use after the address changes.
                    Api.setTokenService(null);
                    login_server_tv.setText(s);
                    easySP.putString("server_address", s);
                }

                @Override
                public void cancel() {

                }
            });
        }
        // The dialog appears only when the launching intent carries a non-empty tipS message. The
        // phone extra is read once here and captured for the dial button.
        String alertText= getIntent().getStringExtra("tipS");
        final String phone=getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(alertText)){
            final TitleTwoButtonDialog titleDialog = new TitleTwoButtonDialog();
            Bundle info = new Bundle();
            info.putString("msg", alertText);
            info.putString("title", "提醒");
            info.putBoolean("isShowImg", false);
            info.putString("text1", "关闭");
            info.putString("text2", "联系客服");
            titleDialog.setArguments(info);
            titleDialog.show(getSupportFragmentManager(), "TitleTwoButtonDialog");
            titleDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                @Override
                public void enter() {
                    titleDialog.dismiss();

                    // ACTION_DIAL only fills the number into the dialer; the user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    titleDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void initView2() {

    }

    /**
     * Keeps only the latest fix. login sends whatever longitude and latitude hold at the moment it
     * runs.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Location runs only while the screen is visible. It starts here and stops in onStop,
        // before the superclass call.
        startLocation();//开启定位
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 11; any other result leaves this
        // screen open.
        if(requestCode == 11 && resultCode == 11)
        {finish();}

    }
    /**
     * Builds the login form from the credentials, the last location and device details from
     * AppHelper, with latitude going under the key dimension. The map passes through encryptMap
     * before going to the token service's login call, and requestWithProgress runs that call with
     * a ProgressObserver bound to this activity.
     */
    private void login(String userName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        Log.e("asdfghj2", longitude + "--" + latitude);
        map.put("longitude", String.valueOf(longitude));    //经度
        map.put("dimension", String.valueOf(latitude));    //纬度
        AppHelper helper = AppHelper.getInstance();
        map.put("brand", helper.getBrand());
        map.put("model", helper.getModel());
        map.put("release", helper.getRelease());
        map.put("imei", helper.getImei());
        map.put("imsi", helper.getImsi());
        map.put("phoneNumber", helper.getPhoneNumber());
        map.put("operator", helper.getOperator());
        requestWithProgress(Api.getTokenService().login(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String entity) {
                // A null parse result, such as from an empty body, skips all saving and
                // navigation, so the user stays on this screen.
                final TokenBean tokenBean = new Gson().fromJson(entity,TokenBean.class);
                if(tokenBean != null){
                    EasySP sp = EasySP.init(context);
                    sp.putString("address", tokenBean.getAddress());//：地址
                    sp.putString("areaId", tokenBean.getAreaId());//:区域id
                    sp.putString("areaName", tokenBean.getAreaName());//：区域名称
                    sp.putString("storeName", tokenBean.getStoreName());//：门店名称
                    sp.putString("storeUserName", tokenBean.getStoreUserName());//：用户备注名称
                    sp.putString("utoken", tokenBean.getToken());//：utoken
                    sp.putString("userAccountId", tokenBean.getUserAccountId());//：用户id
                    sp.putString("uuid", tokenBean.getUuid());//：uuid
                    sp.putString("userAccountMobile", tokenBean.getMobile());//用户账号，手机号
                    sp.putString("huanxinAccount", tokenBean.getHuanxinAccount());//环信账号
                    sp.putString("huanxinPwd", tokenBean.getHuanxinPassword());//环信密码
                    sp.putString("storeCategory", tokenBean.getStoreCategory());//店铺类型
                    sp.putString("storeId", tokenBean.getStoreId());//storeId
                    String officeId=tokenBean.getOfficeId();
                    if(officeId==null){
                        officeId="";
                    }
                    sp.putString("officeId", officeId);
                    SampleApplicationLike.tokenBean=tokenBean;

                        // Same routing as the trial path: ShopMsgActivity for isNext "1" without
                        // finishing, otherwise MultiTabActivity with the forwarded extras and
                        // finish.
                        if("1".equals(tokenBean.getIsNext())){
                            SampleApplicationLike.tokenBean=null;

                            Intent tointent= new Intent(LoginActivity.this, ShopMsgActivity.class);
                            tointent.putExtra("phone", tokenBean.getMobile());
                            tointent.putExtra("userAccountId", tokenBean.getUserAccountId());
                            tointent.putExtra("storeId", tokenBean.getStoreId());
                            startActivity(tointent);
                        }else{
                            Intent tointent = new Intent(LoginActivity.this, MultiTabActivity.class);
                            tointent.putExtra("gtData", getIntent().getStringExtra("gtData"));
                            tointent.putExtra("type", getIntent().getIntExtra("type", -1));
                            startActivity(tointent);
                            finish();
                        }

                    }
            }
        });
    }
}
