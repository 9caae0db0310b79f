/*
 * Application subclass whose static helpers hold app-wide settings. Most settings live in the
 * default SharedPreferences under keys sharing one numeric suffix, and string values pass through
 * putEncryptedPref and getEncryptedPref for DES encryption; session values sit in static fields.
 * requestRecogModeConfig fetches the reader configuration for a province and stores each vendor's
 * IP and port. It then runs the caller's step, opens the reader screen for the stored read method,
 * or first shows showNfcReadDialog, whose confirm handler saves the chosen method and vendor.
 * Other helpers cover screen metrics, transitions, notice navigation and telephony identifiers.
 */
package com.jalnovia.cm10085;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.realname.read.BluetoothActivity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.realname.read.OtgActivity;
import com.jalnovia.cm10085.views.TextToast;
import com.h.a.a.VersionCheckHandler;
import com.h.a.a.MultipartRequest;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

import util.DesBase64Codec;
import util.Http;

public class App extends android.support.multidex.MultiDexApplication {
	/**
	 * This field and channelCode, provinceCode and activeIp live only in memory. Their setters
	 * skip null, so each stays a non-null string.
	 */
	private static String accessToken = "";

	private static boolean realNameEnabled;

	private static String channelCode = "";
	private static String provinceCode = "";
	private static String activeIp = "";
	private static String serviceName = "";
	/**
	 * Context behind every preference, resource and system-service call below; attach sets it.
	 */
	public static App instance;

	public static void setNfcVendor(int nfcVendor) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putInt("nfcVendor" + getPrefKeySuffix(), nfcVendor).apply();
	}

	public static void setDefaultNfcVendor(int defaultNfcVendor) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putInt("defaultNfcVendor" + getPrefKeySuffix(), defaultNfcVendor).apply();
	}

	public static void setPatternTipShown() {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putBoolean(getCurrentUsername() + "patternTip" + getPrefKeySuffix(), true).apply();
	}

	/**
	 * Defaults to vendor 1 when nothing has been stored; vendor numbers follow parseVendorCode.
	 */
	public static int getNfcVendor() {
		return PreferenceManager.getDefaultSharedPreferences(
				instance).getInt("nfcVendor" + getPrefKeySuffix(), 1);
	}

	public static void setLatestVersionName(String latestVersionName) {
		putEncryptedPref("latestVersionName", latestVersionName);
	}

	public static void setIdVendorsConfig(String IDVendorsConfig) {
		putEncryptedPref("IDVendorsConfig", IDVendorsConfig);
	}

	/**
	 * Maps a vendor code to the number used in per-vendor keys: YS 0, XT 1, SR 2, SYD 3. Null or
	 * any other code also gives 0, the same as YS.
	 */
	public static int parseVendorCode(String vendorCode) {
		if ("YS".equals(vendorCode))
			return 0;
		else if ("XT".equals(vendorCode))
			return 1;
		else if ("SYD".equals(vendorCode))
			return 3;
		else if ("SR".equals(vendorCode))
			return 2;
		return 0;
	}

	public static void setUuid(String uuid) {
		putEncryptedPref("uuid", uuid);
	}

	public static String getUuid() {
		return getEncryptedPref("uuid", "");
	}

	/**
	 * Swaps each adjacent pair of characters, so "abcdef" becomes "badcfe". With an odd length the
	 * last character is dropped ("abc" gives "ba"); null or empty gives an empty string.
	 */
	static String swapCharPairs(String s) {
		StringBuilder sb;
		if (!TextUtils.isEmpty(s)) {
			final int length = s.length();
			char[] source = s.toCharArray();
			sb = new StringBuilder();
			for (int i = 0; i < length / 2; ++i) {
				sb.append(source[i * 2 + 1]).append(source[i * 2]);
			}
			sb = new StringBuilder(sb.toString());
		}
		else sb = new StringBuilder("");
		return sb.toString();
	}

	/**
	 * Returns the bit of data at bitOffset (0 or 1).
	 */
	public static int getBit(int data, int bitOffset) {
		return (data & 1 << bitOffset) >> bitOffset;
	}

	public static void setQueryTime(long time) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putLong("q_time" + getPrefKeySuffix(), time).apply();
	}

	/**
	 * Positive-button handler of the read-method dialog. The index of the first selected tab is
	 * stored as nfcWay before the callback runs, so a callback reaching startNfcActivity sees the
	 * new choice. The vendor is read back from the tag on the dialog view. With no tab selected a
	 * toast is shown and the dialog stays open.
	 */
	static void confirmNfcChoice(
			final View[] tabs, final DialogInterface.OnClickListener callback, final View tagHolder,
			DialogInterface dialog, int which) {
		for (int i = 0; i < tabs.length; ++i) {
			if (tabs[i].isSelected()) {
				setNfcWay(i);
				callback.onClick(dialog, i);
				setNfcVendor((int) tagHolder.getTag(cc.callevel.camera.R.integer.status_bar_notification_info_maxnum));
				dialog.dismiss();
				return;
			}
		}
		App.showToast("请选择读取方式");
	}

	/**
	 * Reads key plus suffix and decrypts it with Http.encryptionKey. When the key is absent the
	 * default itself goes through decryption, and any exception returns defaultValue unchanged.
	 */
	private static String getEncryptedPref(String key, String defaultValue) {
		try {
			return DesBase64Codec.decryptDes(PreferenceManager.getDefaultSharedPreferences(instance)
					.getString(key + getPrefKeySuffix(), defaultValue), Http.encryptionKey);
		}
		catch (Exception ignored) {}
		return defaultValue;
	}

	public static void setChannelCode(String channelCode) {
		if (null != channelCode) {
			App.channelCode = channelCode;
		}
	}

	public static void setActiveIp(String activeIp) {
		if (null != activeIp) {
			App.activeIp = activeIp;
		}
	}

	/**
	 * The key is the prefix, the vendor number, then the suffix: vendor 1 is stored under
	 * "nfcVendorPort133".
	 */
	public static void setNfcPort(String value, int vendor) {
		putEncryptedPref("nfcVendorPort" + vendor, value);
	}

	/**
	 * Unlike most keys here, this one gets no suffix.
	 */
	public static void setLatestVersionCode(int latestVersionCode) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putInt("latestVersionCode", latestVersionCode).apply();
	}

	public static void setProvinceCode(String provinceCode) {
		if (null != provinceCode) {
			App.provinceCode = provinceCode;
		}
	}

	public static void setRealNameEnabled(boolean enabled) {
		realNameEnabled = enabled;
	}

	/**
	 * The clicked view is not used; only the tab index decides what is shown.
	 */
	static void onVendorTabClick(View[] tabs, RecyclerView[] lists, int tabOrder, View tab) {
		updateSelection(tabs, lists, tabOrder);
	}

	private static void deselectAll(View[] tabs) {
		for (View tab : tabs) {
			tab.setSelected(false);
		}
	}

	/**
	 * Selects tab index and shows its device list: 0 hides both lists, 1 shows lists[0], and 2
	 * shows lists[1] and hides the other. Each branch also toggles the top separators on tabs 1
	 * and 2, so tabs needs at least three views and lists two.
	 */
	private static void updateSelection(View[] tabs, View[] lists, int index) {
		deselectAll(tabs);
		tabs[index].setSelected(true);
		if (0 == index) {
			tabs[1].findViewById(R.id.separator_top_b).setVisibility(View.GONE);
			tabs[2].findViewById(R.id.separator_top_a).setVisibility(View.GONE);
			lists[0].setVisibility(View.GONE);
			lists[1].setVisibility(View.GONE);
		}
		else if (1 == index) {
			tabs[1].findViewById(R.id.separator_top_b).setVisibility(View.VISIBLE);
			tabs[2].findViewById(R.id.separator_top_a).setVisibility(View.GONE);
			lists[index - 1].setVisibility(View.VISIBLE);
			lists[2 - index].setVisibility(View.GONE);
		}
		else {
			tabs[1].findViewById(R.id.separator_top_b).setVisibility(View.GONE);
			tabs[2].findViewById(R.id.separator_top_a).setVisibility(View.VISIBLE);
			lists[index - 1].setVisibility(View.VISIBLE);
			lists[2 - index].setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false and shows the login-expired dialog when the code is "10000". Any other code,
	 * null included, returns true so the caller carries on.
	 */
	public static boolean checkErrorCode(Context context, String returnCode) {
		if ("10000".equals(returnCode)) {
			showLoginExpiredDialog(context);
			return false;
		}
		return true;
	}

	/**
	 * Runs when the login-expired dialog is dismissed. The context is cast to Activity and
	 * finished, the query time is reset to 0, then the login screen starts.
	 */
	static void logoutAndGoToLogin(Context context, DialogInterface dialog) {
		((Activity) context).finish();
		Intent intent = new Intent(context, LoginActivity.class);
		setQueryTime(0);
		context.startActivity(intent);
	}

	/**
	 * Negative-button handler: closes the recorded identity authentication screen if there is one,
	 * then the dialog.
	 */
	static void dismissAuthentication(DialogInterface dialog, int which) {
		if (null != IdentityAuthenticationActivity.instance) {
			IdentityAuthenticationActivity.instance.finish();
		}
		dialog.dismiss();
	}

	private static void showLoginExpiredDialog(Context context) {
		final MessageDialog dialog = new MessageDialog.Builder(context)
				.setStatus(MessageDialog.DialogStatus.FAILED)
				.setMessage("登录已失效,请重新登录").create();
		dialog.show();
		// However the dialog is dismissed the user is sent to login, so context must be an
		// Activity.
		dialog.setOnDismissListener(di -> logoutAndGoToLogin(context, di));
	}

	public static void requestRecogModeConfig(
			final Activity context, final Runnable runnable) {
		// Mode defaults to 3. In mode 3 outside HomeActivity, province and phone come from the
		// intent extras; otherwise they come from stored settings.
		int mode = context.getIntent().getIntExtra("mode", 3);
		String provinceCode;
		final String cellphone;
		if (mode == 3 && !(context instanceof HomeActivity)) {
			provinceCode = context.getIntent().getStringExtra("provinceCode");
			cellphone = context.getIntent().getStringExtra("account");
		}
		else {
			provinceCode = App.getProvince();
			cellphone = App.getCurrentUsername();
		}
		final String mProvinceCode = provinceCode;

		MultipartRequest request = new MultipartRequest();
		request.put("proCode", provinceCode);
		request.put("type", "N");
		request.put("msOpcode", cellphone);
		// Posts the province, type N and the phone number; the response drives both the stored
		// reader settings and where the user goes next.
		Http.getHttpClient().post(context, Http.buildUrl("/front/rn/ol!getRecogModeConfig"), request, new VersionCheckHandler() {
			private MessageDialog loadingDialog;

			@Override
			public void onStart() {
				// onFinish dismisses this dialog, so it relies on onStart having run first.
				loadingDialog = new MessageDialog.Builder(context).setStatus(MessageDialog.DialogStatus.LOADING).setMessage("正在获取服务器配置").create().display();
			}

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseBody) {
				JSONObject json = JSON.parseObject(responseBody);
				// The configuration is stored only when returnCode is "0000" and flag is true:
				// default vendor, IP and port for vendors 0 to 3, the enabled vendor list, UUID
				// and the pair-swapped RANAES value.
				if ("0000".equals(json.getString("returnCode")) && json.getBooleanValue("flag")) {
					App.setDefaultNfcVendor(parseVendorCode(json.getString("defalutV")));
					App.setNfcIp(json.getString("XT_ip"), 1);
					App.setNfcPort(json.getString("XT_port"), 1);
					App.setNfcIp(json.getString("YS_ip"), 0);
					App.setNfcPort(json.getString("YS_port"), 0);
					App.setNfcIp(json.getString("SR_ip"), 2);
					App.setNfcPort(json.getString("SR_port"), 2);
					App.setNfcIp(json.getString("SYD_ip"), 3);
					App.setNfcPort(json.getString("SYD_port"), 3);
					App.setIdVendorsConfig(json.getString("enabledVendors"));
					App.setUuid(json.getString("UUID"));
					App.setAfter(json.getString("RANAES"));
					// True only when isUpRPhotoFlag is "1" and mode is below 4: mode 3 with flag
					// "1" gives true, mode 4 gives false.
					App.setRenZhengYiZhiEnabled("1".equals(json.getString("isUpRPhotoFlag")) && mode < 4);
					// A stored read method skips the dialog: the runnable runs, or with no
					// runnable the matching reader screen opens.
					if (App.getNfcWay() != -1) {
						if (null == runnable) { startNfcActivity(context); }
						else { runnable.run(); }
					}
					else {
						showNfcReadDialog(context, (dialog, which) -> onNfcPromptConfirm(runnable, context, dialog, which));
					}
				}
				else {
					// On rejection the province code is looked up in the parallel resource arrays
					// to name the province in a toast; an unknown code shows nothing.
					String[] provinceNames = context.getResources().getStringArray(R.array.provinces);
					String[] provinceCodes = context.getResources().getStringArray(R.array.provinceCodes);
					for (int i = 0; i < provinceCodes.length; ++i) {
						if (mProvinceCode.equals(provinceCodes[i])) {
							App.showToast(provinceNames[i] + "暂不支持NFC模式");
							return;
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Http.showError(statusCode, error);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * With no runnable, the reader screen for the stored nfcWay opens; otherwise the runnable
	 * takes the place of that step.
	 */
	static void onNfcPromptConfirm(Runnable onConfirm, Activity context, DialogInterface dialog, int which) {
		if (null == onConfirm) {
			startNfcActivity(context);
		}
		else {
			onConfirm.run();
		}
	}

	private static void startNfcActivity(Activity context) {
		// nfcWay 0 picks NfcActivity, 1 picks BluetoothActivity, and any other value, -1 included,
		// picks OtgActivity. The current intent's extras are copied, so values such as mode travel
		// on.
		Class<?> nfcClass = getNfcWay() == 0 ? NfcActivity.class
				: 1 == getNfcWay() ? BluetoothActivity.class : OtgActivity.class;
		Intent intent = new Intent(context, nfcClass);
		intent.putExtras(context.getIntent());
		context.startActivity(intent);
	}

	/**
	 * Builds the read-method dialog: three tabs and two device lists. The lists share one adapter,
	 * so a vendor picked in either list is the same selection.
	 */
	public static void showNfcReadDialog(Context context, final DialogInterface.OnClickListener callback) {
		final View view = View.inflate(context, R.mipmap.my_set, null);
		final View[] tabs = {
				ButterKnife.findById(view, R.id.nfc_read),
				ButterKnife.findById(view, R.id.bt_read),
				ButterKnife.findById(view, R.id.otg_read)
		};
		RecyclerView[] lists = {
				(RecyclerView) ButterKnife.findById(view, R.id.bt_devices),
				(RecyclerView) ButterKnife.findById(view, R.id.otg_devices)
		};
		// Both lists start hidden; updateSelection reveals one when tab 1 or 2 is chosen.
		lists[0].setSelected(true);
		lists[1].setSelected(true);
		lists[0].setVisibility(View.GONE);
		lists[1].setVisibility(View.GONE);
		Integer[] vendors = getEnabledVendors();
		// Two columns for 0, 1, 2 or 4 vendors, three for 3 or for 5 and more. Two-column grids
		// get 47dp side padding and three-column grids 20dp; for example, 4 vendors give two rows
		// of two.
		int columnCount = vendors.length < 3 || vendors.length == 4 ? 2 : 3;
		for (RecyclerView list : lists) {
			list.setPadding(
					dpToPx(2 == columnCount ? 47 : 20), 0,
					dpToPx(2 == columnCount ? 47 : 20),
					dpToPx(16));
		}
		final LayoutInflater inflater = LayoutInflater.from(context);
		// One-element holder so the click listener can record the chosen vendor.
		final Integer[] selectedBuffer = new Integer[1];
		RecyclerView.Adapter<ViewHolder> mAdapter = new RecyclerView.Adapter<ViewHolder>() {
			private int selectedIndex = -1;

			{
				// Starts from the stored vendor. The view tag holds it, so confirming without a
				// click keeps the current vendor. selectedIndex marks its position and stays -1 if
				// that vendor is not enabled.
				final int nfcVendor = getNfcVendor();
				view.setTag(cc.callevel.camera.R.integer.status_bar_notification_info_maxnum, nfcVendor);
				for (int i = 0; i < vendors.length; ++i) {
					if (vendors[i] == nfcVendor) {
						selectedIndex = i;
					}
				}
			}

			@Override
			public int getItemCount() {
				return vendors.length;
			}

			@Override
			public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				ViewHolder holder = new ViewHolder(
						inflater.inflate(R.layout.item_nfc_device_simple, parent, false));
				// Clips each item to a plain rectangle matching its bounds.
				holder.itemView.setClipToOutline(true);
				holder.itemView.setOutlineProvider(
						new ViewOutlineProvider() {
							@TargetApi(Build.VERSION_CODES.LOLLIPOP)
							@Override
							public void getOutline(View view, Outline outline) {
								outline.setRect(0, 0, view.getWidth(), view.getHeight());
							}
						}
				);
				return holder;
			}

			@Override
			public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
				holder.text.setText(EnumVendor.forCode(vendors[position]));
				holder.imageView.setImageResource(selectedIndex == position ? R.mipmap.btn_radio_d : R.mipmap.btn_radio_item);
				holder.itemView.setSelected(selectedIndex == position);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The vendor written into the view tag is what confirmNfcChoice reads.
						// notifyDataSetChanged redraws every item, so only the new position shows
						// the checked radio image.
						selectedIndex = position;
						selectedBuffer[0] = vendors[position];
						view.setTag(cc.callevel.camera.R.integer.status_bar_notification_info_maxnum, selectedBuffer[0]);
						notifyDataSetChanged();
					}
				});
			}
		};
		for (RecyclerView list : lists) {
			list.setLayoutManager(new GridLayoutManager(context, columnCount));
			list.setAdapter(mAdapter);
		}
		for (int i = 0; i < tabs.length; ++i) {
			final int index = i;
			tabs[i].setOnClickListener(v -> onVendorTabClick(tabs, lists, index, v));
		}
		// A stored method preselects its tab and list. With -1 no tab is selected, and confirming
		// only shows a toast.
		if (-1 != getNfcWay()) {
			updateSelection(tabs, lists, getNfcWay());
		}
		new MessageDialog.Builder(context)
				.setCustomView(view).setPositiveButton("确定", (dialog, which) -> confirmNfcChoice(tabs, callback, view, dialog, which))
				.setNegativeButton("取消", (dialog, which) -> dismissAuthentication(dialog, which))
				.setCancelable(true).create().display();
	}

	private static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private TextView text;

		private ViewHolder(View itemView) {
			super(itemView);
			imageView = ButterKnife.findById(itemView, R.id.selector);
			text = ButterKnife.findById(itemView, R.id.vendor_name);
		}
	}

	public static void setAccessToken(String accessToken) {
		if (null != accessToken) {
			App.accessToken = accessToken;
		}
	}

	/**
	 * Encrypts value with DES using Http.encryptionKey and stores it with apply() under key plus
	 * suffix.
	 */
	private static void putEncryptedPref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(instance)
				.edit()
				.putString(key + getPrefKeySuffix(), DesBase64Codec.encryptDes(value, Http.encryptionKey))
				.apply();
	}

	/**
	 * This key also gets no suffix.
	 */
	public static void setRenZhengYiZhiEnabled(boolean enabled) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putBoolean("Renzhengyizhi", enabled).apply();
	}

	public static void setNfcIp(String ip, int vendor) {
		putEncryptedPref("nfcVendorIP" + vendor, ip);
	}

	public static String getNfcIp(int vendor) {
		return getEncryptedPref("nfcVendorIP" + vendor, "");
	}

	/**
	 * Stored as an encrypted string; a missing entry reads as "0", and text that is not a number
	 * also gives 0.
	 */
	public static int getNfcPort(int vendor) {
		try {
			return Integer.parseInt(getEncryptedPref("nfcVendorPort" + vendor, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void showKeyboard(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = context.getCurrentFocus();
		// Does nothing when no view in the activity has focus.
		if (null != view) { imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT); }
	}

	public static String getAppDataDir() {
		// The path ends with a slash so callers can append names, as getImageDir does.
		return instance.getFilesDir().getAbsolutePath() + "/10085/";
	}

	public static String getImageDir() {
		return getAppDataDir() + "image/";
	}

	public static void applyFadeOutTransition(Activity activity) {
		activity.overridePendingTransition(cc.callevel.camera.R.layout.abc_popup_menu_header_item_layout, android.R.anim.fade_out);
	}

	public static void applyFadeInTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, com.zhihu.matisse.R.layout.abc_tooltip);
	}

	/**
	 * Devices whose model name starts with WPOS, in any case, get vendor 2. Other devices get the
	 * stored default from the server config, or 1 if none is stored.
	 */
	public static int getDefaultNfcVendorOrModel() {
		try {
			if (Build.MODEL.toUpperCase().startsWith("WPOS"))
				return 2;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return PreferenceManager.getDefaultSharedPreferences(
				instance).getInt("defaultNfcVendor" + getPrefKeySuffix(), 1);
	}

	/**
	 * Splits the decrypted config on "|" and maps known codes as parseVendorCode does. Unknown
	 * codes are skipped, while order and duplicates are kept: "XT|SR|ABC" gives [1, 2], and an
	 * empty config gives an empty array.
	 */
	public static Integer[] getEnabledVendors() {
		String[] codes = getEncryptedPref("IDVendorsConfig", "").split("\\|");
		List<Integer> vendors = new ArrayList<>();
		for (String code : codes) {
			if ("YS".equals(code)) {
				vendors.add(0);
			}
			else if ("XT".equals(code)) {
				vendors.add(1);
			}
			else if ("SR".equals(code)) {
				vendors.add(2);
			}
			else if ("SYD".equals(code)) {
				vendors.add(3);
			}
		}
		return vendors.toArray(new Integer[vendors.size()]);
	}

	public static void showToast(CharSequence text) {
		TextToast.makeText(instance, text).show();
	}

	public static PackageInfo getPackageInfo() {
		// If the package cannot be found, an empty PackageInfo is returned, so callers get default
		// field values instead of an exception.
		PackageInfo packageInfo;
		try {
			packageInfo = instance.getPackageManager().getPackageInfo(
					instance.getPackageName(), PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = new PackageInfo();
		}
		return packageInfo;
	}

	public static String getCurrentUsername() {
		try {
			// First stored username for the current sign-in type, with spaces removed. With no
			// stored names the index throws, which is caught and yields an empty string.
			return getUsernames(App.getSignInType())[0].replaceAll(" ", "");
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAfter() {
		return getEncryptedPref("after", "");
	}

	public static String getProvince() {
		return getEncryptedPref("province", "");
	}

	/**
	 * The value is pair-swapped before encryption, and getAfter returns it without swapping back,
	 * so readers get the swapped form.
	 */
	public static void setAfter(String after) {
		putEncryptedPref("after", swapCharPairs(after));
	}

	public static void setProvince(String province) {
		putEncryptedPref("province", province);
	}

	public static void setChannel(String channel) {
		putEncryptedPref("channel", channel);
	}

	public static void setAccessId(String accessId) {
		putEncryptedPref("accessID", accessId);
	}

	public static void setSignInType(int signInType) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putInt("signInType" + getPrefKeySuffix(), signInType).apply();
	}

	public static void setUsernames(int type, String[] usernames) {
		// Joins with commas; getUsernames splits on the same separator, so a name containing a
		// comma comes back as two entries.
		putEncryptedPref("usernames" + type, TextUtils.join(",", usernames));
	}

	public static String getChannel() {
		return getEncryptedPref("channel", "");
	}

	public static String getAccessId() {
		return getEncryptedPref("accessID", "");
	}

	private static int getPrefKeySuffix() {
		// Appended to nearly every preference key, so changing it leaves all suffixed stored
		// values unreachable.
		return 33;
	}

	public static int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	public static int getSignInType() {
		return PreferenceManager.getDefaultSharedPreferences(
				instance).getInt("signInType" + getPrefKeySuffix(), 2);
	}

	public static void setNfcWay(int nfcWay) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putInt("nfcWay" + getPrefKeySuffix(), nfcWay).apply();
	}

	public static void setMultiIps(boolean multiIps) {
		PreferenceManager.getDefaultSharedPreferences(
				instance).edit().putBoolean("multiIPs" + getPrefKeySuffix(), multiIps).apply();
	}

	public static int dpToPx(float dp) {
		float scale = instance.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 47dp at density 1.5 is 70.5,
		// plus 0.5 gives 71.
		return (int) (dp * scale + 0.5f);
	}

	public static void setNewsNotified(boolean newsNotified) {
		PreferenceManager.getDefaultSharedPreferences(instance).edit()
				.putBoolean("NewNews" + getPrefKeySuffix(), newsNotified).apply();
	}

	public static int getNfcWay() {
		// -1 means no read method has been chosen yet; requestRecogModeConfig and
		// showNfcReadDialog test for it.
		return PreferenceManager.getDefaultSharedPreferences(
				instance).getInt("nfcWay" + getPrefKeySuffix(), -1);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) instance
				.getSystemService(Context.WINDOW_SERVICE);
		int realWidth;
		Display display = windowManager.getDefaultDisplay();
		// Display.getSize is used from API 13 on; older versions fall back to the deprecated
		// getWidth, as getScreenHeight does for height.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			realWidth = size.x;
		}
		else {
			realWidth = display.getWidth();
		}
		return realWidth;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) instance
				.getSystemService(Context.WINDOW_SERVICE);
		int realHeight;
		Display display = windowManager.getDefaultDisplay();
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			realHeight = size.y;
		}
		else {
			realHeight = display.getHeight();
		}
		return realHeight;
	}

	public static String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) instance.getSystemService(
				Context.TELEPHONY_SERVICE);
		// Each telephony getter turns null into an empty string, so callers never see null.
		String deviceId = tm.getDeviceId();
		return null == deviceId ? "" : deviceId;
	}

	public static String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) instance.getSystemService(
				Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		return null == number ? "" : number;
	}

	public static String getSubscriberId2() {
		TelephonyManager tm = (TelephonyManager) instance.getSystemService(
				Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		return null == subscriberId ? "" : subscriberId;
	}

	public static void startNoticeActivity(Context context, JSONObject json) {
		startNoticeActivityAnimated(context, json, false);
	}

	public static void startNoticeActivityAnimated(Context context, JSONObject json, boolean animated) {
		// An empty activityUrl opens the native detail screen with the notice fields; otherwise
		// the URL opens in HtmlActivity. In both cases animated sets the action animate2 on the
		// intent.
		String url = json.getString("activityUrl");
		if (TextUtils.isEmpty(url)) {
			String title = json.getString("activityTitle");
			String abstract_ = json.getString("activityDesc");
			String activityPic = json.getString("picUrl");
			String activityPic_2 = json.getString("picUrl_2");
			String activityTime = json.getString("activityTime");
			String activityType = json.getString("activityType");
			Intent intent = new Intent(context, NoticeDetailActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("imageUrl", activityPic);
			intent.putExtra("imageUrl2", activityPic_2);
			intent.putExtra("desc", abstract_);
			intent.putExtra("time", activityTime);
			intent.putExtra("type", activityType);
			if (animated) {
				intent.setAction("animate2");
			}
			context.startActivity(intent);
		}
		else {
			Intent intent = new Intent(context, HtmlActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "通知详情");
			if (animated) {
				intent.setAction("animate2");
			}
			context.startActivity(intent);
		}
	}

	public static boolean isMultiIps() {
		return PreferenceManager.getDefaultSharedPreferences(
				instance).getBoolean("multiIPs" + getPrefKeySuffix(), true);
	}

	public static String[] getUsernames(int type) {
		String[] usernames = getEncryptedPref("usernames" + type, "").split(",");
		// Splitting an empty string yields one empty element, so that case becomes an empty array.
		if (1 == usernames.length && "".equals(usernames[0]))
			usernames = new String[0];
		return usernames;
	}

	public static void setServiceName(String serviceName) {
		App.serviceName = serviceName;
	}

	/** Makes instance a Context of the running application. */
	public static void attach(Context application) {
		// The static helpers dereference instance, so this must run before any of them.
		instance = new App();
		instance.attachBaseContext(application);
	}
}
