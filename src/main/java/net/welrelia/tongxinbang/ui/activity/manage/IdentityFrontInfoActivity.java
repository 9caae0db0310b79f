/*
 * Displays the recognised ID-card front fields and the portrait so the user can confirm them.
 * onCreate reads the IdentityBean and portrait extras and builds six title/value rows into a
 * container from a string array. It then fills the value views in a fixed order. Glide loads the
 * portrait as a bitmap, and its PNG bytes are stored back into the same bean. Next returns that
 * bean with RESULT_OK. Retry returns RESULT_CANCELED, which IdentityFrontConfirmActivity forwards
 * to its own caller.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.utils.ImageUtils;

/**
 * Description : 拍摄完成身份证信息确认页
 * <p>
 */
public class IdentityFrontInfoActivity extends BaseActivity {
    @BindView(R.id.identity_front_info_head)
    ImageView identity_front_info_head;
    @BindView(R.id.identity_front_info)
    LinearLayout identity_front_info;
    @BindView(R.id.identity_front_info_readme)
    TextView identity_front_info_readme;

    /**
     * Row titles indexed 0..5. The array needs at least six entries, ordered to match
     * showIdentity: card no, name, sex, nation, birth, address.
     */
    private String[] idTitles = null;
    /**
     * Created and filled by initInfoRows; showIdentity dereferences it, so rows must be built
     * first.
     */
    private TextView[] valueViews = null;

    private IdentityBean identityBean = null;
    private String headerPic = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("核对正面信息");
        setContentLayout(R.layout.activity_identity_front_info);
        Intent intent = getIntent();
        identityBean = intent.getParcelableExtra("identityBean");
        headerPic = intent.getStringExtra("headerPic");

        idTitles = getResources().getStringArray(R.array.identity_front_id_title);
        // 初始化个人信息行
        initInfoRows();

        String readme = getString(R.string.identity_front_info_readme);
        SpannableString spannableString = new SpannableString(readme);
        // Colours the four characters at indices 3 to 6 (end index 7 is exclusive). The readme
        // string must be at least 7 characters long, or setSpan throws IndexOutOfBoundsException.
        int start = 3;
        spannableString.setSpan(new ForegroundColorSpan(loadColor(R.color.c19)),
                start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        identity_front_info_readme.setText(spannableString);
        showIdentity(identityBean);
    }

    @OnClick({R.id.identity_front_info_retry, R.id.identity_front_info_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identity_front_info_retry:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.identity_front_info_next:
                Intent intent = new Intent();
                // The returned bean carries portrait bytes only if Glide delivered the image
                // before next was tapped.
                intent.putExtra("identityBean", identityBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void showIdentity(final IdentityBean identityBean) {
        // Indices follow the row order built in initInfoRows, so each value sits beside its title.
        valueViews[0].setText(identityBean.getCardNo());
        valueViews[1].setText(identityBean.getName());
        valueViews[2].setText(identityBean.getSex());
        valueViews[3].setText(identityBean.getNation());
        valueViews[4].setText(identityBean.getBirth());
        valueViews[5].setText(identityBean.getAddress());


        // asBitmap makes Glide deliver a Bitmap, which is why the cast in setResource holds.
        Glide.with(context).load(headerPic).asBitmap().into(
                new ImageViewTarget(identity_front_info_head) {
                    @Override
                    protected void setResource(Object resource) {
                        Bitmap bitmap = (Bitmap) resource;
                        showHead(bitmap);
                    }

                    protected void showHead(Bitmap bitmap) {
                        identity_front_info_head.setImageBitmap(bitmap);
                        // This mutates the same bean instance that next later returns, attaching
                        // the portrait as PNG bytes.
                        identityBean.setImage(ImageUtils.bitmapToPngBytes(bitmap));
                    }
                }
        );
    }

    private void initInfoRows() {
        // Converts 30, 14 and 5 dp to pixels; at density 2.0 this gives 60, 28 and 10 px.
        int height = (int) (30 * density);
        int leftMargin = (int) (14 * density);
        int verticalSpace = (int) (5 * density);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Zero width with weight 1 lets the value take all the space left after the title.
        LinearLayout.LayoutParams valueLP = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        valueLP.leftMargin = leftMargin;
        valueLP.weight = 1;
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        // The last row uses wrap-content height plus vertical padding, so its value can wrap over
        // several lines instead of being cut to the fixed row height.
        LinearLayout.LayoutParams lastItemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        valueViews = new TextView[6];

        // Exactly six rows; a different row count would need matching changes in idTitles and
        // showIdentity.
        for (int i = 0; i < 6; i++) {
            LinearLayout idNumberContainer = new LinearLayout(context);
            if (i == 5) {
                idNumberContainer.setLayoutParams(lastItemParams);
                idNumberContainer.setPadding(0, verticalSpace, 0, verticalSpace);
            } else {
                idNumberContainer.setLayoutParams(itemParams);
            }
            idNumberContainer.setGravity(Gravity.CENTER_VERTICAL);
            idNumberContainer.setOrientation(LinearLayout.HORIZONTAL);

            TextView idNameTitle = new TextView(context);
            idNameTitle.setLayoutParams(titleLP);
            idNameTitle.setText(idTitles[i]);
            idNameTitle.setTextColor(getResources().getColor(R.color.c6));
            TextView idNameValue = new TextView(context);
            idNameValue.setLayoutParams(valueLP);
            idNameValue.setText("");
            idNameValue.setTextColor(getResources().getColor(R.color.c16));

            valueViews[i] = idNameValue;

            idNumberContainer.addView(idNameTitle);
            idNumberContainer.addView(idNameValue);
            identity_front_info.addView(idNumberContainer);

            View dividerView = new View(context);
            dividerView.setLayoutParams(dividerParams);
            dividerView.setBackgroundResource(R.color.c7);


            // Dividers go only between rows, so six rows get five dividers; the view built on the
            // last pass is not added.
            if (i != 5) {
                identity_front_info.addView(dividerView);
            }
        }
    }

    @Override
    public void initView2() {

    }
}
