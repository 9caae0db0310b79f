/*
 * Shows the captured ID-card front photo and lets the user either discard it or upload it for
 * recognition. The upload re-encodes the bitmap as PNG bytes and sends them as a multipart part
 * whose file name is built from the mobile number and a timestamp. The id, mobile and file name go
 * through encryptMap as extra parameters. A response with a non-empty card number is copied into
 * an IdentityBean, and IdentityFrontInfoActivity is started with request code 1. That screen's
 * result is passed up to this screen's caller, with the file name added. Back, title-left and
 * retry delete the local photo, and so does any parsed upload response.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.IdentityFrontResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description : 身份证正面照片确认页
 */
public class IdentityFrontConfirmActivity extends BaseActivity {
    @BindView(R.id.identity_front_confirm_image)
    ImageView identity_front_confirm_image;

    /**
     * Local photo file written by the capture screen. It is deleted on back, retry and title-left,
     * and after the upload response is handled, so it must not be read after those points.
     */
    private String path;
    /**
     * Decoded once in onCreate and reused for both the preview image and the upload bytes, so
     * re-pressing next after the file is deleted still uploads from memory.
     */
    private Bitmap picBitmap;
    private String realNameMobile;
    private String realNameId;
    /**
     * Set only inside uploadFrontPic; onActivityResult returns it as the "frontPic" extra, so it
     * is meaningful only after an upload has been started.
     */
    private String frontPic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("正面照确认");
        setContentLayout(R.layout.activity_identity_front_confirm);
        // The title-bar left button behaves like retry and back: it deletes the temporary photo
        // before closing.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteFile(path);
                }
                finish();
            }
        });
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        realNameMobile = intent.getStringExtra("realNameMobile");
        realNameId = intent.getStringExtra("realNameId");
        // Must run after the extras are read, because the bitmap is loaded from the "path" extra.
        picBitmap = ImageUtils.loadBitmapFromPath(path);
        if (picBitmap != null) {
            identity_front_confirm_image.setImageBitmap(picBitmap);
        }
    }

    @OnClick({R.id.identity_front_confirm_retry, R.id.identity_front_confirm_next})
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing without setResult gives the capture screen RESULT_CANCELED, which it
            // ignores, so the user lands back on the camera to shoot again.
            case R.id.identity_front_confirm_retry:
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteFile(path);
                }
                finish();
                break;
            case R.id.identity_front_confirm_next:
				uploadFrontPic();
                break;
            default:
                break;
        }
    }

    private void uploadFrontPic() {
        // For a mobile M and timestamp T this yields "id_card_front_M_T.jpg". The same name is
        // sent as the form file name and as "frontUrl", so the request and the later "frontPic"
        // result agree.
        frontPic = "id_card_front_" + (realNameMobile + "_" + FileUtils.getTimestamp()) + ".jpg";
        Map<String, String> outerXmlMap = new HashMap<>();
        outerXmlMap.put("realNameId", realNameId);
        outerXmlMap.put("frontUrl", frontPic);
        outerXmlMap.put("realNameMobile", realNameMobile);

        //创建表单数据  
        byte[] bitmapdata = ImageUtils.bitmapToPngBytes(picBitmap);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody body = RequestBody
                .create(MediaType.parse("multipart/form-data"), bitmapdata);
        //添加图片数据，body创建的请求体  
        builder.addFormDataPart("file1", frontPic, body);
        // FORM makes the whole body multipart/form-data, so "file1" arrives as a file field with
        // frontPic as its name.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        requestWithProgress(
                Api.getTokenService().uploadIdentityFront(multipartBody, encryptMap(outerXmlMap)),
                new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String data) {
                        IdentityFrontResultBean frontResultBean = new Gson().fromJson(data, IdentityFrontResultBean.class);
                        // Only a non-empty card number counts as a recognised card. Otherwise the
                        // toast is shown and the user stays here and can press next again.
                        if (frontResultBean != null) {
                            // 1 获取正面信息结果对象, 并处理
                            if (!TextUtils.isEmpty(frontResultBean.getCardno())) {
                                IdentityBean identityBean = new IdentityBean();
                                identityBean.setCardNo(frontResultBean.getCardno());
                                identityBean.setAddress(frontResultBean.getAddress());
                                identityBean.setBirth(frontResultBean.getBirthday());
                                identityBean.setNation(frontResultBean.getFolk());
                                identityBean.setSex(frontResultBean.getSex());
                                identityBean.setName(frontResultBean.getName());
                                // 2 获取头像，进入正面信息确认界面
                                String headerPic = frontResultBean.getHeaderPic();
                                // The portrait is passed on as a string, which the info screen
                                // loads with Glide.
                                Intent intent = new Intent(IdentityFrontConfirmActivity.this.context, IdentityFrontInfoActivity.class);
                                intent.putExtra("identityBean", identityBean);
                                intent.putExtra("headerPic", headerPic);
                                startActivityForResult(intent, 1);
                            } else {
                                ToastUtils.toast("请上传正确的身份证照片");
                            }
                        }
                        // Runs whether or not recognition succeeded, so the photo file is gone
                        // after any parsed response.
                        if (!TextUtils.isEmpty(path)) {
                            FileUtils.deleteFile(path);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the info screen carries the confirmed identityBean; frontPic is added
        // so the caller receives both in one intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data.putExtra("frontPic", frontPic);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        // A cancel from the info screen, from its retry or back, closes this screen too. The
        // capture screen ignores the cancel and stays open. The data intent may be null here.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {
            setResult(Activity.RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public void initView2() {
    }

    @Override
    public void onBackPressed() {
        // Deleting the photo before leaving keeps back consistent with retry.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(path);
        }
        super.onBackPressed();
    }
}
