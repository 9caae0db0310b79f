package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;

/**
 * 云上门订单的实名登记：读卡与认证流程同 RealNameActivity（extras：orderNo、phoneNo、
 * orderCreateTime、selectCardTime、ysmAccount）；拍照一步由 TakePhoto2Activity 带上 ysmAccount 完成，
 * 拍照返回的位置交给 Sign2Activity 签名，签名返回后与拍照返回一样进入聊天。
 */
public class RealName2Activity extends RealNameActivity {
    private Intent photoIntent;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode == 13) {
            photoIntent = intent.setClass(this, TakePhoto2Activity.class).putExtra("ysmAccount", getIntent().getStringExtra("ysmAccount"));
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == RESULT_OK && requestCode == 13) {
            startActivityForResult(new Intent(photoIntent).setClass(this, Sign2Activity.class).putExtras(result), 17);
        } else {
            super.onActivityResult(requestCode == 17 ? 13 : requestCode, resultCode, result);
        }
    }
}
