/*
 * Lets the user check the back-of-card fields returned by the upload: issuing authority and
 * validity period are shown in two rows built in code, and validite decides the status line. The
 * values arrive as intent extras from IdentityBackConfirmActivity and are copied into
 * identityBean. On next, the updated bean and validite are returned with RESULT_OK; retry returns
 * RESULT_CANCELED. addInfoRows must run before fillValues, since fillValues writes into the
 * TextViews it creates.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;

public class IdentityBackInfoActivity extends BaseActivity
{
    private IdentityBean identityBean;

    private String period = "";
    private String authority = "";
    private String validite = "";


    /**
     * Row labels from R.array.identity_back_id_title; index 0 labels the authority row and index 1
     * the period row, matching fillValues.
     */
    private String[] titles = null;
    /**
     * Value TextViews created by addInfoRows: two entries, in the same order as titles.
     */
    private TextView[] valueViews = null;

    @BindView(R.id.identity_back_info)
    LinearLayout identity_back_info;

    @BindView(R.id.identity_back_info_readme)
    TextView identity_back_info_readme;

    @BindView(R.id.identity_back_info_status)
    TextView identity_back_info_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("核对反面信息");
        setContentLayout(R.layout.activity_identity_back_info);

        Intent intent = getIntent();
        period = intent.getStringExtra("period");
        authority = intent.getStringExtra("authority");
        validite = intent.getStringExtra("validite");
        identityBean = intent.getParcelableExtra("identityBean");

        // titles has to be loaded first because addInfoRows reads titles[0] and titles[1]; an
        // array shorter than two entries would throw there.
        titles = getResources().getStringArray(R.array.identity_back_id_title);

        addInfoRows();

        String text = getString(R.string.identity_back_info_readme);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(loadColor(R.color.c19));
        // Colors only the characters at offsets 3 to 6 of the readme text with c19; the end offset
        // 7 is exclusive, and the text needs at least 7 characters or setSpan throws.
        spannableString.setSpan(colorSpan,3,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        identity_back_info_readme.setText(spannableString);

        // Only the exact values Y and N change the status line; any other value, or an empty one,
        // leaves the layout's default text and icon.
        if(!TextUtils.isEmpty(validite))
        {
            if(validite.equals("Y"))
            {
                identity_back_info_status.setText(R.string.identity_back_info_status_1);
                identity_back_info_status.setCompoundDrawablesWithIntrinsicBounds(null,loadDrawable(R.mipmap.identity_back_info_right),null,null);
            }
            else if(validite.equals("N"))
            {
                identity_back_info_status.setText(R.string.identity_back_info_status_2);
                identity_back_info_status.setCompoundDrawablesWithIntrinsicBounds(null,loadDrawable(R.mipmap.identity_back_info_wrong),null,null);
                // The N case also turns the text c19, the same color used for the highlighted part
                // of the readme.
                identity_back_info_status.setTextColor(loadColor(R.color.c19));
            }
        }

        // Authority and period are stored on the bean so they travel back with it in the result.
        identityBean.setPeriod(period);
        identityBean.setAuthority(authority);
        fillValues(identityBean);
    }

    @Override
    public void initView2()
    {

    }

    @OnClick({R.id.identity_back_info_retry,R.id.identity_back_info_next})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.identity_back_info_retry:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.identity_back_info_next:
                // The result carries the updated identityBean and validite;
                // IdentityBackConfirmActivity adds backPic before passing it on.
                Intent intent = new Intent();
                intent.putExtra("identityBean",identityBean);
                intent.putExtra("validite",validite);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    private void fillValues(IdentityBean bean)
    {
        valueViews[0].setText(bean.getAuthority());
        valueViews[1].setText(bean.getPeriod());
    }

    private void addInfoRows()
    {
        // Sizes are multiplied by density and truncated to int; for example, with density 2.0 a
        // row is 60 px tall and the value column starts 28 px right of its label.
        int height = (int)(30*density);
        int marginLeft = (int)(14*density);
        int marginTop = (int)(5*density);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 lets the value column take all the space left after the label.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = marginLeft;
        rightParams.weight=1;
        // Dividers are 1 px high whatever the density.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,1);

        valueViews = new TextView[2];
        for(int i = 0; i < 2; ++i)
        {
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(containerParams);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView1 = new TextView(context);
            textView1.setLayoutParams(leftParams);
            textView1.setText(titles[i]);
            textView1.setTextColor(getResources().getColor(R.color.c6));
            TextView textView2 = new TextView(context);
            textView2.setLayoutParams(rightParams);
            textView2.setText("");
            textView2.setTextColor(getResources().getColor(R.color.c16));
            valueViews[i] = textView2;
            container.addView(textView1);
            container.addView(textView2);
            identity_back_info.addView(container);

            View line = new View(context);
            line.setLayoutParams(lineParams);
            line.setBackgroundResource(R.color.c7);
            // A divider is created on each pass but added only after the first row, so it
            // separates the two rows without a trailing line.
            if(i!=1)
            {
                identity_back_info.addView(line);
            }
        }
    }
}
