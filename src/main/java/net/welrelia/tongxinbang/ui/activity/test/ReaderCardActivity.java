/*
 * Reads identity card data over NFC or through a Bluetooth reader and shows the fields and photo.
 * For NFC, the button enables NFC and a tag arrives through onNewIntent, which starts a
 * ReaderCardTask unless one is still running. For Bluetooth, the button opens
 * BluetoothDeviceListActivity for an address, then a plain thread runs IDCardRunnable. Both
 * helpers, the task and the runnable report to one Handler, whose message codes drive the display,
 * toasts and clearing readerTask.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ralvivan.model.IdentityCardZ;

import com.bumptech.glide.Glide;
import com.cmcc.nativepackage.BluetoothReaderHelper;
import com.cmcc.nativepackage.IDCardRunnable;
import com.cmcc.nativepackage.NFCReaderHelper;
import com.cmcc.nativepackage.ReaderCardTask;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class ReaderCardActivity extends BaseActivity {
    private Context context;

    private TextView name;
    private TextView sex;
    private TextView nationView;
    private TextView birthday;
    private TextView address;
    private TextView number;
    private TextView signedView;
    private TextView validateView;
    private ImageView image;
    private Button nfcStartButton;
    private Button bluetoothStartButton;

    /**
     * MyHandler holds the activity only weakly, so queued messages do not keep a finished activity
     * alive; onDestroy also drops pending messages.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Non-null while an NFC read runs; onNewIntent starts a task only when this is null, and the
     * handler clears it on the success, result and failure codes.
     */
    private ReaderCardTask readerTask = null;
    private NFCReaderHelper nfcHelper;
    private BluetoothReaderHelper bluetoothHelper;
    private String serverHost = "senter-online.cn";
    private int serverPort = 10002;
    private String btAddress = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        setContentLayout(R.layout.activity_reader_card);
        context = this;
        bindViews();

        // Both helpers share one handler, so NFC and Bluetooth reads report through the same
        // handleMessage.
        nfcHelper = new NFCReaderHelper(context, handler);
        bluetoothHelper = new BluetoothReaderHelper(context, handler);

        nfcHelper.setServerAddress(serverHost);
        nfcHelper.setServerPort(serverPort);

        bluetoothHelper.setServerAddress(serverHost);
        bluetoothHelper.setServerPort(serverPort);

        nfcStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clear();
                    // Failures to enable NFC are only printed; the log line below runs either way.
                    nfcHelper.enableNfc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.d("start read");
            }
        });

        bluetoothStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();

                Intent intent = new Intent(context, BluetoothDeviceListActivity.class);
                // Request code 0 links to onActivityResult, which reads the "btAddress" extra that
                // the list activity sets.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                btAddress = data.getStringExtra("btAddress");
                // checkBluetoothAddress accepts only the uppercase colon-separated form such as
                // "00:11:22:33:44:55" and returns false for null, so anything else only shows a
                // toast.
                if (BluetoothAdapter.checkBluetoothAddress(btAddress)) {
                    // The Bluetooth read runs on its own thread and answers through the handler;
                    // readerTask is not set on this path.
                    Thread thread = new Thread(new IDCardRunnable(handler, btAddress));
                    thread.start();
                } else {
                    ToastUtils.toast("蓝牙地址不合法");
                }
            }
        }
    }

    /**
     * Called before each NFC or Bluetooth start so fields from the previous card do not linger.
     */
    private void clear() {
        name.setText("");
        sex.setText("");
        nationView.setText("");
        birthday.setText("");
        address.setText("");
        number.setText("");
        signedView.setText("");
        validateView.setText("");
        image.setImageBitmap(null);
    }

    private void bindViews() {
        name = (TextView) findViewById(R.id.nfc_reader_name);
        sex = (TextView) findViewById(R.id.nfc_reader_sex);
        nationView = (TextView) findViewById(R.id.nfc_reader_nation);
        birthday = (TextView) findViewById(R.id.nfc_reader_birthday);
        address = (TextView) findViewById(R.id.nfc_reader_address);
        number = (TextView) findViewById(R.id.nfc_reader_number);
        signedView = (TextView) findViewById(R.id.nfc_reader_signed);
        validateView = (TextView) findViewById(R.id.nfc_reader_validate);
        image = (ImageView) findViewById(R.id.nfc_reader_image);
        nfcStartButton = (Button) findViewById(R.id.nfc_reader_start);
        bluetoothStartButton = (Button) findViewById(R.id.bluetooth_reader_start);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent_start");
        // Only NFC intents start a read; any other intent just shows a toast.
        if (nfcHelper.isNFC(intent)) {
            if (readerTask == null) {
                readerTask = new ReaderCardTask(nfcHelper, intent, handler);
                // A new cached thread pool is created for each read started here.
                readerTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[]{});
            }
        } else {
            ToastUtils.toast("");
        }
    }

    private void showCardInfo( IdentityCardZ identityCardZ) {
        name.setText(identityCardZ.name);
        sex.setText(identityCardZ.sex);
        nationView.setText(identityCardZ.ethnicity);
        birthday.setText(identityCardZ.birth);
        address.setText(identityCardZ.address);
        number.setText(identityCardZ.cardNo);
        signedView.setText(identityCardZ.authority);
        validateView.setText(identityCardZ.period);
        // Glide decodes the photo bytes; the application context keeps the request from being tied
        // to this activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(identityCardZ.avatar)
                .into(image);
    }

    /**
     * Used by the read-failed code; a code outside these cases returns the initial value.
     */
    private String getErrorMessage(int errorCode) {
        String errInfo = "";
        switch (errorCode) {
            case 1:
                errInfo = "";
                break;
            case 2:
                errInfo = "";
                break;
            case 3:
                errInfo = "";
                break;
            case 4:
                errInfo = "";
                break;
            case 5:
                errInfo = "";
                break;
            case -1:
                errInfo = "";
                break;
            case -2:
                errInfo = "";
                break;
        }
        return errInfo;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // NFC is turned off on every pause, so after returning the user must press the NFC button
        // again.
        nfcHelper.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<ReaderCardActivity> activityRef;

        public MyHandler(ReaderCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 brings the raw field array and photo bytes in the Bundle; fields are
                // trimmed and the validity period reformatted before display, and readerTask is
                // left as is.
                case 0x00000000:
                    Bundle bundle = msg.getData();
                    String[] cardInfo = bundle.getStringArray("cardInfo");
                    byte[] cardInfoImg = bundle.getByteArray("cardInfoImg");

                    if (cardInfo != null) {
                        // Assumes the array has at least eight entries in this fixed order.
                        String name = cardInfo[0].trim();
                        String sex = cardInfo[1].trim();
                        String ethnicity = cardInfo[2].trim();
                        String birth = cardInfo[3].trim();
                        String address = cardInfo[4].trim();
                        String cardNo = cardInfo[5].trim();
                        String authority = cardInfo[6].trim();
                        String period = cardInfo[7].trim();
                        // Spaces are removed before splitting on "-", so "20150101 - 20350101"
                        // becomes "20150101-20350101" and then "2015.01.01-2035.01.01".
                        period = period.replace(" ", "");
                        String[] split = period.split("-");
                        // A single part is treated as one date: "20150101" becomes "2015.01.01";
                        // the start must have at least eight characters.
                        if (split.length == 1) {
                            String start = split[0];
                            period = start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8);
                        } else {
                            String start = split[0];
                            String end = split[1];
                            if (end.length() >= 7) {
                                period = start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8) + "-" +
                                        end.substring(0, 4) + "." + end.substring(4, 6) + "." + end.substring(6, 8);
                            } else {
                                // A short end that is not a date, such as a word, is appended
                                // unchanged after the formatted start date.
                                period = start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8) + "-" + end;
                            }
                        }
                        IdentityCardZ identityCardZ = new IdentityCardZ();
                        identityCardZ.name = name;
                        identityCardZ.sex = sex;
                        identityCardZ.ethnicity = ethnicity;
                        identityCardZ.birth = birth;
                        identityCardZ.address = address;
                        identityCardZ.cardNo = cardNo;
                        identityCardZ.authority = authority;
                        identityCardZ.period = period;
                        identityCardZ.avatar = cardInfoImg;

                        activityRef.get().showCardInfo(identityCardZ);
                    }
                    break;

                case -3:
                    ToastUtils.toast("");
                    break;
                case -2:
                    ToastUtils.toast("");
                    break;
                case 110:
                    ToastUtils.toast("打开设备失败");
                    break;
                case -1:
                    ToastUtils.toast("打开设备失败");
                    break;
                case 101:
                    ToastUtils.toast("");
                    break;
                case 200:
                    ToastUtils.toast("打开设备失败200");
                    String errorMsg = msg.getData().getString("");
                    Logger.d(errorMsg);
                    break;

                case 10000001:
                    Logger.d("read card start");
                    break;
                case 20000002:
                    // Progress messages carry an Integer in msg.obj.
                    Logger.d("read card progress" + ((Integer) msg.obj).intValue());
                    break;
                case 30000003:
                    Logger.d("read card success");
                    ToastUtils.toast("");
                    // Clearing the task lets the next NFC tag start a fresh read.
                    activityRef.get().readerTask = null;
                    break;
                case 30000004:
                    //更新身份信息
                    Logger.d("read card result");
                    // This code carries a ready IdentityCardZ in msg.obj, so no parsing happens
                    // here, unlike code 0.
                    IdentityCardZ identityCardZ = (IdentityCardZ) msg.obj;
                    Logger.d("identityCardZ.address=" + identityCardZ.address);
                    activityRef.get().showCardInfo(identityCardZ);
                    activityRef.get().readerTask = null;
                    break;
                case 40000004:
                    Logger.d("read photo success");
                    break;
                case 90000008:
                    Logger.d("read card warning");
                    break;
                case 90000009:
                    Logger.d("read card failed");
                    // The error code comes in msg.obj; when it is null the toast is skipped, but
                    // the task is still cleared.
                    Integer errorCode = (Integer) msg.obj;
                    if (errorCode != null) {
                        ToastUtils.toast(activityRef.get().getErrorMessage(errorCode));
                    }
                    activityRef.get().readerTask = null;
                    break;
            }
        }
    }

}
