/*
 * Hosts three login pages in a ViewPager, one for each account type 0, 1 and 2. The tab icons and
 * texts follow the visible page, and a province picker stores its choice through App. The pages
 * call sendSmsCode, login and showAccounts with their type and fields, and both requests share
 * checkInput and accountRequest. A successful login saves the account, the type, the channel and
 * the access id, then opens HomeActivity. While the activity lives, a receiver copies a six-digit
 * code from an incoming text into the current page's code field.
 */
package com.jalnovia.cm10085.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.SettingActivity;
import com.jalnovia.cm10085.base.BaseActivity2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Http;

public class LoginActivity extends BaseActivity2 {
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindViews({R.id.tab_icon0, R.id.tab_icon1, R.id.tab_icon2})
    ImageView[] mTabIcons;
    @BindView(R.id.province) TextView mProvince;
    @BindViews({R.id.tab_text0, R.id.tab_text1, R.id.tab_text2})
    TextView[] mTabTexts;

    /**
     * Set by sendSmsCode to the trimmed username it sends; it starts empty.
     */
    private String phone = "";
    private String password = "";

    /**
     * Handles incoming SMS broadcasts. For texts from the expected sender that contain the marker
     * phrase, it writes the first six-digit run into the sms_code field of the page currently
     * shown.
     */
    public class SmsCodeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as missing extras or a PDU that cannot be parsed, is caught and
            // logged, so a broadcast never crashes the activity.
            try {
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                StringBuilder sb = new StringBuilder();
                // Stays null when there are no PDUs, which then fails the sender check and ends
                // handling.
                String sender = null;
                // One text can arrive as several PDUs, so their bodies are joined in order, and
                // sender ends up as the last part's address.
                for (Object pdu : pdus) {
                    SmsMessage smsm = SmsMessage.createFromPdu((byte[]) pdu);
                    sender = smsm.getOriginatingAddress();
                    sb.append(smsm.getMessageBody());
                }

                // 只处理验证码发件人的短信
                if (!"5550100".equals(sender))
                    return;

                String messageBody = sb.toString();

                final String pattern = "随机码";
                if (messageBody.contains(pattern)){
                    // find takes the first six consecutive digits anywhere in the body, so a
                    // longer run yields its first six; for example, "1234567" gives 123456.
                    Pattern p = Pattern.compile("(\\d{6})", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(messageBody);
                    if (m.find()){
                        String target = m.group();
                        try {
                            // instantiateItem returns the fragment the adapter has already added
                            // for the current position, so the code lands on the page on screen. A
                            // missing view or field only logs the exception.
                            Fragment currentFragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                            View view = currentFragment.getView();
                            EditText smsCode = (EditText) view.findViewById(R.id.sms_code);
                            smsCode.setText(target);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or
     * unregisterReceiver throws.
     */
    SmsCodeReceiver smsReceiver = new SmsCodeReceiver();
    private final BroadcastReceiver updateReceiver = new SettingActivity.UpdateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_login);
        ButterKnife.bind(this);
        // The three pages are created once and reused by getItem. Each index is the account type
        // that page passes back, so this order must match the tabs and App's saved sign-in type.
        final Fragment[] pages = {new BossFragment(), new FourAFragment(), new TelephoneFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Opens on the page of the last saved sign-in type. selectTab is also called directly,
        // because setCurrentItem to the page that is already current, such as 0, fires no
        // page-selected event.
        mViewPager.setCurrentItem(App.getSignInType());
        selectTab(App.getSignInType());
        showProvince();
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        registerReceiver(updateReceiver, new IntentFilter("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(smsReceiver);
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.tab0, R.id.tab1, R.id.tab2})
    void onTabClick(View tab) {
        // The tapped tab's id is looked up in the same order as the pages, so tab1 selects page 1.
        mViewPager.setCurrentItem(Arrays.asList(R.id.tab0, R.id.tab1, R.id.tab2).indexOf(tab.getId()));
    }

    /**
     * Selects the icon and text at position and deselects the rest; a position outside 0 to 2
     * leaves none selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabIcons.length; ++i) {
            mTabIcons[i].setSelected(i == position);
            mTabTexts[i].setSelected(i == position);
        }
    }

    @OnClick(R.id.province)
    void chooseProvince() {
        // Codes and display names come from two parallel string arrays, so the dialog's item index
        // picks the matching code. The two arrays must keep the same length and order.
        final String[] codes = getResources().getStringArray(R.array.provinceCodes);
        new AlertDialog.Builder(this).setItems(R.array.provinces, (dialog, which) -> {
            App.setProvince(codes[which]);
            showProvince();
        }).show();
    }

    private void showProvince() {
        // Finds the stored code among the codes and shows the name at the same index. An unset or
        // unknown code gives -1, and the label then shows the prompt to choose a province.
        int index = Arrays.asList(getResources().getStringArray(R.array.provinceCodes)).indexOf(App.getProvince());
        mProvince.setText(index < 0 ? "选择省份" : getResources().getStringArray(R.array.provinces)[index]);
    }

    /**
     * Checks the fields of a login page; the first empty one is named in a toast.
     */
    private boolean checkInput(String username, EditText passwordField, String smsCode) {
        // The checks run in order: province, then username, password and code, so only the first
        // gap is reported. A null passwordField or smsCode skips that check, as the telephone page
        // and code requests do. For example, with a province set and an empty username, the toast
        // asks for the account and false is returned.
        String missing = TextUtils.isEmpty(App.getProvince()) ? "请选择省份"
                : TextUtils.isEmpty(username) ? "请输入账号"
                : passwordField != null && TextUtils.isEmpty(passwordField.getText()) ? "请输入密码"
                : smsCode != null && TextUtils.isEmpty(smsCode) ? "请输入验证码" : null;
        if (missing != null) App.showToast(missing);
        return missing == null;
    }

    /**
     * Builds the form fields shared by the code request and the login request. A null
     * passwordField, as on the telephone page, sends an empty password.
     */
    private MultipartRequest accountRequest(int type, String username, EditText passwordField) {
        MultipartRequest request = new MultipartRequest();
        request.put("type", type);
        request.put("msOpcode", username);
        request.put("password", passwordField == null ? "" : passwordField.getText().toString());
        request.put("proCode", App.getProvince());
        return request;
    }

    /** Asks the server to text a login code to the account's phone, then counts down a minute. */
    void sendSmsCode(int type, EditText usernameField, EditText passwordField, final TextView button) {
        phone = usernameField.getText().toString().trim();
        if (!checkInput(phone, passwordField, null)) return;
        // The button stays disabled while the request runs. A refused or failed request re-enables
        // it, and on success the countdown re-enables it.
        button.setEnabled(false);
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!sendSmsCode"),
                accountRequest(type, phone, passwordField), new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                // Any returnCode other than 0000 counts as a refusal: its returnMessage is shown
                // and the button becomes usable again.
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    button.setEnabled(true);
                    return;
                }
                App.showToast("验证码已发送");
                // Counts down 60 seconds in one-second ticks, showing the whole seconds left, such
                // as 42s, then restores the label and enables the button.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        button.setText(left / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        button.setText("获取验证码");
                        button.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
                button.setEnabled(true);
            }
        });
    }

    /** Signs in; the account goes first in the saved list of its type and home opens. */
    void login(final int type, EditText usernameField, EditText passwordField, EditText smsCodeField) {
        final String username = usernameField.getText().toString().trim();
        // The code string read here is never null, so unlike the password check the code check
        // always applies.
        if (!checkInput(username, passwordField, smsCodeField.getText().toString())) return;
        MultipartRequest request = accountRequest(type, username, passwordField);
        request.put("smsCode", smsCodeField.getText().toString());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!login"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                // The indicator shown here is hidden only in onFinish.
                showLoading("正在登录");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                JSONObject bean = json.getJSONObject("bean");
                // Moves the account to the front of its type's saved list without duplicating it;
                // for example, [b, a, c] becomes [a, b, c] after signing in as a.
                List<String> usernames = new ArrayList<>(Arrays.asList(App.getUsernames(type)));
                usernames.remove(username);
                usernames.add(0, username);
                App.setUsernames(type, usernames.toArray(new String[0]));
                // The type saved here decides which page onCreate opens next time.
                App.setSignInType(type);
                App.setChannel(bean.getString("channelId"));
                App.setAccessId(bean.getString("accessId"));
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                // finish removes the login screen, so going back from home does not return to it.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /** Lists the saved accounts of a page; a tap puts one into its username field. */
    void showAccounts(int type, EditText usernameField) {
        // The shown dialog is stored as the list's tag, so a row click can reach it through the
        // row's parent and dismiss it.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        AccountsAdapter adapter = new AccountsAdapter();
        adapter.accountType = type;
        adapter.inputField = usernameField;
        list.setAdapter(adapter);
        list.setTag(new AlertDialog.Builder(this).setTitle("选择账号").setView(list).show());
    }

    public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.ViewHolder>{
        /**
         * accountType chooses which saved list App returns, and inputField is the page field that
         * a tapped row fills.
         */
        int accountType;
        EditText inputField;

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            @BindView(R.id.text) TextView mTextView;
            @BindView(R.id.delete) ImageButton mDelete;
            AccountsAdapter adapter;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position comes from the tag set in onBindViewHolder, and the list is read
                // again from App, so the list must not have changed since the row was bound.
                int position = (int) v.getTag();
                String text = App.getUsernames(adapter.accountType)[position];
                adapter.inputField.setText(text);
                adapter.inputField.setSelection(adapter.inputField.getText().length());
                adapter.inputField.requestFocus();
                ((Dialog)((View)itemView.getParent()).getTag()).dismiss();
            }
        }

        @Override
        public int getItemCount() {
            // The row count and the row text both read App's list on every call; the adapter keeps
            // no copy of the usernames.
            return App.getUsernames(accountType).length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cm_item_account, parent, false));
            // The holder needs this back-reference to reach accountType and inputField when a row
            // is clicked.
            holder.adapter = this;
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTextView.setText(App.getUsernames(accountType)[position]);
            holder.itemView.setTag(position);
        }
    }
}
