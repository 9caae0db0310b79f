/*
 * Shows a store web page inside an SDK browser and gives the store a login token once it asks for
 * authorization. onCreate loads either a product page built from the "youzanProId" extra or a
 * fixed landing URL, copies each page title into the activity title, and subscribes to auth
 * events. The first auth event triggers syncYouzanToken, which fetches token fields from the app's
 * server and passes them to both the browser and the SDK. The title-bar back button and the
 * hardware back key both step back through the browser history before they close the activity.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.util.HashMap;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.YouZanBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;

/**
 * 有赞页面
 */

public class YouZanActivity extends BaseActivity {

	@BindView(R.id.youzanBrowser)
	YouzanBrowser youzanBrowser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_you_zan);
		setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (youzanBrowser.canGoBack()) {
					youzanBrowser.goBack();
				} else {
					finish();
				}
			}
		});

		// A null or empty extra falls back to the fixed page; otherwise the id is appended to the
		// goods path.
		String youzanProId = getIntent().getStringExtra("youzanProId");
		if (TextUtils.isEmpty(youzanProId)) {
			youzanBrowser.loadUrl("https://j.youzan.com/WOkswY");
		} else {
			youzanBrowser.loadUrl("https://h5.youzan.com/v2/goods/" + youzanProId);
		}
		youzanBrowser.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title != null) {
					setTitleText(title);
				}
			}

		});

		youzanBrowser.subscribe(new AbsAuthEvent() {
			/**
			 * 授权时机的通知，只在首次通知时同步一次 token
			 */
			@Override
			public void call(final Context context, boolean pending) {
				// The flag stays false after the first event, so later auth notifications in this
				// activity do not request the token again.
				if (authPending) {
					authPending = false;
					syncYouzanToken();
				}
			}
		});
	}

	private boolean authPending = true;

	@Override
	public void initView2() {
	}


	private void syncYouzanToken() {
		HashMap<String, String> map = new HashMap<>();
		requestWithProgress(Api.getTokenService().getYouzanToken(encryptMap(map)), new ProgressObserver(this, false) {
			@Override
			protected void onDataReceived(String content) {
				YouZanBean youZanBean = new Gson().fromJson(content, YouZanBean.class);
				YouzanToken token = new YouzanToken();
				token.setAccessToken(youZanBean.getData().getAccess_token());
				token.setCookieKey(youZanBean.getData().getCookie_key());
				token.setCookieValue(youZanBean.getData().getCookie_value());
				youzanBrowser.sync(token);
				YouzanSDK.sync(YouZanActivity.this.getApplicationContext(), token);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (youzanBrowser.canGoBack()) {
				youzanBrowser.goBack();
			} else {
				finish();
			}
			// The back key is fully handled here and super is not called for it.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
