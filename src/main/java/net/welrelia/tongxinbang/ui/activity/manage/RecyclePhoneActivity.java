/*
 * Shows the phone-recycling partners returned by the server in a two-column grid, each cell an
 * icon chosen from the item's type code, and opens that partner's web page in BrowserActivity when
 * a cell is tapped. onCreate sets up the adapter, spacing and click handler, then calls
 * loadRecycleList. Its response refills recycleList, the one list that both the adapter and the
 * click handler read. The tapped item's type is kept in the type field so that onActivityResult,
 * which handles the browser's return under request code 1, can upload it with the collected page
 * log.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.RecyclePhoneBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.H5LogUploadAsyncTask;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;

/**
 * 手机回收列表
 */
public class RecyclePhoneActivity extends BaseActivity {
    @BindView(R.id.recycle_phone_list)
    RecyclerView recycle_phone_list;
    private List<RecyclePhoneBean.ListBean> recycleList = new ArrayList<>();
    private MenuAdapter<RecyclePhoneBean.ListBean> adapter;
    /**
     * Set on each item click and read later in onActivityResult. It holds the type code of the
     * last tapped item, not a per-row value.
     */
    private String type;//回收商类型 1 回收宝 2 闪回收 3丰修

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机回收");
        setContentLayout(R.layout.activity_recycle_phone);

        // Two spans per row, so the grid fills with items in pairs from left to right.
        recycle_phone_list.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter holds the same recycleList instance that loadRecycleList refills and the
        // click handler indexes, so grid positions and list indexes match.
        adapter=new MenuAdapter<RecyclePhoneBean.ListBean>(recycleList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_recycle_phone_list;
            }
            @Override
            public void bindData(VH holder, RecyclePhoneBean.ListBean obj, int position) {
                ImageView item_iv = (ImageView) holder.findView(R.id.item_recycle_phone_iv);
                String type = obj.getType();
                if (!TextUtils.isEmpty(type)) {
                    int imgResId = 0;
                    if (type.equals("1")) {
                        imgResId = R.mipmap.ic_recycle_huishoubao;
                    } else if (type.equals("2")) {
                        imgResId = R.mipmap.ic_recycle_shanhs;
                    } else if (type.equals("3")) {
                        imgResId = R.mipmap.ic_recycle_fengxiu;
                    }
                    // Loads the local drawable through Glide with disk caching off, centre-cropped
                    // to the cell with a cross-fade.
                    Glide.with(RecyclePhoneActivity.this.context)
                            .load(Integer.valueOf(imgResId))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .crossFade()
                            .into(item_iv);
                }
            }
        };
        recycle_phone_list.setAdapter(adapter);
        recycle_phone_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are dp values scaled by density: 1 dp below each cell and half a dp on
                // each side, so two neighbouring cells add up to a 1 dp gap. For example, at
                // density 3.0 this gives 3 px at the bottom and (int) 1.5 = 1 px on each side.
                outRect.bottom= (int) (1*density);
                outRect.left= (int) (0.5*density);
                outRect.right= (int) (0.5*density);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The adapter position is used directly as an index into recycleList.
                RecyclePhoneBean.ListBean listBean = recycleList.get(position);
                type = listBean.getType();
                // The getExtendsX value is used only for type "2", where it is appended as the
                // token query parameter.
                String url = listBean.getExtendsX();
                // Each known type opens BrowserActivity with its own address and title under
                // request code 1, which onActivityResult checks; any other type does nothing.
                if("1".equals(type)){//回收宝
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("h5_address", "http://mobile.huishoubao.com/?pid=YOUR_PARTNER_ID");
                    intent.putExtra("h5_title", "回收宝");
                    startActivityForResult(intent, 1);
                }else if("2".equals(type)){//闪回收
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("h5_address",
                            "https://m.shanhs.com/v2/third-redirect/index.html?channelId=YOUR_CHANNEL_ID&token="+url);
                    intent.putExtra("h5_title", "闪回收");
                    startActivityForResult(intent, 1);
                }else if("3".equals(type)){
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("h5_address",
                            "http://www.sffix.cn/recycleOnLine/index.html?channel=1&jobNo=YOUR_JOB_NO");
                    intent.putExtra("h5_title", "丰修");
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Runs after the adapter and listeners are attached, so the response fills a list that is
        // already fully set up.
        loadRecycleList();
    }

    @Override
    public void initView2() {

    }

    private void loadRecycleList() {
        Map<String, String> params = new HashMap<>();
        // The logged-in account's mobile is the only request parameter, and the map goes through
        // encryptMap before the call.
        params.put("storeMobile", SampleApplicationLike.tokenBean.getMobile());//登录账号
        requestWithProgress(Api.getTokenService().getRecyclePhoneList(encryptMap(params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String jsonString) {
                RecyclePhoneBean recyclePhoneBean = new Gson().fromJson(jsonString, RecyclePhoneBean.class);
                if (recyclePhoneBean != null) {
                    List<RecyclePhoneBean.ListBean> list = recyclePhoneBean.getList();
                    // A null or empty list from the server leaves the current items on screen
                    // instead of clearing the grid.
                    if (list != null && !list.isEmpty()) {
                        recycleList.clear();
                        recycleList.addAll(list);
                        // replaceData receives the same list object the adapter was built with.
                        adapter.replaceData(recycleList);
                    }
                }
            }
        });
    }

    /**
     * 跟h5交互收集日志的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the browser launched with request code 1 leads to an
        // upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // h5_url_log is the list of page addresses recorded by the browser; each one is
                // written to the debug log before the upload.
                ArrayList<String> h5_url_log = data.getStringArrayListExtra("h5_url_log");
                String userPhone = SampleApplicationLike.tokenBean.getMobile();
                for (String url:h5_url_log) {
                    Logger.d(url);
                }
                // Uploads the account mobile, the type of the last tapped partner and the address
                // log on a background task.
                H5LogUploadAsyncTask h5LogUploadAsyncTask = new H5LogUploadAsyncTask();
                h5LogUploadAsyncTask.execute(userPhone, type, h5_url_log);

            }
        }
    }

}
