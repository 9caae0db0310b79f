/*
 * Shows the photographed back of an identity card for confirmation and, on next, uploads it and
 * hands the recognised fields to IdentityBackInfoActivity. It receives the image path,
 * realNameMobile, realNameId and identityBean from the launching intent, loads the bitmap once,
 * and keeps it for the upload. The temporary image file at path is deleted by the title's back
 * arrow, by retry, by the system back key, and once an upload response reaches onDataReceived.
 * Results from the info screen are passed back to this screen's caller, with backPic added on
 * success.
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
import net.welrelia.tongxinbang.model.bean.IdentityBackResultBean;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdentityBackConfirmActivity extends BaseActivity
{
    private String realNameMobile;
    private String realNameId;
    private IdentityBean identityBean;
    private Bitmap bitmap;
    /**
     * Path of the captured image file; when it is null or empty there is nothing to delete.
     */
    private String path;
    /**
     * File name sent with the upload; set in uploadBackPic and later returned to the caller as the
     * backPic extra.
     */
    private String backPic;

    @BindView(R.id.identity_back_confirm_image)
    ImageView identity_back_confirm_image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("反面照确认");
        setContentLayout(R.layout.activity_identity_back_confirm);
        setLeftOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!TextUtils.isEmpty(path))
                {
                    FileUtils.deleteFile(path);
                }
                finish();
            }
        });
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        realNameMobile = intent.getStringExtra("realNameMobile");
        realNameId = intent.getStringExtra("realNameId");
        identityBean = intent.getParcelableExtra("identityBean");
        // The decoded bitmap is kept in a field because the upload encodes this same object
        // instead of re-reading the file.
        bitmap = ImageUtils.loadBitmapFromPath(path);
        if(bitmap!=null)
        {
            identity_back_confirm_image.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initView2()
    {

    }

    @OnClick({R.id.identity_back_confirm_retry,R.id.identity_back_confirm_next})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.identity_back_confirm_retry:
                if(!TextUtils.isEmpty(path))
                {
                    FileUtils.deleteFile(path);
                }
                finish();
                break;
            case R.id.identity_back_confirm_next:
                uploadBackPic();
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadBackPic()
    {
        // The same name is used as the multipart file name and as backUrl in the parameter map.
        backPic = "id_card_back_"+realNameMobile+"_"+FileUtils.getTimestamp()+".jpg";

        Map<String,String> map = new HashMap<>();
        map.put("realNameId",realNameId);
        map.put("backUrl",backPic);
        map.put("realNameMobile",realNameMobile);

        // The bitmap is encoded in memory and sent as a single part named file1, while the other
        // fields go through encryptMap.
        byte[] data = ImageUtils.bitmapToPngBytes(bitmap);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        builder.addFormDataPart("file1", backPic, body);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        requestWithProgress(Api.getTokenService().uploadIdentityBack(multipartBody,encryptMap(map)),new ProgressObserver(IdentityBackConfirmActivity.this)
        {
            @Override
            protected void onDataReceived(String data)
            {
                // A response counts as a readable card back only when validite is non-empty;
                // otherwise a toast asks for a correct photo and the user stays on this screen.
                IdentityBackResultBean backResultBean = new Gson().fromJson(data,IdentityBackResultBean.class);
                if(backResultBean!=null)
                {

                    if(!TextUtils.isEmpty(backResultBean.getValidite()))
                    {
                        String period = backResultBean.getValidPeriod();
                        String authority = backResultBean.getIssueAuthority();
                        String validite = backResultBean.getValidite();

                        // Started with request code 1 so onActivityResult can match the info
                        // screen's answer.
                        Intent intent = new Intent(IdentityBackConfirmActivity.this.context,IdentityBackInfoActivity.class);
                        intent.putExtra("period",period);
                        intent.putExtra("authority",authority);
                        intent.putExtra("validite",validite);
                        intent.putExtra("identityBean",identityBean);
                        startActivityForResult(intent,1);
                    }else
                    {
                        ToastUtils.toast("请上传正确的身份证照片");
                    }

                }
                // This runs whether or not validite was present; a second tap on next still works,
                // because the upload uses the in-memory bitmap and not the file.
                if(!TextUtils.isEmpty(path))
                {
                    FileUtils.deleteFile(path);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the info screen's data intent, which holds identityBean and validite, is
        // reused, extended with backPic, and set as this screen's result.
        if(resultCode== Activity.RESULT_OK&&requestCode==1)
        {
            data.putExtra("backPic",backPic);
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        // If the user chose retry on the info screen, this screen also closes with
        // RESULT_CANCELED, so the camera screen shows again.
        if(resultCode== Activity.RESULT_CANCELED&&requestCode==1)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public void onBackPressed()
    {
        if(!TextUtils.isEmpty(path))
        {
            FileUtils.deleteFile(path);
        }
        super.onBackPressed();
    }
}
