/*
 * Runs the identity-card step of a real-name registration flow: the user picks a reading method,
 * the card data is checked, shown and uploaded, and then a face-verification screen is launched.
 * Card data arrives from three kinds of source: sub-activities for NFC and OCR, which return
 * through onActivityResult, and Bluetooth reader tasks, which post to the two Handler subclasses.
 * Each source converts its data to an IdentityBean and passes it to handleIdentityRead, which
 * validates it, stores it in fields, fills the info rows built by initViews and calls
 * uploadIdentityInfo. The liveness result then goes through uploadHuotiAndIdentity, a chained
 * request whose final success opens the photo screen. The server time fetched at start-up by
 * GetServerDataAsyncTask feeds the card validity check, and the many String fields carry order and
 * timing data that is forwarded to each later screen.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.bean.IdCard;
import com.bumptech.glide.Glide;
import com.cmcc.nativepackage.BluetoothReaderHelper;
import com.cmcc.nativepackage.HuaShiReaderTask;
import com.cmcc.nativepackage.KRReadCardTask;
import com.cmcc.nativepackage.ReaderCardTask;
import com.cmcc.nativepackage.SRReaderCardTask;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.renletro.icardreader.model.IdentityCardZ;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.base.XXTEA;
import net.welrelia.tongxinbang.model.bean.BaiduValidateBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.IsOrcBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.SearchBtDeviceListDialog;
import net.welrelia.tongxinbang.ui.dialog.SelectFrontOrNotDialog;
import net.welrelia.tongxinbang.ui.dialog.SimpleLoadDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import sunrise.bluetooth.SRBluetoothCardReader;

/*
	读身份证实名
*/
public class RealNameActivity extends BaseActivity
{
	@BindView(R.id.realName_id_head)
	ImageView realNameIdHead;           //头像
	@BindView(R.id.realName_id_info)
	LinearLayout realNameIdInfo;        //身份信息
	@BindView(R.id.realName_type_list)
	RecyclerView realName_type_list;    //读卡方式列表

	/**
	 * Set by handleIdentityRead only after all of its checks pass, and forwarded to the verify and
	 * photo screens.
	 */
	private IdentityBean identityBean;
	/**
	 * Starts as the raw photo bytes from the card and becomes a quality-100 JPEG once
	 * handleIdentityRead can decode them; it is uploaded as the identity photo part.
	 */
	private byte[] identityImage = null;   //身份证的头像,压缩后的数据(byte[])
	private byte[] thumbnailImage = null;   //活体获取的缩略图

	private SimpleLoadDialog loadDialog;          //读卡时显示进度
	private SearchBtDeviceListDialog searchDeviceDialog;
	private String[] infoTitles = null;
	private TextView[] infoValueViews = null;

	/**
	 * Both handlers hold this activity and ignore messages once destroyed is true; onDestroy also
	 * removes any messages still queued.
	 */
	private Handler handler = new MyHandler(this);        //华识、静联读卡回调
	private Handler handler2 = new MyHandler2(this);        //森润、康瑞读卡回调
	/**
	 * Set in onDestroy so that reader results arriving late do not touch views or start uploads.
	 */
	private boolean destroyed = false;

	/****************读卡相关 ******************/
	private ReaderCardTask readerCardTask = null;         //静联读卡
	private HuaShiReaderTask huaShiReaderTask = null;     //华识读卡
	private SRReaderCardTask srReaderTask = null;         //森润读卡
	private KRReadCardTask krReadTask = null;         //康瑞读卡
	private BluetoothReaderHelper bluetoothReaderHelper;  //读卡辅助工具
	private SRBluetoothCardReader srBluetoothCardReader;  //森润读卡
	/**
	 * Chosen by the menu click before the device dialog opens; the device callback uses it to
	 * decide which reader task to start, and uploadIdentityInfo uses it to tell OCR from the other
	 * methods.
	 */
	private int readerType = 0;                           //读卡类型: 10-华识 11-静联 12-森润 13-OCR扫描 16-康瑞
	/********************************************/

	private GetServerDataAsyncTask serverDataTask;//获取服务器当前时间

	private List<String> menuItems;
	private MenuAdapter<String> menuAdapter;

	private String headImageFileName = "";        //身份证头像文件名称
	private String huotiPhotoFileName = "";       //活体缩略图文件名称
	private String cardNo = "";                   //身份证号码
	private String realNameId = "";               //实名记录id
	private String orderNo;                        //定单编号
	private String phoneNo;                        //手机号码

	private String orderCreateTime = "";                //定单创建时间
	private String identityReadFinishTime = "";         //身份证读取完成时间
	private String identityFrontFinishTime = "";        //身份证正面读取完成时间
	private String identityBackFinishTime = "";         //身份证背面读取完成时间
	private String huotiFinishTime = "";                //活体检测完成时间
	private String selectCardTime = "";                 //选卡完成时间
	private String signTime = "";                       //签名完成时间

	private String signFileName;                        //签名文件名
	/**
	 * Filled on a background thread by GetServerDataAsyncTask; while it is null,
	 * handleIdentityRead skips the issue and expiry date comparison.
	 */
	private Date serverDate = null;                     //服务器当前时间
	private String huotiMatchingVal = "";               //活体检测相似度（百度返回）

	private String frontPic = "";                       //身份证正面照片
	private String backPic = "";                        //身份证反面照片

	private String readCardType = "";                   //读卡方式


	/**
	 * Reads the order context from the launching intent, starts the server-time fetch and the
	 * OCR-support query, builds the info rows, readers and device dialog, and then sets up the
	 * reading-method grid.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.realName_title));
		setContentLayout(R.layout.activity_realname);

		// The back arrow logs a back operation for this phone number before closing the screen.
		setLeftOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				operatorEndDate = new Date();
				operatorName = "读身份证_后退";
				saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
				finish();
			}
		});

		Intent intent = getIntent();
		phoneNo = intent.getStringExtra("phoneNo");
		orderNo = intent.getStringExtra("orderNo");
		orderCreateTime = intent.getStringExtra("orderCreateTime");
		selectCardTime = intent.getStringExtra("selectCardTime");
		signFileName = intent.getStringExtra("signFileName");
		realNameId = intent.getStringExtra("realNameId");
		signTime = intent.getStringExtra("signTime");
		// Any other value, including the default 0, leaves the screen waiting for a card read.
		int step = intent.getIntExtra("step", 0);//step为4或41时直接进入人脸验证
		headImageFileName = intent.getStringExtra("headImageFileName");
		// realNameMobile is the field that saveOperatorLog calls in this class use, so it must
		// mirror phoneNo.
		realNameMobile = phoneNo;

		if (loadDialog == null)
		{
			loadDialog = new SimpleLoadDialog(context, null, false);
			loadDialog.setText("正在读取，请稍后...");
		}

		//获取服务器当前时间
		serverDataTask = new GetServerDataAsyncTask();
		serverDataTask.execute();

		loadOcrMenuOption();

		initViews();

		initReaders();

		//蓝牙设备选择弹窗
		if (searchDeviceDialog == null)
		{
			searchDeviceDialog = new SearchBtDeviceListDialog();
			// The device list only returns a MAC address; which reader task runs on it depends on
			// the readerType left by the last menu click.
			searchDeviceDialog.setOnSelectBtDeviceListener(new SearchBtDeviceListDialog.OnSelectBtDeviceListener()
			{
				@Override
				public void onDeviceSelected(String mac, int position, View itemView, RecyclerView rv)
				{
					if (!TextUtils.isEmpty(mac))//是否选中蓝牙设备
					{
						// An address that is empty or malformed only shows a tip, and no task or
						// progress dialog is started.
						if (BluetoothAdapter.checkBluetoothAddress(mac))//判断mac是否合法
						{
							if (loadDialog != null)
							{
								// The progress dialog shown here is dismissed by the handlers when
								// a result or error message arrives.
								loadDialog.show();
							}
							if (readerType == 10)//华识读卡
							{
								huaShiReaderTask = new HuaShiReaderTask(mac, handler);
								huaShiReaderTask.execute();
							} else if (readerType == 11)//静联读卡
							{
								readerCardTask = new ReaderCardTask(bluetoothReaderHelper, mac, handler);
								readerCardTask.execute();
							} else if (readerType == 12) //森润读卡
							{
								srReaderTask = new SRReaderCardTask(srBluetoothCardReader, mac);
								srReaderTask.execute();
							} else if (readerType == 16)//康瑞读卡
							{
								// This task reports to handler2 instead of handler, so its results
								// are handled by MyHandler2.
								krReadTask = new KRReadCardTask(context, mac, handler2, "203.0.113.10", 6888);
								krReadTask.execute();
							}
						} else
						{
							ToastUtils.toast(getString(R.string.tip_bt_device_incorrect));
						}
					} else
					{
						ToastUtils.toast(getString(R.string.tip_bt_device_incorrect));
					}
				}
			});
		}

		// The grid starts with the entries from the resource array; loadOcrMenuOption may append
		// the OCR entry later, and click handling depends only on position.
		String[] menuStringArray = getResources().getStringArray(R.array.realName_type_list_beijing);
		menuItems = new ArrayList<>();
		for (String s : menuStringArray)
		{
			menuItems.add(s);
		}

		// For example, two entries give 2 columns, while five entries, or six once OCR is
		// appended, give 3 columns.
		int spanCount = menuItems.size() < 3 ? 2 : 3;

		realName_type_list.setLayoutManager(new GridLayoutManager(context, spanCount));

		menuAdapter = new MenuAdapter<String>(menuItems)
		{
			@Override
			public int getLayoutId(int viewType)
			{
				return R.layout.item_realname_type_list;
			}

			@Override
			public void bindData(VH holder, String data, int position)
			{
				TextView button = holder.findView(R.id.item_realName_type_list_button);
				button.setText(data);
			}
		};

		menuAdapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(int position, View view)
			{
				// Position 0 opens the NFC reading screen only if the device has an NFC adapter
				// and it is switched on; the result comes back with request code 11.
				if (position == 0)
				{
					//NFC读卡
					NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
					if (null != mNfcAdapter)
					{
						if (!mNfcAdapter.isEnabled())
						{
							ToastUtils.toast("请开启设备nfc功能");
						} else
						{
							operatorStartDate = new Date();
							Intent intent = new Intent(context, ReadNFCActivity.class);
							startActivityForResult(intent, 11);
						}
					} else
					{
						ToastUtils.toast("您的设备不支持nfc功能");
					}
				} else if (position == 1)            //华识读卡
				{
					operatorStartDate = new Date();
					readerType = 10;
					searchDeviceDialog.show(getSupportFragmentManager(), "");
				} else if (position == 2)            //静联读卡
				{
					operatorStartDate = new Date();
					readerType = 11;
					searchDeviceDialog.show(getSupportFragmentManager(), "");
				} else if (position == 3)            //森润读卡
				{
					operatorStartDate = new Date();
					readerType = 12;
					searchDeviceDialog.show(getSupportFragmentManager(), "");
				} else if (position == 4)            //康瑞读卡
				{
					operatorStartDate = new Date();
					readerType = 16;
					searchDeviceDialog.show(getSupportFragmentManager(), "");
				} else if (position == 5)            //OCR扫描读卡
				{

					readerType = 13;
					Intent i = new Intent(context, IdentityFrontTakeActivity.class);
					i.putExtra("realNameMobile", phoneNo);
					i.putExtra("realNameId", realNameId);
					startActivityForResult(i, 14);
				}
			}
		});

		realName_type_list.setAdapter(menuAdapter);

		// Adds 7.5 dp of spacing to the left, right and bottom of every grid cell; at a density of
		// 2.0 that gives (int) 15.0, or 15 px.
		realName_type_list.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
			{
				super.getItemOffsets(outRect, view, parent, state);
				outRect.left = (int) (density * 7.5);
				outRect.right = (int) (density * 7.5);
				outRect.bottom = (int) (density * 7.5);
			}
		});

		// Entry with step 4 or 41 goes straight to face verification without a new card read,
		// using the fields received from the intent.
		if (step == 4 || step == 41)
		{
			promptFrontOrNot();
		}
	}

	/**
	 * OCR设备
	 */
	private void loadOcrMenuOption()
	{
		Observable<HttpResult> ocrTypeObservable = Api.getTokenService().getIsOrc();
		requestWithProgress(ocrTypeObservable, new ProgressObserver(this, false)
		{
			@Override
			protected void onDataReceived(String response)
			{
				IsOrcBean orcBean = new Gson().fromJson(response, IsOrcBean.class);
				if (orcBean != null)
				{
					String isDevice = orcBean.getIsDevice();
					if (!TextUtils.isEmpty(isDevice) && isDevice.equals("2"))//支持
					{
						menuItems.add(getString(R.string.realName_type_ocr));
						// Replaces the adapter data so the new entry shows; menuItems is the same
						// list that the click handler indexes by position.
						menuAdapter.replaceData(menuItems);
					}
				}
			}
		});
	}

	@Override
	public void initView2()
	{

	}


	/**
	 * Dispatches on the request code, and only RESULT_OK results are acted on: 14 and 15 chain the
	 * OCR front and back captures, 11 is NFC, 12 is liveness, and 13 and 16 end this screen by
	 * opening the chat screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);

		if (resultCode == RESULT_OK && requestCode == 14)//OCR正面信息返回
		{
			// The front capture's bean is handed on to the back capture, which returns the
			// complete bean together with a validity flag.
			IdentityBean identityBean = result.getParcelableExtra("identityBean");
			identityFrontFinishTime = result.getStringExtra("identityFrontFinishTime");
			frontPic = result.getStringExtra("frontPic");

			Intent i1 = new Intent(context, IdentityBackTakeActivity.class);
			i1.putExtra("realNameMobile", phoneNo);
			i1.putExtra("realNameId", realNameId);
			i1.putExtra("identityBean", identityBean);
			startActivityForResult(i1, 15);
		}

		// Only "Y" goes on to handleIdentityRead, and it does so without the server-date check,
		// because the back capture has already judged validity; "N" shows the invalid-card tip,
		// and an empty or other value does nothing.
		if (resultCode == RESULT_OK && requestCode == 15)//OCR反面信息返回
		{
			String validite = result.getStringExtra("validite");
			identityBackFinishTime = result.getStringExtra("identityBackFinishTime");
			backPic = result.getStringExtra("backPic");
			if (!TextUtils.isEmpty(validite))
			{
				if (validite.equals("Y"))//身份证有效
				{
					handleIdentityRead((IdentityBean) result.getParcelableExtra("identityBean"), false);
				} else if (validite.equals("N"))//身份证无效
				{
					ToastUtils.toast(getString(R.string.realName_id_tip_3));
				}
			}
		}

		//活体检测返回结果
		if (resultCode == RESULT_OK && requestCode == 12)
		{
			Bundle bundle = result.getBundleExtra("result");
			boolean isPass = bundle.getBoolean("check_pass");
			String bad_reason = bundle.getString("mBadReason");

			operatorEndDate = new Date();
			operatorName = "活体_返回结果" + (isPass ? "通过" : "不通过");
			saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

			huotiFinishTime = AppHelper.getInstance().getCurrentDate();

			if (isPass)//活体检测通过
			{
				byte[] pic_thumbnailBytes = bundle.getByteArray("pic_thumbnail");
				byte[] encryptionBytes = bundle.getByteArray("encryption");

				// A pass still needs both the thumbnail and the encryption bytes; if either is
				// missing, verification is offered again as if the check had failed.
				if (pic_thumbnailBytes != null && encryptionBytes != null)
				{
					thumbnailImage = pic_thumbnailBytes;

					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
					String dateString = sdf.format(new Date());
					// The name uses the cardNo stored by the earlier card read and the local time;
					// it is sent both as a form value and as the filename of the second file part.
					huotiPhotoFileName = "1-2-baidu-" + cardNo + "-" + dateString + ".jpg";

					Logger.d("照片采集成功");
					uploadHuotiAndIdentity(cardNo, phoneNo, headImageFileName, huotiPhotoFileName, identityImage, thumbnailImage);
				} else
				{
					promptFrontOrNot();
					Logger.d("抱歉！您的动作不符合");
					ToastUtils.toast("抱歉！您的动作不符合");
				}
			} else
			{
				promptFrontOrNot();
				String callBackTip = "";
				// Maps each known reason code to a user tip, and unknown codes get the generic
				// action tip; if no reason was given, an empty tip is logged and shown.
				if (!TextUtils.isEmpty(bad_reason))
				{
					if (bad_reason.equalsIgnoreCase("001"))
						callBackTip = "抱歉！请确保人脸始终在屏幕中";
					else if (bad_reason.equalsIgnoreCase("002"))
						callBackTip = "抱歉！请确保屏幕中只有一张脸";
					else if (bad_reason.equalsIgnoreCase("003"))
						callBackTip = "抱歉！您的动作不符合";
					else if (bad_reason.equalsIgnoreCase("004"))
						callBackTip = "抱歉！您的照片损坏太大";
					else if (bad_reason.equalsIgnoreCase("005"))
						callBackTip = "抱歉！您周围的环境光线过暗";
					else if (bad_reason.equalsIgnoreCase("006"))
						callBackTip = "抱歉！您周围的环境光线过亮";
					else if (bad_reason.equalsIgnoreCase("007"))
						callBackTip = "活检受到攻击";
					else if (bad_reason.equalsIgnoreCase("008"))
						callBackTip = "抱歉！超时";
					else if (bad_reason.equalsIgnoreCase("009"))
						callBackTip = "获取随机数失败";
					else if (bad_reason.equalsIgnoreCase("101"))
						callBackTip = "抱歉！请您保持静止不动";
					else if (bad_reason.equalsIgnoreCase("010"))
						callBackTip = "获取认证证书失败";
					else
						callBackTip = "抱歉！您的动作不符合";
				}
				Logger.d(callBackTip);
				ToastUtils.toast(callBackTip);
			}
		}

		if (resultCode == RESULT_OK && requestCode == 11)//NFC读卡返回
		{
			IdentityBean identityBean = result.getParcelableExtra("identityBean");
			handleIdentityRead(identityBean, true);
		}

		// Request codes 13 and 16 forward the mobile, record id and source returned by the
		// finished screen to the chat screen, and then close this one.
		if (resultCode == RESULT_OK && requestCode == 13)//拍照返回
		{
			operatorEndDate = new Date();
			operatorName = "拍照_返回成功";
			saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

			Intent i = new Intent(context, ChatActivity.class);
			String mobile = result.getStringExtra("mobile");
			String realNameId = result.getStringExtra("realNameId");
			String source = result.getStringExtra("source");
			i.putExtra("mobile", mobile);
			i.putExtra("realNameId", realNameId);
			i.putExtra("source", source);
			startActivity(i);
			finish();
		}

		if (resultCode == RESULT_OK && requestCode == 16)//新活体
		{
			operatorEndDate = new Date();
			operatorName = "新活体_返回成功";
			saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

			Intent i = new Intent(context, ChatActivity.class);
			String mobile = result.getStringExtra("mobile");
			String realNameId = result.getStringExtra("realNameId");
			String source = result.getStringExtra("source");
			i.putExtra("mobile", mobile);
			i.putExtra("realNameId", realNameId);
			i.putExtra("source", source);
			startActivity(i);
			finish();
		}

	}

	/*
		询问前置或者后置摄像头
	*/
	private void promptFrontOrNot()
	{
		//北京、河南版本不询问，直接进入验证
		if ("beijing".equals("beijing") || "beijing".equals("henan"))
		{
			startVerifyActivity(false);
			return;
		}
		SelectFrontOrNotDialog dialog = new SelectFrontOrNotDialog();
		dialog.setOnItemSelectListener(new SelectFrontOrNotDialog.OnItemSelectListener()
		{
			@Override
			public void onFrontSelected(boolean front)
			{
				startVerifyActivity(front);
			}
		});

		dialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * Builds the intent for the next screen with every order, timing, picture and card field
	 * collected so far; mIsFront is "0" for the front camera and "1" otherwise.
	 */
	private void startVerifyActivity(boolean front)
	{
		operatorStartDate = new Date();
		String mIsFront = front ? "0" : "1";
		Intent i;
		// This uses the same constant comparison as promptFrontOrNot, so the RecorderVideoActivity
		// intent is the one built.
		if ("beijing".equals("beijing") || "beijing".equals("henan"))
		{
			i = new Intent(context, RecorderVideoActivity.class);
			i.putExtra("identityBean", identityBean);
			i.putExtra("phoneNo", phoneNo);
			i.putExtra("orderNo", orderNo);
			i.putExtra("headImageFileName", headImageFileName);
			i.putExtra("orderCreateTime", orderCreateTime);
			i.putExtra("identityReadFinishTime", identityReadFinishTime);
			i.putExtra("selectCardTime", selectCardTime);
			i.putExtra("signFileName", signFileName);
			i.putExtra("realNameId", realNameId);
			i.putExtra("signTime", signTime);
			i.putExtra("identityFrontFinishTime", identityFrontFinishTime);
			i.putExtra("identityBackFinishTime", identityBackFinishTime);
			i.putExtra("frontPic", frontPic);
			i.putExtra("backPic", backPic);
			i.putExtra("readCardType", readCardType);
			i.putExtra("mIsFront", mIsFront);
		} else
		{
			i = new Intent(context, FaceDetectActivity.class);
			i.putExtra("identityBean", identityBean);
			i.putExtra("phoneNo", phoneNo);
			i.putExtra("orderNo", orderNo);
			i.putExtra("headImageFileName", headImageFileName);
			i.putExtra("orderCreateTime", orderCreateTime);
			i.putExtra("identityReadFinishTime", identityReadFinishTime);
			i.putExtra("selectCardTime", selectCardTime);
			i.putExtra("signFileName", signFileName);
			i.putExtra("realNameId", realNameId);
			i.putExtra("signTime", signTime);
			i.putExtra("identityFrontFinishTime", identityFrontFinishTime);
			i.putExtra("identityBackFinishTime", identityBackFinishTime);
			i.putExtra("frontPic", frontPic);
			i.putExtra("backPic", backPic);
			i.putExtra("readCardType", readCardType);
			i.putExtra("mIsFront", mIsFront);
		}

		startActivity(i);
	}

	/*
		上传活检和身份证信息
	*/
	private void uploadHuotiAndIdentity(String cardId, String mobile, String headImagePath, final String huotiPhotoPath,
										byte[] identityImage, byte[] thumbNailImage)
	{
		Map<String, String> map = new HashMap();
		map.put("mobile", mobile);
		map.put("avatarUrl", headImagePath);
		map.put("huotiPhotoUrl", huotiPhotoPath);
		map.put("cardNo", cardId);

		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

		// A missing image still produces a part with the same name, an empty body and an empty
		// filename, so the request always has both file1 and file2.
		if (identityImage == null)
		{
			RequestBody identityBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
			multipartBuilder.addFormDataPart("file1", "", identityBody);
		} else
		{
			RequestBody identityBody = RequestBody.create(MediaType.parse("multipart/form-data"), identityImage);
			multipartBuilder.addFormDataPart("file1", headImageFileName, identityBody);
		}

		if (thumbNailImage == null)
		{
			RequestBody identityBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
			multipartBuilder.addFormDataPart("file2", "", identityBody);
		} else
		{
			RequestBody identityBody = RequestBody.create(MediaType.parse("multipart/form-data"), thumbNailImage);
			multipartBuilder.addFormDataPart("file2", huotiPhotoFileName, identityBody);
		}

		multipartBuilder.setType(MultipartBody.FORM);

		MultipartBody multipartBody = multipartBuilder.build();

		// The form values are sent encrypted with encryptMap, and the server answer is unpacked in
		// the chained function below.
		Observable<HttpResult> observable = Api.getTokenService().validateHuoti(multipartBody,encryptMap(map));
		requestChainedWithProgress(observable, new Function<HttpResult, ObservableSource<HttpResult>>()
				{
					@Override
					public ObservableSource<HttpResult> apply(HttpResult httpResult) throws Exception
					{
						if (httpResult != null)
						{
							String retCode = httpResult.getRetCode();
							final String retInfo = httpResult.getRetInfo();
							String retResult = httpResult.getRetResult();

							if (!TextUtils.isEmpty(retCode))
							{
								// Only "0000000" counts as success; retResult is then
								// XXTEA-decrypted with the shared key and parsed as the face-match
								// result.
								if (retCode.equals("0000000"))
								{
									//解密返回结果
									final String content2 = XXTEA.decrypt(retResult, Constants.KEY);

									Gson gson = new Gson();
									BaiduValidateBean baiduValidateBean = gson.fromJson(content2, BaiduValidateBean.class);

									if (baiduValidateBean != null)
									{
										String baiduCode = baiduValidateBean.getCode();
										// Code "200" means the match ran; msg then selects the
										// outcome, where "fail" offers verification again and
										// "success" builds the follow-up request.
										if (!TextUtils.isEmpty(baiduCode) && baiduCode.equals("200"))
										{
											String msg = baiduValidateBean.getMsg();
											huotiMatchingVal = baiduValidateBean.getHuotiMatchingVal();
											if (!TextUtils.isEmpty(msg))
											{
												operatorEndDate = new Date();
												operatorName = "活体_百度验证返回";
												saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
												// On "fail", or on any msg other than "success",
												// control falls through to the empty HttpResult at
												// the end of this function.
												if (msg.equals("fail"))
												{
													promptFrontOrNot();
												} else if (msg.equals("success"))
												{
													operatorStartDate = new Date();

													// Reuses the same upload endpoint as
													// uploadIdentityInfo, this time with an empty file
													// part and the liveness fields sent as plain JSON.
													Map<String, String> map = new HashMap<String, String>();
													map.put("ordersNo", orderNo);
													map.put("mobile", phoneNo);
													map.put("realNameId", realNameId);
													map.put("avatarUrl", headImageFileName);
													map.put("huotiPhotoUrl", huotiPhotoFileName);
													map.put("huotiFinishTime", huotiFinishTime);
													map.put("huotiMatchingVal", huotiMatchingVal);

													RequestBody orderBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
													MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
													multipartBuilder.addFormDataPart("file", "", orderBody);
													multipartBuilder.setType(MultipartBody.FORM);

													MultipartBody multipartBody = multipartBuilder.build();
													Observable<HttpResult> observable = Api.getTokenService().uploadRealNameInfo(multipartBody, toJson(map));

													return observable;
												}
											}
										} else//页面弹出人脸不匹配 重新检测
										{
											promptFrontOrNot();
											// Emits one synthetic result with code "0000001" and a
											// mismatch message in place of a server call, after
											// offering verification again.
											return new ObservableSource<HttpResult>()
											{
												@Override
												public void subscribe(Observer<? super HttpResult> observer)
												{
													HttpResult httpResult = new HttpResult();
													httpResult.setRetCode("0000001");
													httpResult.setRetInfo("活体检测与身份证照片不匹配，请重新活体检测！");
													observer.onSubscribe(Disposables.empty());
													observer.onNext(httpResult);
													observer.onComplete();
												}
											};
										}
									}
								} else
								{
									// A non-success retCode is passed on as a synthetic "0000001"
									// result carrying the server's retInfo.
									return new ObservableSource<HttpResult>()
									{
										@Override
										public void subscribe(Observer<? super HttpResult> observer)
										{
											HttpResult httpResult = new HttpResult();
											httpResult.setRetCode("0000001");
											httpResult.setRetInfo(retInfo);
											observer.onSubscribe(Disposables.empty());
											observer.onNext(httpResult);
											observer.onComplete();
										}
									};
								}
							}
						}

						// This is reached for a null result, an empty retCode or a failed match
						// message.
						return Observable.just(new HttpResult());
					}
				}

				, new ProgressObserver(this)
		{
			@Override
			protected void onDataReceived(String response)
			{
				//读取数据成功 启动并传递数据
				startTakePhotoActivity();
			}
		});
	}

	/*
		启动拍照界面
	*/
	private void startTakePhotoActivity()
	{
		Intent i = new Intent(context, TakePhotoActivity.class);
		i.putExtra("identityBean", identityBean);
		i.putExtra("phoneNo", phoneNo);
		i.putExtra("orderNo", orderNo);
		i.putExtra("headImageFileName", headImageFileName);
		i.putExtra("huoTiFileName", huotiPhotoFileName);
		i.putExtra("orderCreateTime", orderCreateTime);
		i.putExtra("identityReadFinishTime", identityReadFinishTime);
		i.putExtra("huotiFinishTime", huotiFinishTime);
		i.putExtra("selectCardTime", selectCardTime);
		i.putExtra("huotiMatchingVal", huotiMatchingVal);

		i.putExtra("signFileName", signFileName);
		i.putExtra("realNameId", realNameId);
		i.putExtra("signTime", signTime);
		i.putExtra("identityFrontFinishTime", identityFrontFinishTime);
		i.putExtra("identityBackFinishTime", identityBackFinishTime);
		i.putExtra("frontPic", frontPic);
		i.putExtra("backPic", backPic);
		i.putExtra("readCardType", readCardType);

		startActivityForResult(i, 13);
	}


	/*
		初始化读卡器
	*/
	private void initReaders()
	{
		// This helper posts its messages to handler, so they are handled by MyHandler.
		bluetoothReaderHelper = new BluetoothReaderHelper(context, handler);
		bluetoothReaderHelper.setServerAddress("203.0.113.11");
		bluetoothReaderHelper.setServerPort(10002);

		srBluetoothCardReader = new SRBluetoothCardReader(handler2, context);
		srBluetoothCardReader.l("203.0.113.10", 6000);

	}

	/*
		初始化界面
	*/
	private void initViews()
	{
		int realNameInfoItemHeight = (int) (30.0f * density);
		int realNameInfoMarginLeft = (int) (14.0f * density);
		int realNameInfoMarginBottom = (int) (5.0f * density);

		LinearLayout.LayoutParams realNameInfoItemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				realNameInfoItemHeight
		);

		LinearLayout.LayoutParams realNameInfoTextTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);

		LinearLayout.LayoutParams realNameInfoTextValueParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		realNameInfoTextValueParams.leftMargin = realNameInfoMarginLeft;
		realNameInfoTextValueParams.weight = 1.0f;

		LinearLayout.LayoutParams infoLineViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1
		);
		LinearLayout.LayoutParams infoLineViewParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);

		infoTitles = getResources().getStringArray(R.array.realName_id_title);
		// The loop reads infoTitles at indexes 0 to 8, so the title resource array needs at least
		// nine entries.
		infoValueViews = new TextView[9];

		for (int i = 0; i < 9; i++)
		{
			LinearLayout itemLayout = new LinearLayout(context);
			// Row 7 holds the address and wraps its content with vertical padding, because it can
			// span several lines; every other row has a fixed height of 30 dp.
			if (i == 7)
			{
				itemLayout.setLayoutParams(infoLineViewParams2);
				itemLayout.setPadding(0, realNameInfoMarginBottom, 0, realNameInfoMarginBottom);
			} else
			{
				itemLayout.setLayoutParams(realNameInfoItemParams);
			}
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView itemTitleText = new TextView(context);
			itemTitleText.setLayoutParams(realNameInfoTextTitleParams);
			itemTitleText.setText(infoTitles[i]);
			itemTitleText.setTextColor(getResources().getColor(R.color.c6));

			TextView itemValueText = new TextView(context);
			itemValueText.setLayoutParams(realNameInfoTextValueParams);
			itemValueText.setText("");
			itemValueText.setTextColor(getResources().getColor(R.color.c16));

			infoValueViews[i] = itemValueText;

			itemLayout.addView(itemTitleText);
			itemLayout.addView(itemValueText);
			realNameIdInfo.addView(itemLayout);

			View view1 = new View(context);
			view1.setLayoutParams(infoLineViewParams);
			view1.setBackgroundResource(R.color.c7);
			// A divider View is created on every pass but is added only after rows 0 to 7.
			if (i != 8)
			{
				realNameIdInfo.addView(view1);
			}
		}
	}

	/*
		转换IdCard
	*/
	private IdentityBean convertIdCard(IdCard idCard)
	{
		if (idCard == null)
			return null;

		IdentityBean identityBean = new IdentityBean();
		identityBean.setCardNo(idCard.getCardNo());
		identityBean.setName(idCard.getName());
		identityBean.setSex(idCard.getSex());
		identityBean.setNation(idCard.getEthnicity());
		identityBean.setBirth(idCard.getBirth());
		identityBean.setPeriod(idCard.getPeriod());
		identityBean.setAddress(idCard.getAddress());
		identityBean.setAuthority(idCard.getAuthority());
		identityBean.setImage(idCard.getAvatar());
		identityBean.setUuid(idCard.getUuid());
		identityBean.setNfcSignature(idCard.getSignStr());
		identityBean.setDn(idCard.getDn());

		return identityBean;
	}

	/*
		转换IdentityCardZ
	*/
	private IdentityBean convertIdentityCardZ(IdentityCardZ idCard)
	{
		if (idCard == null)
			return null;

		IdentityBean identityBean = new IdentityBean();
		identityBean.setCardNo(idCard.cardNo);
		identityBean.setName(idCard.name);
		identityBean.setSex(idCard.sex);
		identityBean.setNation(idCard.ethnicity);
		identityBean.setBirth(idCard.birth);
		identityBean.setPeriod(idCard.period);
		identityBean.setAddress(idCard.address);
		identityBean.setAuthority(idCard.authority);
		identityBean.setImage(idCard.avatar);
		identityBean.setUuid(idCard.photoTag);
		identityBean.setNfcSignature(idCard.nfcSignature);
		identityBean.setDn(idCard.dn);

		return identityBean;
	}


	/*
		转换IdentityCardZ(cn.com.ralvivan)
	 */
	private IdentityBean convertSenterCard(cn.com.ralvivan.model.IdentityCardZ idCard)
	{
		if (idCard == null)
			return null;

		IdentityBean identityBean = new IdentityBean();
		identityBean.setCardNo(idCard.cardNo);
		identityBean.setName(idCard.name);
		identityBean.setSex(idCard.sex);
		identityBean.setNation(idCard.ethnicity);
		identityBean.setBirth(idCard.birth);
		identityBean.setPeriod(idCard.period);
		identityBean.setAddress(idCard.address);
		identityBean.setAuthority(idCard.authority);
		identityBean.setImage(idCard.avatar);
		identityBean.setUuid(idCard.Uuid);
		identityBean.setNfcSignature(idCard.SignStr);
		identityBean.setDn(idCard.dn);

		return identityBean;
	}


	/*
		处理身份证读取后信息
	*/
	private void handleIdentityRead(IdentityBean identityBean, boolean isValiditeCheck)
	{
		if (identityBean == null
				|| identityBean.getImage() == null || identityBean.getImage().length <= 0
				|| TextUtils.isEmpty(identityBean.getCardNo())
				|| TextUtils.isEmpty(identityBean.getName())
				|| TextUtils.isEmpty(identityBean.getSex())
				|| TextUtils.isEmpty(identityBean.getNation())
				|| TextUtils.isEmpty(identityBean.getBirth())
				|| TextUtils.isEmpty(identityBean.getPeriod())
				|| TextUtils.isEmpty(identityBean.getAddress())
				|| TextUtils.isEmpty(identityBean.getAuthority()))
		{
			ToastUtils.toast(getString(R.string.realName_id_tip_1));
			return;
		}
		cardNo = identityBean.getCardNo();
		// Card numbers starting with either prefix stop here with a tip, and no field is updated.
		if (cardNo.startsWith("54") || cardNo.startsWith("65"))
		{
			ToastUtils.toast(getString(R.string.realName_id_tip_2));
			return;
		}
		if (isValiditeCheck)
		{
			SimpleDateFormat sdft = new SimpleDateFormat(FileUtils.pattern, Locale.getDefault());
			final String currentDate = serverDate != null ? sdft.format(serverDate) : null;
			Logger.d("serverDate=" + currentDate);
			Logger.d("identityBean.getPeriod()=" + identityBean.getPeriod());
			try
			{
				//证件有效期限
				String[] periodStr = (identityBean.getPeriod().split("-"));
				if (periodStr.length == 2)
				{
					String period1Str = periodStr[0];
					String period2Str = periodStr[1];

					Date issueDate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(period1Str);//发证日期
					Date expireDate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(period2Str);//期限日期

					if (serverDate != null)
					{
						// The card is rejected if it was issued after the server time or expired
						// before it.
						if (issueDate.after(serverDate) || expireDate.before(serverDate))
						{
							ToastUtils.toast(getString(R.string.realName_id_tip_3));
							return;
						}
					}
				}
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		this.identityBean = identityBean;

		operatorEndDate = new Date();
		operatorName = "读身份证_返回结果";
		saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

		identityReadFinishTime = AppHelper.getInstance().getCurrentDate();
		identityImage = identityBean.getImage();

		// If the bytes do not decode to a bitmap, the original bytes are kept and uploaded as they
		// are.
		Bitmap mbitmap = BitmapFactory.decodeByteArray(identityImage, 0, identityImage.length);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (mbitmap != null)
		{
			mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			identityImage = baos.toByteArray();
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String dateString = sdf.format(new Date());
		// The photo filename follows the pattern "1-1-baidu-", then the card number, then
		// "-yyyyMMddHHmmss.jpg"; it names the uploaded file part and is forwarded to later
		// screens.
		headImageFileName = "1-1-baidu-" + cardNo + "-" + dateString + ".jpg";

		// Glide is given the application context and a target size of 120 by 150 dp for the head
		// image.
		Glide.with(context.getApplicationContext())
				.load(identityImage)
				.placeholder(R.mipmap.realname_head_default)
				.error(R.mipmap.realname_head_default)
				.override((int) (120.0f * density), (int) (150.0f * density))
				.into(realNameIdHead);

		infoValueViews[0].setText(getString(R.string.identityCard));
		infoValueViews[1].setText(identityBean.getCardNo());
		infoValueViews[2].setText(identityBean.getName());
		infoValueViews[3].setText(identityBean.getSex());
		infoValueViews[4].setText(identityBean.getNation());
		infoValueViews[5].setText(identityBean.getBirth());
		infoValueViews[6].setText(identityBean.getPeriod());
		infoValueViews[7].setText(identityBean.getAddress());
		infoValueViews[8].setText(identityBean.getAuthority());

		//上传身份证信息
		uploadIdentityInfo(identityImage, identityBean);

	}

	/*
		上传身份证信息
	 */
	private void uploadIdentityInfo(byte[] identityImage, final IdentityBean bean)
	{
		RequestBody mBody = RequestBody.create(MediaType.parse("multipart/form-data"), identityImage);

		final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.addFormDataPart("file", headImageFileName, mBody);
		multipartBuilder.setType(MultipartBody.FORM);

		MultipartBody multipartBody = multipartBuilder.build();
		HashMap<String, String> map = new HashMap<>();
		map.put("ordersNo", orderNo);
		map.put("mobile", phoneNo);
		map.put("realNameId", realNameId);
		map.put("userName", bean.getName().trim());
		map.put("cardNo", bean.getCardNo().trim());
		map.put("cardAddress", bean.getAddress().trim());
		map.put("authortity", bean.getAuthority().trim());
		map.put("cardValidity", bean.getPeriod().trim());
		// "男" is sent as "0", and any other sex value is sent as "1".
		map.put("gender", bean.getSex().trim().equals("男") ? "0" : "1");
		map.put("nation", bean.getNation().trim());
		map.put("avatarUrl", headImageFileName);
		map.put("identityReadFinishTime", identityReadFinishTime);
		// This is also kept in a field so that the verify and photo screens receive the same
		// value.
		readCardType = (readerType == 13) ? "2" : "1";//读卡方式 2-OCR读卡 1-其他读卡
		map.put("readCardType", readCardType);

		map.put("identityBackFinishTime", identityBackFinishTime); //身份证反面读取结束时间
		map.put("identityFrontFinishTime", identityFrontFinishTime);//身份证正面读取结束时间
		map.put("frontPic", frontPic); //身份证正面照片
		map.put("backPic", backPic);//身份证反面照片

		// Readers deliver birth as yyyy年MM月dd日, which is reformatted to yyyyMMdd; for example, 2
		// January of a year Y becomes Y0102. An unparsable or empty birth is sent as an empty
		// string.
		String birth = bean.getBirth();//yyyy年MM月dd日
		String birthday = "";
		try
		{
			if (!TextUtils.isEmpty(birth))
			{
				Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(birth);
				birthday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		map.put("birthday", birthday);//身份证出生日期(yyyyMMdd)
		map.put("dn", bean.getDn());

		Observable<HttpResult> observable = Api.getTokenService().uploadRealNameInfo(multipartBody, toJson(map));
		requestWithProgress(observable, new ProgressObserver(this)
		{
			@Override
			protected void onDataReceived(String response)
			{
				promptFrontOrNot();
			}
		});

		// OCR beans carry no NFC signature, so only other reading methods send one; the readers
		// handled by MyHandler case 0 set it to an empty string.
		if (readerType != 13)//OCR信息不需要上传
		{
			Map<String, String> map6_back = new HashMap<>();
			map6_back.put("uuid", bean.getUuid());
			map6_back.put("nfcSignature", bean.getNfcSignature().trim());
			map6_back.put("mobile", phoneNo);
			Observable<HttpResult> observable2 = Api.getTokenService().uploadNfcSignature(encryptMap(map6_back));
			requestWithProgress(observable2, new ProgressObserver(this, false)
			{
				@Override
				protected void onDataReceived(String response)
				{

				}
			});
		}
	}

	/*
		用于读卡handler
	*/
	private static class MyHandler extends Handler
	{
		private final WeakReference<RealNameActivity> activityRef;
		private RealNameActivity activity;

		private MyHandler(RealNameActivity activity)
		{
			activityRef = new WeakReference(activity);
			this.activity = activityRef.get();
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (activity == null || activity.destroyed)
			{
				return;
			}
			// Messages with arg2 equal to 10 or 11 dismiss the progress dialog before being
			// handled; others leave it showing.
			if (msg.arg2 == 11 || msg.arg2 == 10)
			{
				if (activity.loadDialog != null)
				{
					activity.loadDialog.dismiss();
				}
			}
			switch (msg.what)
			{
				case -4:
					ToastUtils.toastLong("关闭设备失败");
					break;
				case -3:
					ToastUtils.toastLong("读取信息失败");
					break;
				case -2:
					ToastUtils.toastLong("初始化设备失败");
					break;
				case -1:
					ToastUtils.toastLong("打开设备失败");
					break;
				case 0://读卡结果
					Bundle data = msg.getData();
					// The array is read by fixed index: name, sex, nation, birth, address, number,
					// authority and period at indexes 0 to 7.
					String[] cardInfo = data.getStringArray("cardInfo");
					byte[] cardInfoImg = data.getByteArray("cardInfoImg");
					if (cardInfo != null)
					{
						String name = PubFun.nullToEmpty(cardInfo[0]).trim();
						String sex = PubFun.nullToEmpty(cardInfo[1]).trim();
						String nation = PubFun.nullToEmpty(cardInfo[2]).trim();
						String birth = PubFun.nullToEmpty(cardInfo[3]).trim();
						String address = PubFun.nullToEmpty(cardInfo[4]).trim();
						String idNo = PubFun.nullToEmpty(cardInfo[5]).trim();
						String authority = PubFun.nullToEmpty(cardInfo[6]).trim();
						String period = PubFun.nullToEmpty(cardInfo[7]).trim();

						// Converts yyyyMMdd-yyyyMMdd to yyyy.MM.dd-yyyy.MM.dd, the format that the
						// validity check parses. A single date becomes yyyy.MM.dd, and an end part
						// shorter than 7 characters, such as a word meaning no expiry, is appended
						// unchanged.
						String[] periodArray = period.replace(" ", "").split("-");
						period = "";
						if (periodArray.length == 1)//有效期只有一个日期 如yyyyMMdd
						{
							String period_ = periodArray[0];
							if (!TextUtils.isEmpty(period_))
								period = period_.substring(0, 4) + "." + period_.substring(4, 6) + "." + period_.substring(6, 8);
						} else
						{
							if (!TextUtils.isEmpty(periodArray[0]) && !TextUtils.isEmpty(periodArray[1]))
							{
								if (periodArray.length >= 1)
								{
									period = periodArray[0].substring(0, 4) + "." + periodArray[0].substring(4, 6) + "." +
											periodArray[0].substring(6, 8) + "-";
								}
								if (periodArray.length >= 2)
								{
									if (periodArray[1].length() >= 7)
									{
										period += periodArray[1].substring(0, 4) + "." + periodArray[1].substring(4, 6) + "." +
												periodArray[1].substring(6, 8);
									} else
									{
										period += periodArray[1];
									}
								}
							}
						}
						try
						{
							// Birth arrives as yyyyMMdd and is rewritten as yyyy年MM月dd日, the
							// format that uploadIdentityInfo parses back; if parsing fails, the
							// raw value is kept.
							if (!TextUtils.isEmpty(birth))
							{
								Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(birth);
								if (date != null)
								{
									birth = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
								}
							}
						} catch (ParseException e)
						{
							e.printStackTrace();
						}

						IdentityBean bean = new IdentityBean();
						bean.setCardNo(idNo);
						bean.setName(name);
						bean.setSex(sex);
						bean.setNation(nation);
						bean.setBirth(birth);
						bean.setPeriod(period);
						bean.setAddress(address);
						bean.setAuthority(authority);

						bean.setImage(cardInfoImg);
						// Readers handled here provide no uuid, signature or dn, so empty strings
						// are set in place of null, which keeps the trim in uploadIdentityInfo
						// from failing.
						bean.setUuid("");
						bean.setNfcSignature("");
						bean.setDn("");

						activity.handleIdentityRead(bean, true);
					}
					break;
				case 101:
					ToastUtils.toastLong("读取信息失败");
					break;
				case 110:
					ToastUtils.toastLong("打开设备失败");
					break;
				case 200:
					ToastUtils.toastLong("打开设备失败");
					Logger.d(msg.getData().getString("e"));
					break;
				case 10000001:
					Logger.d("read card start");
					break;
				case 20000002:
					Logger.d("read card progress" + (int) msg.obj);
					break;
				case 30000003:
					Logger.d("read card success");
					ToastUtils.toast("读卡成功");
					break;
				case 30000004:
					Logger.d("read card result");
					cn.com.ralvivan.model.IdentityCardZ senterCard = (cn.com.ralvivan.model.IdentityCardZ) msg.obj;
					// Spaces are removed from birth before conversion; the converted card then
					// goes through the same checks as every other read.
					senterCard.birth = senterCard.birth.replace(" ", "");
					activity.handleIdentityRead(activity.convertSenterCard(senterCard), true);
					break;
				case 40000004:
					Logger.d("read photo success");
					break;
				case 90000008:
					Logger.d("read card warning");
					break;
				case 90000009:
					Logger.d("read card failed");
					final int bret = msg.arg1;
					Logger.d("bret=" + bret);
					// Codes without an entry in errorMessageForCode map to an empty message, and
					// no toast is shown for them.
					String errorMessage = activity.errorMessageForCode(bret);
					if (!TextUtils.isEmpty(errorMessage))
					{
						ToastUtils.toastLong(errorMessage);
					}
					break;
				default:
					break;
			}
		}
	}

	/*
	用于读卡handler
	*/
	private static class MyHandler2 extends Handler
	{
		private final WeakReference<RealNameActivity> activityRef;
		private RealNameActivity activity;

		private MyHandler2(RealNameActivity activity)
		{
			activityRef = new WeakReference(activity);
			this.activity = activityRef.get();
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (activity == null || activity.destroyed)
			{
				return;
			}
			switch (msg.what)
			{
				case 0:
					if (activity.loadDialog != null)
					{
						activity.loadDialog.dismiss();
					}
					final IdentityCardZ zCard = (IdentityCardZ) msg.obj;
					activity.handleIdentityRead(activity.convertIdentityCardZ(zCard), true);
					break;
				case 11:
					if (activity.loadDialog != null)
					{
						activity.loadDialog.dismiss();
					}
					final IdCard idCard = (IdCard) msg.obj;
					activity.handleIdentityRead(activity.convertIdCard(idCard), true);
					break;
				case 20000002:
					break;
				default:
					if (activity.loadDialog != null)
					{
						activity.loadDialog.dismiss();
					}
					ToastUtils.toast(msg.obj.toString());
					break;
			}
		}
	}

	/*
		获取错误信息
	*/
	private String errorMessageForCode(int bret)
	{
		String errorMsg = "";
		switch (bret)
		{
			case -1:		//服务器连接失败
				errorMsg = "服务器连接失败!";
				break;
			case -2:		//读卡失败
				errorMsg = "读卡失败!";
				break;
			case 0:
				errorMsg = "读卡失败!";
				break;
			case 1:
				errorMsg = "读卡失败!";
				break;
			case 2:
				errorMsg = "读卡失败!";
				break;
			case 3:			//网络超时
				errorMsg = "网络超时!";
				break;
			case 4:
				errorMsg = "读卡失败!";
				break;
			case 5:			//照片解码失败
				errorMsg = "照片解码失败!";
				break;
		}
		return errorMsg;
	}

	/**
	 * The flag is set before pending messages are removed, so a message already being handled sees
	 * it at its next check.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		//移除所有待处理消息
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		handler2.removeCallbacksAndMessages(null);
	}

	/*
		获取服务器当前时间
	*/
	private class GetServerDataAsyncTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			Map<String, String> map2 = new HashMap<>();
			Call<HttpResult> tokenCall = Api.getTokenService().getServerTime(encryptMap(map2));
			String result = executeCall(tokenCall);

			if (!TextUtils.isEmpty(result))
			{
				serverDate = new Date(Long.valueOf(result));
			}

			return null;
		}
	}

}
