/*
 * Hosts a WebView page whose address and title arrive as intent extras, and returns to the caller
 * either a list of finished page URLs or, through the capture button, a PNG of the rendered page.
 * The chrome client sends page file inputs to video capture (request 3) or an image picker
 * (request 2), parking the page's ValueCallback in fileChooserCallback until onActivityResult
 * answers it. The web view client appends each finished URL to urlLog, which the back arrow, the
 * close icon and the hardware back key hand back once history runs out. A share popup, enabled
 * only for URLs containing share=y, leads to platform sharing or a TwoCodeFragment dialog.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.dialog.TwoCodeFragment;
import net.welrelia.tongxinbang.ui.widget.MyPicSizeFilter;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.browser_progress)
    ProgressBar browser_progress;
    @BindView(R.id.browser_webView)
    WebView webView;
    @BindView(R.id.titlebar_browser_left)
    ImageView titlebar_browser_left;
    @BindView(R.id.titlebar_browser_left2)
    ImageView titlebar_browser_left2;
    @BindView(R.id.titlebar_browser_middle)
    TextView titlebar_browser_middle;
    @BindView(R.id.titlebar_browser_right)
    ImageView img_share;
    @BindView(R.id.jieping)
    Button jieping;
    private String url;
    /**
     * Grows by one entry per onPageFinished, repeats included, is never cleared, and is returned
     * as the h5_url_log extra.
     */
    private ArrayList<String> urlLog = new ArrayList<>();
    /**
     * Caller-supplied title; when it is empty or null, onReceivedTitle fills the title bar from
     * the page instead and sharing uses a fixed fallback title.
     */
    private String title = "";
    /**
     * The window's attributes object, fetched in onCreate; showSharePopup lowers its alpha to 0.5
     * and the popup's dismiss listener sets it back to 1.
     */
    private WindowManager.LayoutParams windowParams;
    private File file;
    /**
     * Holds the pending page upload callback between onShowFileChooser and onActivityResult, so
     * each picker result can be delivered to the page that asked for it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentLayout(R.layout.activity_browser);
        Intent intent1 = getIntent();
        String isShowBtn = intent1.getStringExtra("isShowBtn");
        // The capture button shows only when isShowBtn equals "222"; any other value, or no extra
        // at all, hides it.
        if ("222".equals(isShowBtn)) {
            jieping.setVisibility(View.VISIBLE);
        }
        else {
            jieping.setVisibility(View.GONE);
        }
        jieping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // capturePicture records the whole page content, not just the visible part; a
                // zero-size page yields null and the click then does nothing.
                Bitmap bmp = captureWebView(webView);
                if (bmp == null) return;
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the bytes are lossless, and the result
                // intent carries the whole array.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                byte[] b = byteStream.toByteArray();
                // Return the screenshot as PNG bytes
                Intent intent = new Intent();
                intent.putExtra("bitmap",b);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        windowParams = getWindow().getAttributes();
        Intent intent = getIntent();
        // The caller must supply h5_address: url is dereferenced by contains and equals below
        // without a null check.
        url = intent.getStringExtra("h5_address");
        title = intent.getStringExtra("h5_title");
        if (!TextUtils.isEmpty(title))
        {
            titlebar_browser_middle.setText(title);
        }
        titlebar_browser_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The back arrow first steps back through WebView history; only on the first page
                // does it return urlLog and finish, the same as onKeyDown.
                if (webView.canGoBack()) webView.goBack();
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("h5_url_log", urlLog);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The second icon skips history and closes at once with the same urlLog result.
        titlebar_browser_left2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("h5_url_log", urlLog);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Sharing is decided once from the starting URL; navigating to other pages later does not
        // change it.
        if (url.contains("share=y"))
        {
            img_share.setVisibility(View.VISIBLE);
            img_share.setClickable(true);
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    showSharePopup(v);
                }
            });
        }
        else
        {
            img_share.setVisibility(View.INVISIBLE);
            img_share.setClickable(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                // Saved before any picker starts so onActivityResult can answer the page later.
                fileChooserCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    for (String acceptType : fileChooserParams.getAcceptTypes()) {
                        Logger.d("acceptType=" + acceptType);
                        if (!TextUtils.isEmpty(acceptType))
                        {
                            if (acceptType.equals("video/*"))
                            {
                                Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // Request code 3 makes onActivityResult read the recorded video
                                // from data.getData().
                                BrowserActivity.this.startActivityForResult(i, 3);
                                return true;
                            }
                            else if (acceptType.contains("image"))
                            {
                                // Request code 2 makes onActivityResult read the chosen images
                                // through Matisse.obtainResult.
                                BrowserActivity.this.createMatisseSelector().forResult(2);
                                return true;
                            }
                        }
                    }
                }
                // When no picker was launched, the callback is answered here with null at once.
                filePathCallback.onReceiveValue(null);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String titleNew)
            {
                // The page title is used only when the caller gave none, so a supplied title is
                // never overwritten.
                if (TextUtils.isEmpty(title)) titlebar_browser_middle.setText(titleNew);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                // Forwards the page's JavaScript console output to the log with its line number.
                Logger.d("lineNumber=" + consoleMessage.lineNumber() + "\nmessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Hidden at 100 and shown with the current value below that, so the bar reappears
                // whenever a new load starts.
                if (newProgress == 100)
                {
                    browser_progress.setVisibility(View.GONE);
                }
                else
                {
                    browser_progress.setVisibility(View.VISIBLE);
                    browser_progress.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Logger.d("onPageFinished=" + url);
                // Every finished load is appended, so reloading a page records its URL again.
                urlLog.add(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling makes the WebView abandon any page with a certificate error instead
                // of showing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
                    // Payment links, anything starting with tel, and the third prefix are handed
                    // to the system as ACTION_VIEW intents and kept out of the WebView.
                    if (url.startsWith("weixin://wap/pay?") ||
                        url.startsWith("tel") || url.startsWith("javacript:"))
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        BrowserActivity.this.startActivity(intent);
                        return true;
                    }
                } catch (Exception e)
                {
                    // startActivity throws when no app can handle the intent; the payment scheme
                    // then gets a toast, and every failure still returns true so the WebView does
                    // not try to load the scheme itself.
                    e.printStackTrace();
                    if (url.startsWith("weixin://wap/pay?"))
                    {
                        ToastUtils.toast("没有安装支付插件");
                        return true;
                    }
                    else
                    {
                        return true;
                    }
                }
                // All other URLs load inside the WebView as usual.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        configureWebSettings();
        webView.setClickable(true);
        // An empty address leaves the WebView blank.
        if (!url.equals("")) webView.loadUrl(url);
    }

    /**
     * Draws the recorded Picture into a new ARGB_8888 bitmap the size of the full content; at 4
     * bytes per pixel a 1080 by 5000 page needs 21,600,000 bytes.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        if (snapShot.getWidth() <= 0 || snapShot.getHeight() <= 0) return null;
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }
    /**
     * Turns on JavaScript and DOM storage and bypasses the cache so loads go to the network; from
     * Lollipop on, mixed content runs in compatibility mode.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings()
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    /**
     * Builds a single-selection JPEG and PNG picker with camera capture saved through the app's
     * file provider; MyPicSizeFilter receives 480, 480 and 1024*4*1024 = 4,194,304.
     */
    private SelectionCreator createMatisseSelector() {
        return Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .addFilter(new MyPicSizeFilter(480, 480, 1024 * 4 * 1024))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "net.welrelia.tongxinbang.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(1)
                .imageEngine(new GlideEngine());
    }
    /**
     * Inflates the share sheet as a popup 400 pixels high at the bottom of the screen; each option
     * dismisses it, and every dismissal restores the dimmed window.
     */
    private void showSharePopup(View view)
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, getWindow().getAttributes().width, 400);

        contentView.findViewById(R.id.img_close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.towechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                shareToPlatform(Wechat.NAME);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tocricle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                shareToPlatform(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tosina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This option only shows a toast and closes the popup.
                ToastUtils.toast("暂未开通,请稍后...");
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.to2code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showTwoCodeDialog();
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_share));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_share_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The window is dimmed only after the popup is shown, and onDismiss undoes it.
        windowParams.alpha = 0.5f;
        getWindow().setAttributes(windowParams);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                windowParams.alpha = 1f;
                getWindow().setAttributes(windowParams);
            }
        });
    }
    /**
     * Passes the starting url under the key "url", not the page currently shown.
     */
    private void showTwoCodeDialog()
    {
        TwoCodeFragment twoCodeFragment = new TwoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        twoCodeFragment.setArguments(bundle);
        twoCodeFragment.show(getSupportFragmentManager(), "TwoCodeFragment");
    }
    /**
     * Shares the starting url with the caller's title, or a fixed title when that is empty, plus
     * empty text and the launcher icon as image; the callback only toasts success, failure or
     * cancel.
     */
    private void shareToPlatform(String platform)
    {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
            {
                ToastUtils.toast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {
                ToastUtils.toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                ToastUtils.toast("分享取消");
            }
        });
        if (platform != null) {
            oks.setPlatform(platform);
            if (platform.equals(WechatMoments.NAME))
            {
                cn.sharesdk.framework.Platform.ShareParams shareParams = new cn.sharesdk.framework.Platform.ShareParams();
                shareParams.setShareType(4);
            }
        }
        oks.disableSSOWhenAuthorize();
        if (TextUtils.isEmpty(title)) oks.setTitle("通信帮");
        else oks.setTitle(title);
        oks.setText("");
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        oks.setUrl(url);
        oks.show(this);
    }

    /**
     * Each branch answers fileChooserCallback once, keyed by the request code used when the picker
     * was launched; a cancel or missing result answers null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) fileChooserCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
            else fileChooserCallback.onReceiveValue(null);
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                List<Uri> uris = Matisse.obtainResult(data);
                Uri[] uris1 = null;
                // A null or empty Matisse list leaves uris1 null, so the page receives null just
                // as on cancel.
                if (uris != null && !uris.isEmpty()) {
                    int size = uris.size();
                    uris1 = new Uri[size];
                    for (int i = 0; i < size; i++)
                        uris1[i] = uris.get(i);
                }
                fileChooserCallback.onReceiveValue(uris1);
            }
            else fileChooserCallback.onReceiveValue(null);
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null)
                    fileChooserCallback.onReceiveValue(new Uri[]{uri});
                else
                    fileChooserCallback.onReceiveValue(null);
            }
            else fileChooserCallback.onReceiveValue(null);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here; every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (webView.canGoBack()) webView.goBack();
            else
            {
                Intent intent = new Intent();
                intent.putExtra("h5_url_log", urlLog);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Consuming the key stops the default back handling, which would finish without the
            // h5_url_log result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
