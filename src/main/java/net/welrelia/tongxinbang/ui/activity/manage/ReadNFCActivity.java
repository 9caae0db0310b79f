package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.com.ralvivan.model.IdentityCardZ;

import com.cmcc.nativepackage.NFCReaderHelper;
import com.cmcc.nativepackage.ReaderCardTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * NFC 读身份证：身份证贴近手机后读卡，成功时以 RESULT_OK 返回 extra "identityBean"
 */
public class ReadNFCActivity extends BaseActivity {
    private NFCReaderHelper nfcHelper;
    private ReaderCardTask readerTask;
    private TextView tipView;
    private final Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("NFC读取身份证");
        setContentLayout(R.layout.activity_read_nfc);
        tipView = (TextView) findViewById(R.id.read_nfc_tip);

        nfcHelper = new NFCReaderHelper(context, handler);
        nfcHelper.setServerAddress("203.0.113.11");
        nfcHelper.setServerPort(10002);
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcHelper.enableNfc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcHelper.disable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (nfcHelper.isNFC(intent) && readerTask == null) {
            tipView.setText("正在读取，请勿移动身份证...");
            readerTask = new ReaderCardTask(nfcHelper, intent, handler);
            readerTask.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void onCardRead(IdentityCardZ idCard) {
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
        Intent intent = new Intent();
        intent.putExtra("identityBean", identityBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<ReadNFCActivity> activityRef;

        MyHandler(ReadNFCActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReadNFCActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 30000004:
                    activity.readerTask = null;
                    activity.onCardRead((IdentityCardZ) msg.obj);
                    break;
                case 90000009:
                    activity.readerTask = null;
                    activity.tipView.setText("请将身份证贴近手机背面的NFC区域");
                    ToastUtils.toast("读卡失败，请重新贴卡");
                    break;
            }
        }
    }
}
