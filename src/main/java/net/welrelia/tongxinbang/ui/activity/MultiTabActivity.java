/*
 * Hosts a three-page home screen whose tab strip and swipeable pager stay in step, and at creation
 * starts several background jobs: a delayed device-info upload, push-payload routing, the
 * instant-messaging connection, a crash-log upload and an ad-config fetch. Push payloads
 * ("gtData") arrive in the launching intent or through onNewIntent and go to handlePushData, which
 * either sends the user to login or passes them to handleNotificationUrl, where substring matches
 * pick a page and maybe a screen to open. Locally stored operator and crash logs whose isUpload is
 * 0 are sent in batches on AsyncTasks and are flagged as uploaded only when executeCall returns
 * null. Ad settings from the server are kept in EasySP, and the ad image is kept in a cache file
 * named AD.png.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.white.easysp.EasySP;

import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.BannerBean;
import net.welrelia.tongxinbang.model.bean.CrashLogBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.OperatorLogBean;
import net.welrelia.tongxinbang.model.bean.TabEntity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SaleRecordListActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelectSpeciallyNumberActivity;
import net.welrelia.tongxinbang.ui.activity.manage.UnRealNameListActivity;
import net.welrelia.tongxinbang.ui.activity.manage.YouZanActivity;
import net.welrelia.tongxinbang.ui.activity.mine.PersonInfoActivity;
import net.welrelia.tongxinbang.ui.activity.stock.GetBlankCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.ShoppingCertActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockOrderListActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakePackageCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakeSpeciallyNumberActivity;
import net.welrelia.tongxinbang.ui.adapter.MyPagerAdapter;
import net.welrelia.tongxinbang.ui.dialog.FirstFragmentDialog;
import net.welrelia.tongxinbang.ui.fragment.FirstFragment;
import net.welrelia.tongxinbang.ui.fragment.SecondFragment;
import net.welrelia.tongxinbang.ui.fragment.ThirdFragment;
import net.welrelia.tongxinbang.ui.view.DragFloatLayout;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ScreenUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import retrofit2.Call;

/**
 * Also acts as the FirstFragmentDialog listener; the dialog hands a chosen path to onPathSelected,
 * which routes it like a push payload.
 */
public class MultiTabActivity extends BaseActivity implements FirstFragmentDialog.FirstFragmentDialogListener {

	private CommonTabLayout	tabLayout;
	private ViewPager		viewPager;

	/**
	 * Filled in onCreate in page order, so index 0, 1 and 2 here match the same indexes in titles,
	 * both icon arrays and tabEntities.
	 */
	private ArrayList<Fragment>		fragments	= new ArrayList<Fragment>();
	private ArrayList<CustomTabEntity>	tabEntities	= new ArrayList<CustomTabEntity>();
	/**
	 * Used for the tab labels and the pager adapter, while titlesAlt gives the title-bar text
	 * after a selection; the first entries are equal, so the title set at start matches what a
	 * later selection of page 0 shows.
	 */
	private String[]	titles				= { "办理", "进货", "我的" };
	private String[]	titlesAlt			= { "办理", "进货", "个人中心" };
	/**
	 * Indexed in parallel with titles by the loop in onCreate, so all four arrays must keep the
	 * same length.
	 */
	private int[]		normalIcons		= { R.mipmap.tab_1_normal, R.mipmap.tab_2_normal, R.mipmap.tab_3_normal };
	private int[]		selectedIcons		= { R.mipmap.tab_1_select, R.mipmap.tab_2_select, R.mipmap.tab_3_select };
	private EasySP	easySP;
	/**
	 * Time in milliseconds of the last back press that only showed the exit hint; the starting 0
	 * makes the first press always fall outside the 1500 ms window.
	 */
	private Long		lastBackPressTime	= 0L;

	private FirstFragment	firstFragment		= new FirstFragment();
	private SecondFragment	secondFragment	= new SecondFragment();
	private ThirdFragment		thirdFragment		= new ThirdFragment();

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the title before the content layout, using the first label because page 0 is shown
		// first.
		setTitleText(titles[ 0 ]);
		setContentLayout(R.layout.activity_multitab);
		setLeftVisibility(View.INVISIBLE);
		easySP = EasySP.init(context);
		tabLayout = (CommonTabLayout) findViewById(R.id.multiTab_CommonTabLayout);
		viewPager = (ViewPager) findViewById(R.id.multiTab_ViewPager);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		// A limit of 3 is more than the two neighbours a three-page pager can have, so no page is
		// ever torn down when the user swipes.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
		for (int i = 0; i < titles.length; i++) {
			tabEntities.add(new TabEntity(titles[ i ], selectedIcons[ i ], normalIcons[ i ]));
		}
		tabLayout.setTabData(tabEntities);
		// A tab tap moves the pager, and the pager's own listener then re-selects the tab, so a
		// change made from either side leaves both showing the same page.
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				setTitleText(titlesAlt[ position ]);
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setTitleText(titlesAlt[ position ]);
				tabLayout.setCurrentTab(position);
				recordButtonClick(titlesAlt[ position ], "", "");
				// Page 2 runs without the shared title bar, and any other page brings it back.
				if (position == 2) {
					setTitleBarVisibility(View.GONE);
				} else {
					setTitleBarVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The runnable reads the inherited longitude and latitude fields when it runs 5000 ms
		// later, not when it is posted, so the location started in onStart has that long to fill
		// them in.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				uploadDeviceInfo(longitude, latitude);
			}
		}, 5000);
		// 可拖动的客服图标
		DragFloatLayout dragFloatLayout = (DragFloatLayout) findViewById(R.id.multiTab_DragFloatLayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dragFloatLayout.getLayoutParams();
		// Places the draggable icon a quarter of the screen height above the bottom, for example
		// 480 px on a 1920 px screen.
		params.bottomMargin = (int) (ScreenUtils.getScreenHeight(context) * 0.25);
		dragFloatLayout.setLayoutParams(params);
		dragFloatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 电话
				String mobile = SampleApplicationLike.tokenBean.getMobile();
				// 姓名
				String storeUserName = SampleApplicationLike.tokenBean.getStoreUserName();
				// Only the user name goes through Uri.encode; the mobile number fills tel and
				// partnerId unchanged, and uname joins the encoded name, an underscore and the
				// mobile, for example "Ann_13800000000".
				String url = String.format("http://console.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM" + "&tel=%s&realname=%s&uname=%s&partnerId=%s", mobile, Uri.encode(storeUserName), Uri.encode(storeUserName) + "_" + mobile, mobile);
				Logger.d("url=" + url);
				Intent intent = new Intent(context, BrowserActivity.class);
				intent.putExtra("h5_address", url);
				intent.putExtra("h5_title", "客服");
				startActivityForResult(intent, 1);
			}
		});
		// A missing extra gives null, which TextUtils.isEmpty treats as empty, so a normal launch
		// just shows page 0.
		handlePushData(getIntent().getStringExtra("gtData"));
		connectRongIM();
		uploadCrashLogs();
		loadAdConfig();
	}

	/**
	 * Requests the ad banner config and stores it locally, so later launches can send back the ad
	 * id they last received.
	 */
	private void loadAdConfig() {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("terminal", "1");
		paramsMap.put("module", "4");
		// Sends the id stored by the last successful response, or an empty string when none has
		// been stored yet.
		String terminalHomeId = easySP.getString("AD_ID");
		if (TextUtils.isEmpty(terminalHomeId)) {
			paramsMap.put("terminalHomeId", "");
		} else {
			paramsMap.put("terminalHomeId", terminalHomeId);
		}
		requestWithProgress(Api.getApiService().getBanner(encryptMap(paramsMap)), new ProgressObserver(this, false) {
			@Override
			protected void onDataReceived(String data) {
				// Only the first element of the parsed list is used; an empty or null list changes
				// no stored ad setting and leaves the cached image as it is.
				List<BannerBean> beanList = new Gson().fromJson(data, new TypeToken<List<BannerBean>>() {
				}.getType());
				if (beanList != null && !beanList.isEmpty()) {
					BannerBean bannerBean = beanList.get(0);
					if (bannerBean != null) {
						int waitTime = bannerBean.getWaitTime();
						String pathUrl = bannerBean.getPathUrl();
						String tId = bannerBean.getTerminalHomeId();
						Integer type = bannerBean.getType();
						// The wait time is always overwritten, while path, id and type are written
						// only when present, so earlier values survive a response that leaves them
						// out.
						easySP.putInt("AD_TIME", waitTime);
						if (!TextUtils.isEmpty(pathUrl)) {
							easySP.putString("AD_PATHURL", pathUrl);
						}
						if (!TextUtils.isEmpty(tId)) {
							easySP.putString("AD_ID", tId);
						}
						if (type != null) {
							easySP.putInt("AD_TYPE", type);
						}
						String imgUrl = bannerBean.getImgUrl();
						if (!TextUtils.isEmpty(imgUrl)) {
							String url = AppHelper.imageHost("ad-images.example") + imgUrl;
							// Glide decodes the image to a bitmap and re-encodes it to bytes,
							// which are saved as AD.png in the cache; a failed save is only
							// logged.
							Glide.with(context)
								.load(url)
								.asBitmap()
								.toBytes()
								.into(new SimpleTarget<byte[]>() {
									@Override
									public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
										try {
											FileUtils.saveToCache(context, "AD.png", resource);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
						}
					} else {
						// A null first element in a non-empty list removes any cached ad image.
						FileUtils.deleteCacheFile(context, "AD.png");
					}
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlePushData(intent.getStringExtra("gtData"));
	}

	/**
	 * 处理推送信息
	 */
	private void handlePushData(String gtData) {
		// The push client id is bound again on every call, but only when a logged-in mobile and
		// the client id are both known.
		if (!TextUtils.isEmpty(easySP.getString("userAccountMobile")) && !TextUtils.isEmpty(SampleApplicationLike.clientid)) {
			// 上传clientId
			uploadClientId(SampleApplicationLike.clientid);
		}
		if (TextUtils.isEmpty(gtData)) {
			viewPager.setCurrentItem(0);
		} else {
			// With no stored mobile, the payload and the launch "type" are forwarded to
			// LoginActivity and this activity closes, so routing happens only for a logged-in
			// user.
			if (TextUtils.isEmpty(easySP.getString("userAccountMobile"))) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("gtData", gtData);
				loginIntent.putExtra("type", getIntent().getIntExtra("type", -1));
				startActivity(loginIntent);
				finish();
			} else {
				handleNotificationUrl(gtData);
			}
		}
	}

	/**
	 * Binds the push client id to the stored mobile; the response is ignored.
	 */
	private void uploadClientId(String clientId) {
		Map<String, String> map = new HashMap<>();
		map.put("mobile", easySP.getString("userAccountMobile"));
		map.put("clientId", clientId);
		map.put("platform", "android");
		requestWithProgress(Api.getApiService().bindClientId(encryptMap(map)), new ProgressObserver(this, false) {
			@Override
			protected void onDataReceived(String data) {
			}
		});
	}

	/**
	 * 处理通知地址
	 */
	public void handleNotificationUrl(String gtData) {
		SampleApplicationLike.isShowHomeDialog = true;
		// A type of -1 means the launch intent had no "type" extra; any other value also logs an
		// ad click along with the payload.
		int type = getIntent().getIntExtra("type", -1);
		if (type != -1) {
			recordButtonClick("开屏:广告", gtData, "" + type);
		}
		Intent intent = new Intent();
		// Branch order matters because each test is a plain contains: "jinhuodingdan" must come
		// before "jinhuo", otherwise a stock-order payload would only switch to page 1, and any
		// payload containing "mine" reaches page 2 without opening the store-details screen.
		if (!TextUtils.isEmpty(gtData) && gtData.contains("tongxinbang")) {
			if (gtData.contains("web?")) {
				// 跳转到webView
				viewPager.setCurrentItem(0);
				String url = gtData.substring(gtData.indexOf("?") + 1, gtData.length());
				intent.setClass(context, BrowserActivity.class);
				intent.putExtra("h5_address", url);
				startActivity(intent);
			} else if (gtData.contains("home")) {
				// 办理
				viewPager.setCurrentItem(0);
			} else if (gtData.contains("zaixiankefu")) {
				viewPager.setCurrentItem(0);
				String url = gtData.substring(gtData.indexOf("?") + 1, gtData.length());
				intent.setClass(context, BrowserActivity.class);
				intent.putExtra("h5_address", url);
				intent.putExtra("h5_title", "客服");
				startActivity(intent);
			} else if (gtData.contains("xuanhaoka")) {
				// 选号开卡
				viewPager.setCurrentItem(0);
				intent.setClass(context, SelNumberCardActivity.class);
				startActivity(intent);
			} else if (gtData.contains("mailianghao")) {
				// 卖靓号
				viewPager.setCurrentItem(0);
				intent.setClass(context, SelectSpeciallyNumberActivity.class);
				startActivity(intent);
			} else if (gtData.contains("shimingdingdan")) {
				// 未实名订单
				viewPager.setCurrentItem(0);
				intent.setClass(context, UnRealNameListActivity.class);
				startActivity(intent);
			} else if (gtData.contains("xiaoshoujilu")) {
				// 销售记录
				viewPager.setCurrentItem(0);
				intent.setClass(context, SaleRecordListActivity.class);
				startActivity(intent);
			} else if (gtData.contains("jinkabao")) {
				// 进卡包
				viewPager.setCurrentItem(1);
				intent.setClass(context, TakePackageCardActivity.class);
				startActivity(intent);
			} else if (gtData.contains("jinlianghao")) {
				// 进靓号
				viewPager.setCurrentItem(1);
				intent.setClass(context, TakeSpeciallyNumberActivity.class);
				startActivity(intent);
			} else if (gtData.contains("jinbaika")) {
				// 进白卡
				viewPager.setCurrentItem(1);
				intent.setClass(context, GetBlankCardActivity.class);
				startActivity(intent);
			} else if (gtData.contains("shopcar")) {
				// 采购车
				viewPager.setCurrentItem(1);
				intent.setClass(context, ShoppingCertActivity.class);
				startActivity(intent);
			} else if (gtData.contains("jinhuodingdan")) {
				// 进货订单
				viewPager.setCurrentItem(1);
				intent.setClass(context, StockOrderListActivity.class);
				startActivity(intent);
			} else if (gtData.contains("jinhuo")) {
				// 进货
				viewPager.setCurrentItem(1);
			} else if (gtData.contains("kucunchaxun")) {
				// 库存查询
				viewPager.setCurrentItem(1);
				intent.setClass(context, StockQueryActivity.class);
				startActivity(intent);
			} else if (gtData.contains("mine")) {
				// 个人中心
				viewPager.setCurrentItem(2);
			} else if (gtData.contains("dianpuxiangqing")) {
				// 店铺详情
				viewPager.setCurrentItem(2);
				intent.setClass(context, PersonInfoActivity.class);
				startActivity(intent);
			} else if (gtData.contains("youzan_index")) {
				viewPager.setCurrentItem(0);
				intent.setClass(context, YouZanActivity.class);
				startActivity(intent);
			} else if (gtData.contains("youzan_product")) {
				viewPager.setCurrentItem(0);
				// Takes the text after the last "pid=", so "...youzan_product?pid=42" gives "42";
				// when "pid=" is absent, lastIndexOf gives -1 and the substring starts at index 3.
				String productID = gtData.substring(gtData.lastIndexOf("pid=") + 4, gtData.length());
				intent.setClass(context, YouZanActivity.class);
				intent.putExtra("youzanProId", productID);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Location runs only while the activity is visible; onStop ends it before calling super.
		startLocation();
	}

	@Override
	protected void onStop() {
		stopLocation();
		super.onStop();
	}

	@Override
	public void initView2() {
	}

	/**
	 * 建立融云连接
	 */
	private void connectRongIM() {
		// Both values must be non-empty before connecting; the second one is passed to
		// RongIMClient.connect as the token, and every outcome writes a status string to
		// AppHelper.
		String userId = SampleApplicationLike.tokenBean.getHuanxinAccount();
		String rToken = SampleApplicationLike.tokenBean.getHuanxinPassword();
		Logger.d("融云userId=" + userId);
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(rToken)) {
			RongIMClient.connect(rToken, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					Logger.d("Token不正确");
					AppHelper.getInstance().setConnectStatus(getString(R.string.chat_status_token_incorrect));
				}

				@Override
				public void onSuccess(String s) {
					Logger.d("userId=" + s + "连接成功");
					AppHelper.getInstance().setConnectStatus(getString(R.string.chat_status_connected));
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					Logger.d("errorCode.getMessage()=" + errorCode.getMessage() + "\nerrorCode.getValue()=" + errorCode.getValue());
					AppHelper.getInstance().setConnectStatus(getString(R.string.chat_status_noconnect));
				}
			});
		} else {
			AppHelper.getInstance().setConnectStatus(getString(R.string.chat_status_noconnect));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts another operator-log upload using the current coordinates.
		recordLocationLog(longitude, latitude);
	}

	@Override
	public void onPathSelected(String gtData) {
		easySP.putInt("showCount", 3);
		easySP.putString("lastShowCountTime", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
		handleNotificationUrl(gtData);
		recordButtonClick("办理:广告", gtData, "5");
	}

	/**
	 * 带上当前位置上传操作日志
	 */
	public void recordLocationLog(double longitude, double latitude) {
		// The two Doubles reach doInBackground as params[0] longitude and params[1] latitude.
		new AppOperatorLogAsyncTask().execute(longitude, latitude);
	}

	/**
	 * AsyncTask来上传操作日志
	 */
	private class AppOperatorLogAsyncTask extends AsyncTask<Double, Void, Void> {

		/**
		 * Sends every operator log not yet uploaded as one batch, adding the current location to
		 * each row.
		 */
		@Override
		protected Void doInBackground(Double... params) {
			try {
				DbManager dbManager = SampleApplicationLike.dbManager;
				List<OperatorLogBean> operatorLogList = dbManager.selector(OperatorLogBean.class).where("isUpload", "=", 0).findAll();
				if (operatorLogList != null && !operatorLogList.isEmpty()) {
					List<Object> objectList = new ArrayList<Object>();
					for (OperatorLogBean operatorLog : operatorLogList) {
						Map<String, String> map = new HashMap<>();
						map.put("operatorName", operatorLog.getOperatorName());
						map.put("realNameMobile", operatorLog.getRealNameMobile());
						// Every row gets the position passed in now, not one stored with the log,
						// and latitude goes under the key "dimension".
						map.put("longitude", String.valueOf(params[0]));
						map.put("dimension", String.valueOf(params[1]));
						Date startDate = operatorLog.getOperatorStartDate();
						Date endDate = operatorLog.getOperatorEndDate();
						// 格式化日期
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						// A null start or end date leaves that key out of the row, so the server
						// gets no empty time value.
						if (startDate != null) {
							String start = sdf.format(startDate);
							map.put("operatorStartTime", start);
						}
						if (endDate != null) {
							String end = sdf.format(endDate);
							map.put("operatorEndTime", end);
						}
						objectList.add(map);
					}
					// One request carries the whole list, so rows are marked only all together.
					Call<HttpResult> call = Api.getApiService().uploadOperatorLog(encryptList(objectList));
					Object result = executeCall(call);
					// A null result counts as success; only the isUpload column is updated, and a
					// DbException partway through leaves the remaining rows at 0, so they are sent
					// again next time.
					if (result == null) {
						try {
							for (OperatorLogBean operatorLog : operatorLogList) {
								operatorLog.setUpload(true);
								dbManager.update(operatorLog, "isUpload");
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 上传手机信息
	 */
	private void uploadDeviceInfo(double longitude, double latitude) {
		// Sends the account mobile, location and handset details reported by AppHelper.
		Map<String, String> map = new HashMap<>();
		map.put("userName", SampleApplicationLike.tokenBean.getMobile());
		map.put("password", "");
		map.put("longitude", String.valueOf(longitude));
		map.put("dimension", String.valueOf(latitude));

		AppHelper appHelper = AppHelper.getInstance();
		map.put("brand", appHelper.getBrand());
		map.put("model", appHelper.getModel());
		map.put("release", appHelper.getRelease());
		map.put("imei", appHelper.getImei());
		map.put("imsi", appHelper.getImsi());
		String phoneNumber = appHelper.getPhoneNumber();
		if (!TextUtils.isEmpty(phoneNumber)) {
			// Keeps only the last 11 characters, so "+8613800000000" (14 characters) becomes
			// "13800000000"; an empty number is left out of the map.
			if (phoneNumber.length() > 11) {
				phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
			}
			map.put("phoneNumber", phoneNumber);
		}
		map.put("operator", appHelper.getOperator());
		requestWithProgress(Api.getApiService().uploadPhoneInfo(encryptMap(map)), new ProgressObserver(this, false) {
			@Override
			protected void onDataReceived(String data) {
			}
		});
	}

	/**
	 * 上传崩溃日志
	 */
	private void uploadCrashLogs() {
		// Runs once per creation of the activity.
		new AppCrashLogAsyncTask().execute();
	}

	/**
	 * AsyncTask来上传崩溃日志
	 */
	private class AppCrashLogAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Same batch pattern as the operator logs: all unsent crash rows are sent in one request,
		 * then flagged only when executeCall returns null.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				DbManager dbManager = SampleApplicationLike.dbManager;
				List<CrashLogBean> crashLogList = dbManager.selector(CrashLogBean.class).where("isUpload", "=", 0).findAll();
				if (crashLogList != null && !crashLogList.isEmpty()) {
					List<Object> objectList = new ArrayList<Object>();
					for (CrashLogBean crashLog : crashLogList) {
						Map<String, String> map = new HashMap<>();
						map.put("errMsg", crashLog.getErrorMsg());
						map.put("errorType", crashLog.getErrorType());
						map.put("useApplication", crashLog.getUseApplication());
						map.put("applicationChannel", crashLog.getApplicationChannel());
						objectList.add(map);
					}
					Call<HttpResult> call = Api.getApiService().uploadCrashLog(encryptList(objectList));
					Object result = executeCall(call);
					if (result == null) {
						try {
							for (CrashLogBean crashLog : crashLogList) {
								crashLog.setUpload(true);
								dbManager.update(crashLog, "isUpload");
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void onBackPressed() {
		// 再按一次退出
		long currentTime = System.currentTimeMillis();
		// The first press shows a hint; a second press within 1500 ms closes the activity,
		// disconnects and logs out of the messaging client, then kills the process.
		if ((currentTime - lastBackPressTime) > 1500) {
			ToastUtils.toast(getString(R.string.tip_exit));
			lastBackPressTime = currentTime;
		} else {
			finish();
			RongIMClient.getInstance().disconnect();
			RongIMClient.getInstance().logout();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Logs a named UI action with the OS release and brand_model string; pathUrl and type carry
	 * route data and may be empty strings, as page changes pass them.
	 */
	public void recordButtonClick(String buttonName, String pathUrl, String type) {
		Map<String, String> map = new HashMap<>();
		map.put("buttonName", buttonName);
		map.put("source", "Android");
		map.put("versions", Build.VERSION.RELEASE);
		map.put("phoneType", Build.BRAND + "_" + Build.MODEL);
		map.put("pathUrl", pathUrl);
		map.put("type", type);
		requestWithProgress(Api.getApiService().uploadButtonClick(encryptMap(map)), new ProgressObserver(this, false) {
			@Override
			protected void onDataReceived(String data) {
			}
		});
	}

}
