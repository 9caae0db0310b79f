/*
 * Adds an image button at the right of a title bar that opens a fixed web page in HtmlActivity
 * when tapped.
 */
package com.jalnovia.cm10085.kaihu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;

import net.welrelia.tongxinbang.R;

/**
 * 标题栏右侧按钮，点击打开网页
 */
public class TitleHelpButton {
    /** 按钮图标资源id */
    private int iconResId;

    public TitleHelpButton(int resId) {
        iconResId = resId;
    }

    public void addTo(TextView mTitle) {
        final Context context = mTitle.getContext();
        ImageButton helpButton = new ImageButton(context);
        helpButton.setImageResource(iconResId);
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            helpButton.setBackground(context.getResources().getDrawable(R.drawable.ctid_img_7));
        } else {
            helpButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ctid_img_7));
        }

        // The title's parent must be a RelativeLayout, and each addTo call adds one more button to
        // it.
        RelativeLayout titleLayout = (RelativeLayout) mTitle.getParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligned to the parent's right edge and centred vertically, independent of where the
        // title sits.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = App.dpToPx(5.0F);
        titleLayout.addView(helpButton, params);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address travels in the url extra. The context is the title's, so it
                // must be able to start activities.
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("url", "http://viewer.maka.im/k/44L75DF0");
                context.startActivity(intent);
            }
        });
    }
}
