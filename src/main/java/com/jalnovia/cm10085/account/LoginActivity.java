package com.jalnovia.cm10085.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsMessage;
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

import com.agile.sign.R;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity2 {
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindViews({R.id.tab_icon0, R.id.tab_icon1, R.id.tab_icon2})
    ImageView[] mTabIcons;
    @BindView(R.id.province) TextView mProvince;
    @BindViews({R.id.tab_text0, R.id.tab_text1, R.id.tab_text2})
    TextView[] mTabTexts;

    /**
     * Both fields start as empty strings rather than null.
     */
    private String phone = "";
    private String password = "";

    /**
     * When a matching text message arrives, puts the code from it into the SMS code field of the
     * page currently shown.
     */
    public class SmsCodeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A long message can arrive as several PDUs, and their bodies are joined in order.
                // A missing extra or PDU list ends in the outer catch.
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                StringBuilder sb = new StringBuilder();
                String sender = null;
                for (Object pdu : pdus) {
                    SmsMessage smsm = SmsMessage.createFromPdu((byte[]) pdu);
                    // The sender ends up as the address of the last PDU. With no PDUs it stays
                    // null and the message is skipped.
                    sender = smsm.getOriginatingAddress();
                    sb.append(smsm.getMessageBody());
                }

                // 只处理验证码发件人的短信
                if (!"5550100".equals(sender))
                    return;

                String messageBody = sb.toString();

                final String pattern = "随机码";
                if (messageBody.contains(pattern)){
                    // Takes the first six digits in a row. For example, in "code 1234567" it
                    // yields "123456". A body without six digits changes nothing.
                    Pattern p = Pattern.compile("(\\d{6})", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(messageBody);
                    if (m.find()){
                        String target = m.group();
                        try {
                            // Looks up the fragment for the current page. If that page has no view
                            // or no sms_code field, the error lands in the catch and the field
                            // stays as it was.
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

    SmsCodeReceiver smsReceiver = new SmsCodeReceiver();

    public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.ViewHolder>{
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
                // The clicked view's tag must hold the row position as an Integer. It indexes the
                // saved usernames for this adapter's account type.
                int position = (int) v.getTag();
                String text = App.getUsernames(adapter.accountType)[position];
                adapter.inputField.setText(text);
                // Moves the cursor after the inserted name. The list's parent view carries the
                // dialog in its tag, and that dialog is closed once a name is picked.
                adapter.inputField.setSelection(adapter.inputField.getText().length());
                adapter.inputField.requestFocus();
                ((Dialog)((View)itemView.getParent()).getTag()).dismiss();
            }
        }

        @Override
        public int getItemCount() {
            return App.getUsernames(accountType).length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cm_item_account, parent, false));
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
