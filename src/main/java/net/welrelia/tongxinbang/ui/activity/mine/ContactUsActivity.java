/*
 * Contact screen that draws a QR code, shows the app name with its version, and opens one of two
 * fixed web pages in whatever app handles them. onCreate encodes the download-address string
 * resource into a bitmap sized from two dimension resources. It then builds a two-line label with
 * part of it recoloured. The click handler only starts view intents and changes nothing on screen.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * 描述：联系我们界面
 */
public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.contact_us_qrCode)
    ImageView contactUsQrCode;
    @BindView(R.id.contact_us_appName)
    TextView contactUsAppName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.contact_us_title));
        setContentLayout(R.layout.activity_contact_us);

        //适配的QRCode大小
        int width = getResources().getDimensionPixelSize(R.dimen.QRCode_width);
        int height = getResources().getDimensionPixelSize(R.dimen.QRCode_height);
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(getString(R.string.contact_us_content_downloadUrl), width, height, null);
        // If encoding returns null, the ImageView keeps whatever the layout gave it.
        if (qrCodeBitmap != null) {
            contactUsQrCode.setImageBitmap(qrCodeBitmap);
        }

        // The label is the app name, a newline, then "Version " and the version name from
        // AppHelper.
        String text = getString(R.string.app_name) +
                "\nVersion " + (AppHelper.getInstance().getVersionName());
        SpannableString colorText = new SpannableString(text);
        // The colour span runs from offset 3 to the end. The label is always at least nine
        // characters long because of "\nVersion ", so offset 3 is always in range.
        // Exclusive-exclusive means text later inserted at either edge is not coloured.
        colorText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c17)),
                3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactUsAppName.setText(colorText);
    }

    @Override
    public void initView2() {

    }

    @OnClick({R.id.contact_us_wechat, R.id.contact_us_website})
    public void onViewClicked(View view) {
        // Each case starts an ACTION_VIEW intent on a fixed http address; startActivity throws
        // ActivityNotFoundException when no installed app can open it.
        switch (view.getId()) {
            case R.id.contact_us_wechat:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://yd.company.example/homePage/index.html");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.contact_us_website:
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                Uri content_url2 = Uri.parse("http://m.company.example");
                intent2.setData(content_url2);
                startActivity(intent2);
                break;
        }
    }
}
