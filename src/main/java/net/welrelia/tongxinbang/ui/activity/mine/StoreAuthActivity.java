/*
 * Shows and submits a store's verification form: the cardholder name, a bank card number, a bank
 * chosen from a resource list, and up to four images. On create, a nonzero storeEscalationId
 * fetches the saved record, and the authStatus extra decides whether that record is shown
 * read-only or editable. Slots 1, 3 and 4 take an image from the Matisse picker. Slot 2 is filled
 * by scanning a QR code, opening the matched page in BrowserActivity and taking back its
 * screenshot bytes. On submit, buildUploadParts turns the four image fields into a multipart body
 * and fills the shared field map; submitAuth then adds the form fields and sends both.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.AuthInfoBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.UploadImageResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.dialog.PhotoEgDialog;
import net.welrelia.tongxinbang.ui.dialog.SingleChoiceDialog;
import net.welrelia.tongxinbang.ui.dialog.TitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.widget.AddSpaceTextWatcher;
import net.welrelia.tongxinbang.ui.widget.MyPicSizeFilter;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StoreAuthActivity extends BaseActivity  {
    /**
     * Built once in onCreate and shown again on each tap of the bank name, so its list and
     * listener are set only once.
     */
    private SingleChoiceDialog bankChoiceDialog;
    @BindView(R.id.store_auth_name)
    EditText storeAuthName;
    @BindView(R.id.store_auth_bankNumber)
    EditText storeAuthBankNumber;
    @BindView(R.id.store_auth_bankName)
    TextView store_auth_bankName;
    @BindView(R.id.store_auth_status)
    TextView storeAuthStatus;
    @BindView(R.id.look1)
    TextView look1;
    @BindView(R.id.look2)
    TextView look2;
    @BindView(R.id.store_auth_upload_1)
    TextView store_auth_upload_1;
    @BindView(R.id.store_auth_upload_1_del)
    ImageView store_auth_upload_1_del;
    @BindView(R.id.store_auth_upload_1_iv)
    ImageView store_auth_upload_1_iv;
    @BindView(R.id.store_auth_upload_2)
    TextView store_auth_upload_2;
    @BindView(R.id.store_auth_upload_2_del)
    ImageView store_auth_upload_2_del;
    @BindView(R.id.store_auth_upload_2_iv)
    ImageView store_auth_upload_2_iv;
    @BindView(R.id.store_auth_upload_3)
    TextView store_auth_upload_3;
    @BindView(R.id.store_auth_upload_3_del)
    ImageView store_auth_upload_3_del;
    @BindView(R.id.store_auth_upload_3_iv)
    ImageView store_auth_upload_3_iv;
    @BindView(R.id.store_auth_upload_4)
    TextView store_auth_upload_4;
    @BindView(R.id.store_auth_upload_4_del)
    ImageView store_auth_upload_4_del;
    @BindView(R.id.store_auth_upload_4_iv)
    ImageView store_auth_upload_4_iv;
    @BindView(R.id.store_auth_submit)
    Button store_auth_submit;
    @BindView(R.id.store_auth_bankName_arrow)
    ImageView store_auth_bankName_arrow;//银行选择向下的箭头
    @BindView(R.id.store_auth_area1_title)
    LinearLayout store_auth_area1_title;//北京区的标题
    @BindView(R.id.store_auth_area1_content)
    LinearLayout store_auth_area1_content;//北京区的内容
    @BindView(R.id.store_auth_area1_space)
    Space store_auth_area1_space;

    @BindView(R.id.store_auth_area2_title)
    LinearLayout store_auth_area2_title;//除北京外的标题
    @BindView(R.id.store_auth_area2_content)
    LinearLayout store_auth_area2_content;//除北京外的内容
    @BindView(R.id.store_auth_area2_space)
    Space store_auth_area2_space;

    @BindView(R.id.store_auth_area3_title)
    LinearLayout store_auth_area3_title;//身份证
    @BindView(R.id.store_auth_area3_content)
    LinearLayout store_auth_area3_content;

    /**
     * Screenshot bytes returned by BrowserActivity under the "bitmap" extra; this is slot 2's only
     * upload source. The slot-2 delete button clears it, and submit refuses to proceed while it is
     * null or empty.
     */
    private byte[] captureBitmap;

    /**
     * Each image field holds either a server file name from loadAuthInfo, which has no URI scheme,
     * or a picker content URI string; "" means the slot is empty. buildUploadParts tells the two
     * kinds apart by the scheme.
     */
    private String authorizeImage1Url = "";//图片地址
    private String authorizeImage2Url = "";
    private String cardFrontUrl = "";//身份证正面地址
    private String cardBackUrl = "";//身份证反面地址

    /**
     * 0 means there is no saved record: nothing is fetched, and 0 is still sent as
     * storeEscalationId on submit.
     */
    private int storeEscalationId = 0;
    /**
     * Read from the intent; "1" and "3" make a loaded record read-only and "2" makes it editable.
     * Any other value leaves the upload slots as laid out.
     */
    private String authStatus="";
    /**
     * Shared by buildUploadParts, which writes the image keys, and submitAuth, which writes the
     * form fields. It is never cleared, so entries from an earlier submit attempt stay unless they
     * are overwritten.
     */
    private Map<String, String> map = new HashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.shop_auto));
        setContentLayout(R.layout.activity_store_auth);
        Intent intent = getIntent();
        storeEscalationId = intent.getIntExtra("storeEscalationId", 0);
        authStatus=intent.getStringExtra("authStatus");
        // Only a nonzero id has a record to fetch; otherwise the status line reports that no
        // verification exists.
        if (storeEscalationId != 0) {
            loadAuthInfo();
        } else {
            storeAuthStatus.setText("你尚未进行店铺认证");
        }

        // As written, the first branch runs and hides the area-2 and area-3 groups; the else would
        // hide the area-1 group instead. The submit handler uses the same condition to choose its
        // checks, so the two must stay in step.
        if ("beijing".equals("beijing")) {
            //北京地区
            store_auth_area2_title.setVisibility(View.GONE);
            store_auth_area2_content.setVisibility(View.GONE);
            store_auth_area2_space.setVisibility(View.GONE);

            store_auth_area3_title.setVisibility(View.GONE);
            store_auth_area3_content.setVisibility(View.GONE);
        } else {
            //除北京外
            store_auth_area1_title.setVisibility(View.GONE);
            store_auth_area1_content.setVisibility(View.GONE);
            store_auth_area1_space.setVisibility(View.GONE);
        }

        // 设置文本下划线
        look1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        look2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The dialog reads its items from the "data" argument and its heading from "title".
        bankChoiceDialog = new SingleChoiceDialog();
        Bundle bundle = new Bundle();
        ArrayList<String> bankList = new ArrayList<>();
        bankList.addAll(Arrays.asList(getResources().getStringArray(R.array.support_bank_list)));
        bundle.putStringArrayList("data", bankList);
        bundle.putString("title", getString(R.string.select_bankName_dialog_title));
        bankChoiceDialog.setArguments(bundle);
        bankChoiceDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes the same bankList that was handed to the dialog, so the chosen
                // row and the stored text match. Color c16 replaces the hint color once a bank is
                // set.
                store_auth_bankName.setText(bankList.get(position));
                store_auth_bankName.setTextColor(loadColor(R.color.c16));
            }
        });
        // Spaces are inserted while the number is typed; submitAuth strips every space, so "6222
        // 0212 3456" is sent as "622202123456".
        new AddSpaceTextWatcher(storeAuthBankNumber, 23).setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startLocation and stopLocation come from the base class. Submit reads lastLocation,
        // which the handler checks for null because a fix may not have arrived yet.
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

    private void loadAuthInfo() {
        // This local map shadows the field, so the lookup parameters never end up in the submit
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("storeEscalationId", String.valueOf(storeEscalationId));
        requestWithProgress(Api.getTokenService().getStoreAuthInfo(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                // A null parse result leaves the form untouched.
                AuthInfoBean authInfoBean = new Gson().fromJson(result, AuthInfoBean.class);
                if (authInfoBean != null) {
                    storeAuthStatus.setText(authInfoBean.getAuditStatus());
                    storeAuthName.setText(authInfoBean.getBankUserName());
                    storeAuthBankNumber.setText(authInfoBean.getBankNo());
                    store_auth_bankName.setText(authInfoBean.getBankName());
                    store_auth_bankName.setTextColor(loadColor(R.color.c16));
                    authorizeImage1Url = authInfoBean.getAuthorizeImage1();
                    // A null or empty second image becomes "", which the submit check treats as no
                    // stored image.
                    if (TextUtils.isEmpty(authInfoBean.getAuthorizeImage2())) {
                        authorizeImage2Url = "";
                    } else {
                        authorizeImage2Url=authInfoBean.getAuthorizeImage2();
                    }

                    cardFrontUrl = authInfoBean.getCardFrontUrl();
                    cardBackUrl = authInfoBean.getCardBackUrl();

                    // Statuses "1" and "3" lock every input, hide submit, and show all four stored
                    // images without delete buttons.
                    if (authStatus.equals("1")||authStatus.equals("3")){
                        // 只读展示，不可修改
                        store_auth_submit.setVisibility(View.GONE);
                        storeAuthName.setEnabled(false);
                        storeAuthBankNumber.setEnabled(false);
                        store_auth_bankName.setEnabled(false);
                        store_auth_bankName_arrow.setVisibility(View.GONE);
                        showRemoteImage(store_auth_upload_1, store_auth_upload_1_del, store_auth_upload_1_iv, authorizeImage1Url, 1);
                        showRemoteImage(store_auth_upload_2, store_auth_upload_2_del, store_auth_upload_2_iv, authorizeImage2Url, 2);
                        showRemoteImage(store_auth_upload_3, store_auth_upload_3_del, store_auth_upload_3_iv, cardFrontUrl, 3);
                        showRemoteImage(store_auth_upload_4, store_auth_upload_4_del, store_auth_upload_4_iv, cardBackUrl, 4);
                    }else if (authStatus.equals("2")){
                        // 可重新提交
                        store_auth_submit.setVisibility(View.VISIBLE);
                        showRemoteImageDeletable(store_auth_upload_1, store_auth_upload_1_del, store_auth_upload_1_iv, authorizeImage1Url, 1);
                        showRemoteImageDeletable(store_auth_upload_2, store_auth_upload_2_del, store_auth_upload_2_iv, authorizeImage2Url, 2);
                        showRemoteImageDeletable(store_auth_upload_3, store_auth_upload_3_del, store_auth_upload_3_iv, cardFrontUrl, 3);
                        showRemoteImageDeletable(store_auth_upload_4, store_auth_upload_4_del, store_auth_upload_4_iv, cardBackUrl, 4);

                    }

                }
            }
        });
    }

    @OnClick({R.id.store_auth_upload_1, R.id.store_auth_upload_1_del,R.id.look1,
            R.id.store_auth_upload_2, R.id.store_auth_upload_2_del,R.id.look2,
            R.id.store_auth_upload_3, R.id.store_auth_upload_3_del,
            R.id.store_auth_upload_4, R.id.store_auth_upload_4_del,
            R.id.store_auth_bankName, R.id.store_auth_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_auth_upload_1:
                // The request code equals the slot number; onActivityResult matches on it to
                // decide which field and view to fill.
                createImagePicker().forResult(1);
                break;
            case R.id.store_auth_upload_1_del:
                // The field is cleared before the reset, so the slot counts as empty for submit
                // and the reset is handed "".
                authorizeImage1Url = "";
                resetUploadSlot(store_auth_upload_1, store_auth_upload_1_del, store_auth_upload_1_iv, authorizeImage1Url, 1);
                break;
            case R.id.look1:
                // Opens the example photo for slot 1, with its title shown.
                PhotoEgDialog dialog0 = new PhotoEgDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("showTitle",true);
                bundle.putInt("pathId", R.mipmap.img_shop_auto);
                dialog0.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                if (fm != null) {
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, instead of throwing.
                    fm.beginTransaction().add(dialog0, "StoreAuthActivity").commitAllowingStateLoss();
                }
                break;
            case R.id.store_auth_upload_2:
                // Request code 111 routes the scanner's text result to the QR branch of
                // onActivityResult.
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.store_auth_upload_2_del:
                authorizeImage2Url = "";
                // Both values are cleared: submit needs captureBitmap to be non-empty and
                // authorizeImage2Url to be empty.
                captureBitmap = null;
                resetUploadSlot(store_auth_upload_2, store_auth_upload_2_del, store_auth_upload_2_iv, authorizeImage2Url, 2);
                break;

            case R.id.look2:
                // Opens the example screenshot for slot 2, without a title.
                PhotoEgDialog dialog = new PhotoEgDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("showTitle",false);
                bundle2.putInt("pathId", R.mipmap.img_jietu);
                dialog.setArguments(bundle2);
                FragmentManager fm2 = getSupportFragmentManager();
                if (fm2 != null) {
                    fm2.beginTransaction().add(dialog, "StoreAuthActivity").commitAllowingStateLoss();
                }
                break;

            case R.id.store_auth_upload_3:
                // Request codes 3 and 4 fill the ID card front and back slots.
                createImagePicker().forResult(3);
                break;
            case R.id.store_auth_upload_3_del:
                cardFrontUrl = "";
                resetUploadSlot(store_auth_upload_3, store_auth_upload_3_del, store_auth_upload_3_iv, cardFrontUrl, 3);
                break;
            case R.id.store_auth_upload_4:
                createImagePicker().forResult(4);
                break;
            case R.id.store_auth_upload_4_del:
                cardBackUrl = "";
                resetUploadSlot(store_auth_upload_4, store_auth_upload_4_del, store_auth_upload_4_iv, cardBackUrl, 4);
                break;
            case R.id.store_auth_bankName:
                bankChoiceDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.store_auth_submit:
                // Operator info gets the current local time as "yyyy-MM-dd HH:mm:ss" and the last
                // known address. It is skipped when there is no fix yet.
                if(lastLocation!= null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String dateString = format.format(new Date());
                    setOperatorInfo(dateString, lastLocation.getAddrStr());
                }

                if ("beijing".equals("beijing")) {
                    // A stored second image from a loaded record blocks submission until it is
                    // deleted; a fresh capture sets only captureBitmap and leaves
                    // authorizeImage2Url as "".
                    if (!TextUtils.isEmpty(authorizeImage2Url)) {
                        ToastUtils.toast("请更换照片重新提交");
                        return;
                    }
                    // Example: a picked slot-1 image plus a captured screenshot passes; a picked
                    // image with no capture shows the toast and stops.
                    if (authorizeImage1Url.equals("") || captureBitmap ==null|| captureBitmap.length==0) {
                        ToastUtils.toast("请上传授权牌照片");
                        return;
                    }
                } else {
                    // In the other branch, only the two ID card images are required.
                    if (cardFrontUrl.equals("")) {
                        ToastUtils.toast("请上传身份证正面照");
                        return;
                    }

                    if (cardBackUrl.equals("")) {
                        ToastUtils.toast("请上传身份证反面照");
                        return;
                    }
                }
                submitAuth();
                break;
            default:
                break;
        }
    }


    /**
     * Assigned inside the mapping step of buildUploadParts and read by submitAuth's chained call,
     * so that call must run after the mapping has finished.
     */
    private MultipartBody uploadBody = null;
    private void submitAuth() {

        // The first observable builds the parts. The lambda then fills the form fields and returns
        // the actual submit request, which is sent with uploadBody and the encrypted map.
        requestChainedWithProgress(buildUploadParts(), input -> {
            map.put("storeEscalationId", String.valueOf(storeEscalationId));
            map.put("storeUserName", SampleApplicationLike.tokenBean.getStoreUserName());
            map.put("storeMobile", SampleApplicationLike.tokenBean.getMobile());
            map.put("areaId", SampleApplicationLike.tokenBean.getAreaId());
            map.put("storeAddress", SampleApplicationLike.tokenBean.getAddress());
            // latitude and longitude are base-class fields and are sent whatever their current
            // values are.
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
            // Every submission sends the same type and an auditStatus of "1".
            map.put("type", "7");
            map.put("auditStatus", "1");
            Logger.d("storeAuthBankNumber=" + storeAuthBankNumber.getText().toString().replaceAll(" ", ""));
            // Spaces added by the text watcher are removed so that only digits are sent.
            map.put("bankNo", storeAuthBankNumber.getText().toString().replaceAll(" ", ""));
            map.put("bankName", store_auth_bankName.getText().toString());
            map.put("bankUserName", storeAuthName.getText().toString());
           return Api.getTokenService().submitStoreAuth(uploadBody, encryptMap(map));
        }, new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String result) {
                UploadImageResultBean resultBean = new Gson().fromJson(result, UploadImageResultBean.class);
                if (resultBean != null) {
                    String code = resultBean.getCode();
                    // The code is compared as the string "200". Any other code gives a failure
                    // toast, and a null parse result shows nothing at all.
                    if (!TextUtils.isEmpty(code) && code.equals("200")) {
                        ToastUtils.toast("提交成功，请您耐心等待");
                        finish();
                    } else {
                        ToastUtils.toast("提交失败");
                    }
                }
            }
        });
    }

    /**
     * 构建传到后台的流
     */
    private Observable<HttpResult> buildUploadParts() {
        // The order matters: index i picks fileKeyArr[i] and fileNameArr[i], so slot 1 is index 0
        // and the capture slot is index 1.
        List<String> parts = new ArrayList<>();
        parts.add(authorizeImage1Url);
        parts.add(authorizeImage2Url);
        parts.add(cardFrontUrl);
        parts.add(cardBackUrl);
        return Observable.just(parts)
                .map(new io.reactivex.functions.Function<List<String>, HttpResult>() {
                    @Override
                    public HttpResult apply(List<String> strings) throws Exception {
                        // The list built above always has four entries.
                        int partSize = strings.size();
                        String fileKey = "";
                        String fileName1 = "";
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        // One 14-digit timestamp is shared by all file names in this submit, e.g.
                        // mobile + "_cardFrontUrl_" + timestamp + ".jpg".
                        String dateString = format.format(new Date());
                        String[] fileKeyArr = new String[]{"authorizeImage1", "authorizeImage2", "cardFrontUrl", "cardBackUrl"};
                        String[] fileNameArr = new String[]{SampleApplicationLike.tokenBean.getMobile() + "_authorizeImage1_" + dateString + ".jpg",
                                SampleApplicationLike.tokenBean.getMobile() + "_authorizeImage2_" + dateString + ".jpg",
                                SampleApplicationLike.tokenBean.getMobile() + "_cardFrontUrl_" + dateString + ".jpg",
                                SampleApplicationLike.tokenBean.getMobile() + "_cardBackUrl_" + dateString + ".jpg"};

                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        for (int i = 0; i < partSize; i++) {
                            String uploadUrl = strings.get(i);
                            // Index 1 always gets a part, with an empty body when captureBitmap is
                            // null or empty. The builder therefore never ends up with zero parts,
                            // and build() does not fail for lack of parts.
                            if (i==1){
                                // 第二张图片使用扫码页面返回的截图
                                fileKey = fileKeyArr[i];
                                fileName1 = fileNameArr[i];
                                map.put(fileKey, fileName1);

                                byte[] bytes= captureBitmap;
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ((bytes == null || bytes.length <= 0) ? new byte[0] : bytes));
                                String fileName = "file" + i;
                                builder.addFormDataPart(fileName, fileName1, requestBody);
                                builder.setType(MultipartBody.FORM);
                            }else{
                                if (!TextUtils.isEmpty(uploadUrl) && Uri.parse(uploadUrl).getScheme() == null) {
                                    // An image kept from the loaded record is the server's own
                                    // file name: it is sent by that name, with no part.
                                    map.put(fileKeyArr[i], uploadUrl);
                                } else if (!TextUtils.isEmpty(uploadUrl)) {
                                    // The generated file name is recorded in the map under the
                                    // field key and reused as the part's file name, so both carry
                                    // the same name.
                                    fileKey = fileKeyArr[i];
                                    fileName1 = fileNameArr[i];
                                    map.put(fileKey, fileName1);
                                    // Image bytes are read from the content URI; null or empty
                                    // bytes become an empty body rather than skipping the part.
                                    byte[] bytes = ImageUtils.loadImageFromUri(StoreAuthActivity.this, Uri.parse(uploadUrl), false);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ((bytes == null || bytes.length <= 0) ? new byte[0] : bytes));
                                    // Part names follow the index, giving "file0", "file2" and
                                    // "file3" here and "file1" for the capture slot.
                                    String fileName = "file" + i;
                                    builder.addFormDataPart(fileName, fileName1, requestBody);
                                    builder.setType(MultipartBody.FORM);
                                }
                            }
                        }
                        // Stored in a field rather than returned, because the chained request in
                        // submitAuth reads it.
                        uploadBody = builder.build();
                        // The empty result only signals that the body is ready.
                        return new HttpResult();
                    }
                });
    }

    private SelectionCreator createImagePicker() {
        // One JPEG or PNG per pick, with camera capture allowed.
        return Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .addFilter(new MyPicSizeFilter(480, 480, 4 * 1024 * 1024))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "net.welrelia.tongxinbang.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(1)
                .imageEngine(new GlideEngine());
    }

    /**
     * 展示远程图片
     */
    private void showRemoteImage(TextView textView, ImageView delButton, ImageView imageView, String url,int index) {
       // Stored values are server file names, so the image host is prefixed to form the load
       // address. The upload prompt, the delete button and, for slots 1 and 2, the example link
       // are all hidden.
       Glide.with(context).load(AppHelper.imageHost("image-host.example") + url).centerCrop().crossFade().into(imageView);
        delButton.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        if (index==1){
            look1.setVisibility(View.GONE);
        }else if (index==2){
            look2.setVisibility(View.GONE);
        }
    }

    private void showRemoteImageDeletable(TextView textView, ImageView delButton, ImageView imageView, String url,int index) {
       Glide.with(context).load(AppHelper.imageHost("image-host.example") + url).centerCrop().crossFade().into(imageView);
        // Same as showRemoteImage except that the delete button stays visible, which lets the user
        // clear the slot and choose again.
        delButton.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        if (index==1){
            look1.setVisibility(View.GONE);
        }else if (index==2){
            look2.setVisibility(View.GONE);
        }
    }

    private boolean isOnlineServiceUrl(String content) {
        // A missing scan result is never treated as an allowed page.
        if (content == null) {
            return false;
        }
        Uri uri = Uri.parse(content.trim());
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String host = uri.getHost();
        // Rejects input that has no scheme, authority or host, and any authority containing a
        // backslash.
        if (scheme == null || authority == null || host == null || authority.contains("\\")) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("online.10086.cn") || host.endsWith(".online.10086.cn");
    }

    /**
     * 重置选择文件的ImageView
     */
    private void resetUploadSlot(TextView textView, ImageView delButton, ImageView imageView, String url,int index) {
      // Callers clear the field first, so the image view is given an empty string.
      Glide.with(context).load(url).centerCrop().crossFade().into(imageView);
        delButton.setVisibility(View.GONE);
        // The upload prompt returns, and for slots 1 and 2 so does the example link.
        textView.setVisibility(View.VISIBLE);
        if (index==1){
            look1.setVisibility(View.VISIBLE);
        }else if (index==2){
            look2.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and cancelled scans change nothing.
        if (resultCode== Activity.RESULT_OK) {
           List<Uri> uris = Matisse.obtainResult(data);
            // Only the first URI is used, matching maxSelectable(1).
            if (requestCode == 1 && uris != null && !uris.isEmpty()) {
                authorizeImage1Url = uris.get(0).toString();
                Glide.with(context).load(authorizeImage1Url).centerCrop().crossFade().into(store_auth_upload_1_iv);
                store_auth_upload_1.setVisibility(View.GONE);
                store_auth_upload_1_del.setVisibility(View.VISIBLE);
                look1.setVisibility(View.GONE);
            }
            // Slots 3 and 4 have no example link to hide.
            if (requestCode == 3 && uris != null && !uris.isEmpty()) {
                cardFrontUrl = uris.get(0).toString();
                Glide.with(context).load(cardFrontUrl).centerCrop().crossFade().into(store_auth_upload_3_iv);
                store_auth_upload_3.setVisibility(View.GONE);
                store_auth_upload_3_del.setVisibility(View.VISIBLE);
            }
            if (requestCode == 4 && uris != null && !uris.isEmpty()) {
                cardBackUrl = uris.get(0).toString();
                Glide.with(context).load(cardBackUrl).centerCrop().crossFade().into(store_auth_upload_4_iv);
                store_auth_upload_4.setVisibility(View.GONE);
                store_auth_upload_4_del.setVisibility(View.VISIBLE);
            }
            // The scanner returns its decoded text in the "result" extra.
            if (requestCode == 111) {
                if (data != null) {
                    String content = data.getStringExtra("result");
                    if (isOnlineServiceUrl(content)) {
                        Intent intent = new Intent(this, BrowserActivity.class);
                        // The page address and title are attached only when a login token exists;
                        // the browser is opened either way.
                        if (SampleApplicationLike.tokenBean != null) {
                            intent.putExtra("h5_address", content);
                            intent.putExtra("isShowBtn", "222");
                            intent.putExtra("h5_title", "二维码页面");
                        }
                        // Request code 222 brings the page's screenshot back to the branch below.
                        startActivityForResult(intent, 222);
                    } else {
                        // Text outside the allowed pages shows an error dialog whose confirm
                        // button scans again.
                        TitleTwoButtonDialog twoButtonDialog = new TitleTwoButtonDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "扫描结果");
                        bundle.putBoolean("isShowCancel", false);
                        bundle.putBoolean("isShowImg", false);
                        bundle.putString("msg", "扫描结果错误，请重新扫描");
                        bundle.putString("text1", "取消");
                        bundle.putString("text2", "重新扫描");
                        twoButtonDialog.setArguments(bundle);
                        twoButtonDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                            @Override
                            public void enter() {
                                Intent intent = new Intent(context,CaptureActivity.class);
                                // The same request code 111 sends the new scan back through this
                                // branch.
                                startActivityForResult(intent,111);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        twoButtonDialog.show(getSupportFragmentManager(), "");
                    }
                }

            } else if (requestCode == 222) {
                if (data != null) {
                    // The bytes become slot 2's upload. If the extra is missing, captureBitmap is
                    // null and submit asks for the image again.
                    captureBitmap = data.getByteArrayExtra("bitmap");
                    Glide.with(context).load(captureBitmap).centerCrop().crossFade().into(store_auth_upload_2_iv);
                    store_auth_upload_2.setVisibility(View.GONE);
                    store_auth_upload_2_del.setVisibility(View.VISIBLE);
                    look2.setVisibility(View.GONE);
                }
            }
        }
    }
}
