/*
 * Collects three shop poster photos and submits them for audit, and lists past submissions grouped
 * by year. onCreate branches on the isLast extra: the default path hides the history and offers a
 * skip dialog, while the true path shows the history, and both paths load it. Each upload slot
 * opens a single-image picker with request code 1, 2 or 3, and onActivityResult stores the chosen
 * URI string in the matching posterPath field and replaces the slot with a preview. Submitting
 * needs all three paths; uploadImages then builds the shared multipartBody and fills the shared
 * map, and submitPoster chains the upload call that reads both. Location runs between onStart and
 * onStop, so a submit can attach an operation time and an address.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.ShopPosterHistoryBean;
import net.welrelia.tongxinbang.model.bean.UploadImageListBean;
import net.welrelia.tongxinbang.model.bean.UploadImageResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.manage.ApplyIdCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.adapter.ShopPosterHistoryAdapter;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;
import net.welrelia.tongxinbang.ui.view.ImaginaryLineView;
import net.welrelia.tongxinbang.ui.widget.MyPicSizeFilter;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopPosterActivity extends BaseActivity {

    @BindView(R.id.shop_poster_tip)
    TextView shop_poster_tip;
    @BindView(R.id.lookPhoto)
    TextView lookPhoto;
    @BindView(R.id.shop_poster_upload_1)
    LinearLayout shop_poster_upload_1;
    @BindView(R.id.shop_poster_upload_1_del)
    ImageView shop_poster_upload_1_del;
    @BindView(R.id.shop_poster_upload_1_iv)
    ImageView shop_poster_upload_1_iv;
    @BindView(R.id.shop_poster_upload_2)
    LinearLayout shop_poster_upload_2;
    @BindView(R.id.shop_poster_upload_2_del)
    ImageView shop_poster_upload_2_del;
    @BindView(R.id.shop_poster_upload_2_iv)
    ImageView shop_poster_upload_2_iv;
    @BindView(R.id.shop_poster_upload_3)
    LinearLayout shop_poster_upload_3;
    @BindView(R.id.shop_poster_upload_3_del)
    ImageView shop_poster_upload_3_del;
    @BindView(R.id.shop_poster_upload_3_iv)
    ImageView shop_poster_upload_3_iv;
    @BindView(R.id.shop_poster_line)
    ImaginaryLineView shop_poster_line;
    @BindView(R.id.shop_poster_submit)
    Button shop_poster_submit;
    @BindView(R.id.shop_poster_historyList)
    CustomExpandableListView shop_poster_historyList;
    @BindView(R.id.historyTitle)
    TextView historyTitle;

    /**
     * Each field holds the picked image URI as a string for one slot, or an empty string when the
     * slot has no image. Submit and uploadImages test with TextUtils.isEmpty, so deleting a photo
     * resets the field to "".
     */
    private String posterPath1 = "";
    private String posterPath2 = "";
    private String posterPath3 = "";

    private ShopPosterHistoryAdapter historyAdapter;
    private List<ShopPosterHistoryBean> historyItems = new ArrayList<>();
    /**
     * Request fields shared by two steps: uploadImages puts the image1 to image3 file names, and
     * submitPosterRequest adds type and auditStatus and then encrypts the map. The same keys are
     * overwritten on every submit.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Built by uploadImages and read by submitPosterRequest, so it stays null until the first
     * upload step has run.
     */
    private MultipartBody multipartBody = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.person_info_shopPoster));
        setContentLayout(R.layout.activity_shop_poster);

        // When the extra is absent or false, the history is hidden and a skip action is offered.
        // When it is true, the history is shown and the submit button is relabelled.
        boolean isLast = getIntent().getBooleanExtra("isLast", false);
        if (!isLast) {
            historyTitle.setVisibility(View.GONE);
            shop_poster_historyList.setVisibility(View.GONE);
            // Skipping goes through a confirm dialog. Its cancel button moves on to
            // MultiTabActivity without finishing this screen, and its enter button opens the
            // support chat page in BrowserActivity.
            addRightTextButton("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoTitleTwoButtonDialog noTitleTwoButtonDialog = new NoTitleTwoButtonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowCancel", true);
                    bundle.putBoolean("isShowImg", false);
                    bundle.putString("msg", getString(R.string.dialog_msg1));
                    bundle.putString("cancleText", "跳过");
                    bundle.putString("enterText", "联系客服");
                    noTitleTwoButtonDialog.setArguments(bundle);
                    noTitleTwoButtonDialog.setOnTwoButtonListener(new OnTwoButtonListener() {

                        @Override
                        public void enter() {
                            String phone = SampleApplicationLike.tokenBean.getMobile();
                            String name = SampleApplicationLike.tokenBean.getStoreUserName();
                            // The mobile number and store user name come from the shared token
                            // bean. The name is URI-encoded but the phone is appended as is, and
                            // the uname parameter joins the two as name_phone.
                            String url = "http://console.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&tel=" + phone + "&realname=" + Uri.encode(name) + "&uname=" + Uri.encode(name) + "_" + phone + "&partnerId=" + phone;
                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            intent.putExtra("h5_title", "客服");
                            ShopPosterActivity.this.startActivityForResult(intent, 1);
                        }

                        @Override
                        public void cancel() {
                            Intent intent = new Intent(context, MultiTabActivity.class);
                            startActivity(intent);
                        }
                    });
                    noTitleTwoButtonDialog.show(getSupportFragmentManager(), "");
                }
            });
        } else {
            historyTitle.setVisibility(View.VISIBLE);
            shop_poster_historyList.setVisibility(View.VISIBLE);
            shop_poster_submit.setText("提交");
        }

        lookPhoto.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shop_poster_line.setLineStyle(loadColor(R.color.c7), 0, null);

        //修改提示字颜色
        String tip = getString(R.string.shop_poster_tip);
        SpannableString spannableString = new SpannableString(tip);
        // Splits the tip at character 5: the first five characters get color c16 and the rest get
        // c6. The tip string must therefore be at least five characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(loadColor(R.color.c16)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(loadColor(R.color.c6)), 5, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_poster_tip.setText(spannableString);


        // A null indicator removes the default expand arrow from the expandable list.
        shop_poster_historyList.setGroupIndicator(null);
        historyAdapter = new ShopPosterHistoryAdapter(historyItems);
        shop_poster_historyList.setAdapter(historyAdapter);
        // This runs in both branches, so the history is fetched even when its list is hidden.
        loadHistory();
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location is active only while the screen is started. lastLocation can still be null at
        // submit time, which is why submit checks it.
        startLocation();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    private void loadHistory() {
        requestWithProgress(Api.getTokenService().getUploadImageList(), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String response) {
                // The response body is parsed as a JSON array of upload records. A null or empty
                // list leaves the adapter unchanged.
                List<UploadImageListBean> list = new Gson().fromJson(response, new TypeToken<List<UploadImageListBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    List<Integer> yearList = new ArrayList<>();
                    Map<Integer, List<ShopPosterHistoryBean.ChildBean>> childMap = new HashMap<>();
                    for (UploadImageListBean bean : list) {
                        String createTime = bean.getCreateTime();
                        String image1Url = bean.getImage1();
                        String image2Url = bean.getImage2();
                        String image3Url = bean.getImage3();

                        Calendar calendar = Calendar.getInstance();
                        // createTime is read as epoch milliseconds and converted in the device's
                        // default time zone. A null or non-numeric value throws
                        // NumberFormatException here.
                        calendar.setTimeInMillis(Long.valueOf(createTime));
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, hence the +1 when the date label is built.
                        int mouth = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        Logger.d("year=" + year + " mouth=" + (mouth + 1) + " day=" + day);

                        // yearList keeps the years in order of first appearance while childMap
                        // collects each year's records. For example, records from years A, B, A
                        // give group A then group B, and A holds two children in response order.
                        if (!yearList.contains(year)) {
                            yearList.add(year);
                            List<ShopPosterHistoryBean.ChildBean> item = new ArrayList<ShopPosterHistoryBean.ChildBean>();
                            ShopPosterHistoryBean.ChildBean childBean = new ShopPosterHistoryBean.ChildBean();
                            childBean.setDate(formatTwoDigits((mouth + 1)) + "." + formatTwoDigits(day));
                            childBean.setImage1Url(image1Url);
                            childBean.setImage2Url(image2Url);
                            childBean.setImage3Url(image3Url);
                            item.add(childBean);
                            childMap.put(year, item);
                        } else {
                            List<ShopPosterHistoryBean.ChildBean> item = childMap.get(year);
                            ShopPosterHistoryBean.ChildBean childBean = new ShopPosterHistoryBean.ChildBean();
                            childBean.setDate(formatTwoDigits((mouth + 1)) + "." + formatTwoDigits(day));
                            childBean.setImage1Url(image1Url);
                            childBean.setImage2Url(image2Url);
                            childBean.setImage3Url(image3Url);
                            item.add(childBean);
                        }
                    }

                    // Creates one group per year, labelled with the year followed by the 年 suffix,
                    // with that year's child list attached.
                    if (!yearList.isEmpty()) {
                        for (int year : yearList) {
                            ShopPosterHistoryBean groupItem = new ShopPosterHistoryBean();
                            groupItem.setYear(year + "年");
                            groupItem.setChildList(childMap.get(year));
                            historyItems.add(groupItem);
                        }
                    }

                    // historyItems is the same list the adapter was built with, so appending to it
                    // and notifying refreshes the view without a new adapter.
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.shop_poster_upload_1, R.id.shop_poster_upload_1_del, R.id.shop_poster_upload_2,
            R.id.shop_poster_upload_2_del, R.id.shop_poster_upload_3, R.id.shop_poster_upload_3_del, R.id.lookPhoto,
            R.id.shop_poster_submit})
    public void onClick(View view) {
        // Tapping a slot opens the picker with request code 1 to 3, which onActivityResult maps
        // back to that slot. Tapping a delete icon clears that path and brings back the upload
        // prompt.
        switch (view.getId()) {
            case R.id.shop_poster_upload_1:
                buildPicker().forResult(1);
                break;
            case R.id.shop_poster_upload_1_del:
                posterPath1 = "";
                resetUploadSlot(shop_poster_upload_1, shop_poster_upload_1_del, shop_poster_upload_1_iv, posterPath1);
                break;
            case R.id.shop_poster_upload_2:
                buildPicker().forResult(2);
                break;
            case R.id.shop_poster_upload_2_del:
                posterPath2 = "";
                resetUploadSlot(shop_poster_upload_2, shop_poster_upload_2_del, shop_poster_upload_2_iv, posterPath2);
                break;
            case R.id.shop_poster_upload_3:
                buildPicker().forResult(3);
                break;
            case R.id.shop_poster_upload_3_del:
                posterPath3 = "";
                resetUploadSlot(shop_poster_upload_3, shop_poster_upload_3_del, shop_poster_upload_3_iv, posterPath3);
                break;
            case R.id.lookPhoto:
                startActivity(new Intent(context, ShopEgPhotoActivity.class));
                break;
            case R.id.shop_poster_submit:
                // The operation time and address are recorded before the three-photo check, so
                // even a submit that is then rejected stamps them when a location is known.
                if (lastLocation != null) {
                    String operationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    String address = lastLocation.getAddrStr();
                    setOperatorInfo(operationTime, address);
                }
                // All three posters are required; if any is missing, the method stops here with a
                // toast and sends no request.
                if (TextUtils.isEmpty(posterPath1) || TextUtils.isEmpty(posterPath2) || TextUtils.isEmpty(posterPath3)) {
                    ToastUtils.toast("请上传三张店面海报");
                    return;
                }
                submitPoster();
                break;
        }
    }

    private void submitPoster() {
        // A two-step chain: the upload observable first builds multipartBody and fills map, and
        // only its result triggers submitPosterRequest, which depends on both. The progress
        // observer then handles the final response.
        requestChainedWithProgress(uploadImages(), new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult httpResult) throws Exception {
                return submitPosterRequest(httpResult);
            }

            private ObservableSource<HttpResult> submitPosterRequest(HttpResult httpResult) throws Exception {
                // A fixed request type and audit status are added after the image-name keys, and
                // the whole map is then encrypted and sent along with the multipart body.
                map.put("type", "9");
                map.put("auditStatus", "1");
                return Api.getTokenService().uploadImage(multipartBody, encryptMap(map));
            }
        }, new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String response) {
                UploadImageResultBean bean = new Gson().fromJson(response, UploadImageResultBean.class);
                if (bean != null) {
                    String code = bean.getCode();
                    // Only the string code "200" counts as success; any other code, or none, shows
                    // a failure toast. A null parsed bean shows nothing at all.
                    if (!TextUtils.isEmpty(code) && code.equals("200")) {
                        ToastUtils.toast("提交成功，请您耐心等待");
                        boolean isLast = getIntent().getBooleanExtra("isLast", false);
                        // In the default flow a successful submit goes on to the ID card step and
                        // closes this screen; with isLast true it only closes.
                        if (!isLast) {
                            Intent intent = new Intent(ShopPosterActivity.this, ApplyIdCardActivity.class);
                            ShopPosterActivity.this.startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtils.toast("提交失败");
                    }
                }
            }
        });
    }

    /***
     * 上传图片
     */
    private Observable<HttpResult> uploadImages() {
        // The paths are captured when the observable is created, but the files are read later,
        // inside map, when the chain subscribes.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(posterPath1);
        filePaths.add(posterPath2);
        filePaths.add(posterPath3);
        return Observable.just(filePaths).map(new Function<List<String>, HttpResult>() {
            @Override
            public HttpResult apply(List<String> filePathList) throws Exception {
                int imageSize = filePathList.size();

                //当前时间用于生成图片名称
                String dateStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                String imgKeys[] = {"image1", "image2", "image3"};
                String imgNames[] = new String[3];
                imgNames[0] = SampleApplicationLike.tokenBean.getMobile() + "_posterImage1_" + dateStr + ".jpg";
                imgNames[1] = SampleApplicationLike.tokenBean.getMobile() + "_posterImage2_" + dateStr + ".jpg";
                imgNames[2] = SampleApplicationLike.tokenBean.getMobile() + "_posterImage3_" + dateStr + ".jpg";

                MultipartBody.Builder builder = new MultipartBody.Builder();
                // imgKeys and imgNames each have three entries, matching the three paths added
                // above. An empty path is skipped, so its key is neither put in the map nor sent.
                for (int i = 0; i < imageSize; i++) {
                    String path = filePathList.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        String key = imgKeys[i];
                        String name = imgNames[i];
                        map.put(key, name);

                        byte[] bytes = ImageUtils.loadImageFromUri(ShopPosterActivity.this, Uri.parse(path), false);
                        // An image that cannot be read becomes a zero-length part rather than
                        // stopping the upload.
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes != null && bytes.length > 0 ? bytes : new byte[0]);
                        // Part names use the zero-based index (file0 to file2), while the map keys
                        // and file names count from 1.
                        builder.addFormDataPart("file" + i, name, fileBody);
                        builder.setType(MultipartBody.FORM);
                    }
                }
                multipartBody = builder.build();

                // The returned HttpResult carries no data; it only feeds the next step of the
                // chain, which reads multipartBody and map instead.
                return new HttpResult();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot unchanged. Only the first returned URI is used, since
        // the picker allows a single selection.
        if (resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (requestCode == 1) {
                if (uris != null && !uris.isEmpty()) {
                    // The URI string is stored as the path and parsed back with Uri.parse in
                    // uploadImages.
                    posterPath1 = uris.get(0).toString();
                    Glide.with(context).load(posterPath1).centerCrop().crossFade().into(shop_poster_upload_1_iv);
                    shop_poster_upload_1.setVisibility(View.GONE);
                    shop_poster_upload_1_del.setVisibility(View.VISIBLE);
                }
            }
            if (requestCode == 2) {
                if (uris != null && !uris.isEmpty()) {
                    posterPath2 = uris.get(0).toString();
                    Glide.with(context).load(posterPath2).centerCrop().crossFade().into(shop_poster_upload_2_iv);
                    shop_poster_upload_2.setVisibility(View.GONE);
                    shop_poster_upload_2_del.setVisibility(View.VISIBLE);
                }
            }
            if (requestCode == 3) {
                if (uris != null && !uris.isEmpty()) {
                    posterPath3 = uris.get(0).toString();
                    Glide.with(context).load(posterPath3).centerCrop().crossFade().into(shop_poster_upload_3_iv);
                    shop_poster_upload_3.setVisibility(View.GONE);
                    shop_poster_upload_3_del.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private SelectionCreator buildPicker() {
        // Limits the picker to one JPEG or PNG image that passes MyPicSizeFilter. It also offers a
        // camera option whose captures go through the app's file provider authority.
        return Matisse.from(ShopPosterActivity.this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG)).addFilter(new MyPicSizeFilter(480, 480, 4194304)).theme(R.style.Matisse_Dracula).countable(true).capture(true).captureStrategy(new CaptureStrategy(true, "net.welrelia.tongxinbang.fileprovider"))
                .maxSelectable(1).restrictOrientation(1).imageEngine(new GlideEngine());
    }

    /**
     * Hides the delete icon and shows the upload prompt again. Callers pass the path they have
     * just cleared, so the preview is loaded with an empty string.
     */
    private void resetUploadSlot(LinearLayout linearLayout, ImageView delImageView, ImageView photoImageView, String posterPath) {
        Glide.with(context).load(posterPath).centerCrop().crossFade().into(photoImageView);
        delImageView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
