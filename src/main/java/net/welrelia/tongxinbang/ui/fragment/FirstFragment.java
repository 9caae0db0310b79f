/*
 * Builds the home tab: an image carousel, a grid of service shortcuts and a grid of query
 * shortcuts, and routes taps to native screens or to BrowserActivity. onViewCreated fills the
 * query grid from a string array. It then draws the carousel and service grid from JSON cached
 * under "home_cache", and starts three requests through baseActivity: a home config fetch that
 * redraws both views and rewrites the cache, a recycle-phone list load, and a shop status check.
 * EasySP preferences keep per-icon badge flags with the day each icon was tapped, plus a daily
 * popup counter. Static flags on SampleApplicationLike gate the popup and the real-name dialog
 * shown from onResume.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.white.easysp.EasySP;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.BannerBean;
import net.welrelia.tongxinbang.model.bean.RecyclePhoneBean;
import net.welrelia.tongxinbang.model.bean.ShopAutoBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.H5LogUploadAsyncTask;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.LoginActivity;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RealNameSimpleActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RechargeActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RecyclePhoneActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SaleRecordListActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCard2Activity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelectSpeciallyNumberActivity;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.activity.manage.UnRealNameListActivity;
import net.welrelia.tongxinbang.ui.activity.manage.YouZanActivity;
import net.welrelia.tongxinbang.ui.activity.mine.ShopPosterActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.FirstFragmentDialog;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.GlideImageLoader;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * mContext and baseActivity, used throughout, are not declared in this class and come from its
 * superclass chain.
 */
public class FirstFragment extends BaseFragment {

    /**
     * These three views are bound from the layout named by getLayoutId, so they are only touched
     * from onViewCreated onward.
     */
    @BindView(R.id.first_banner) Banner first_banner;
    @BindView(R.id.first_service) EmptyRecyclerView firstService;
    @BindView(R.id.first_service_query) EmptyRecyclerView firstServiceQuery;

    /**
     * Rebuilt on every setupServiceGrid call; its click listener calls notifyDataSetChanged on
     * this field so that badge changes are redrawn.
     */
    private MenuAdapter<BannerBean> serviceAdapter;
    /**
     * Holds the divider added by the last setupServiceGrid call so the next call can remove it
     * first; without this, each redraw from cache and then from the network would stack another
     * divider on the grid.
     */
    private DividerItemDecoration serviceDivider;
    /**
     * Each map in queryItems carries an "text" String and an "image" Integer resource id, which
     * bindData reads back by those keys.
     */
    private MenuAdapter<Map<String,Object>> queryAdapter;
    private String[] queryNames = null;
    private List<Map<String,Object>> queryItems;
    /**
     * Six titles paired by index with the six icons below; the first slot has an empty title and
     * the default banner image.
     */
    private String[] serviceTitles = {"","选号卡", "实名登记", "买靓号", "装宽带", "手机充值"};
    private int[] serviceIcons = {R.mipmap.img_default_banner, R.mipmap.first_xuanhaoka, R.mipmap.first_shiming,
            R.mipmap.first_mailianghao, R.mipmap.first_kuandai, R.mipmap.first_chongzhi};
    /**
     * The loop in onViewCreated reads one entry here per name in R.array.first_service_query_list,
     * so this array needs at least as many entries as that string array.
     */
    private int[] queryIcons = {R.mipmap.first_daichuli, R.mipmap.first_xiaoshoujilu,
            R.mipmap.first_huishoudingdan};
    /**
     * Refilled in place by loadRecyclePhones; the list object itself is never replaced.
     */
    private List<RecyclePhoneBean.ListBean> recyclePhones = new ArrayList<>();
    /**
     * Category code set by the service click handler just before a browser launch for result ("2",
     * "11" or "21"), then read by onActivityResult as the upload category, so it always reflects
     * the most recent such launch.
     */
    private String type = "";
    /**
     * Set at the start of onViewCreated; every cache read, badge flag and popup counter goes
     * through it, so nothing may use it before that point.
     */
    private EasySP easySP;
    /**
     * Starts as an empty bean so showHomeDialog can call its getters before any config arrives;
     * fetchHomeConfig replaces it with each type-4 entry it sees.
     */
    private BannerBean popupBanner = new BannerBean();

    @Override
    protected int getLayoutId() {
        // Layout holding the carousel and the two grids bound above.
        return R.layout.fragment_first;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: loadHomeCache and every request callback below read or write these
        // preferences.
        easySP = EasySP.init(mContext);

        // Builds one map per name, pairing name i with queryIcons[i]; for example, name 0 gets the
        // first icon and is routed to UnRealNameListActivity by the click listener.
        queryNames = getResources().getStringArray(R.array.first_service_query_list);
        queryItems = new ArrayList<>();
        for (int i = 0, length = queryNames.length; i < length; i++) {
            Map<String,Object> map = new HashMap<>();
            map.put("text", queryNames[i]);
            map.put("image", queryIcons[i]);
            queryItems.add(map);
        }
        // Three columns; nested scrolling is off so the grid moves with the enclosing scroll
        // container instead of scrolling on its own.
        firstServiceQuery.setLayoutManager(new GridLayoutManager(mContext, 3));
        firstServiceQuery.setNestedScrollingEnabled(false);
        queryAdapter = new MenuAdapter<Map<String, Object>>(queryItems){

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_first_service_query;
            }

            @Override
            public void bindData(VH holder, Map<String, Object> item, int position) {
                ImageView iv = (ImageView) holder.findView(R.id.item_first_service_query_iv);
                TextView tv = (TextView) holder.findView(R.id.item_first_service_query_tv);
                TextView countTv = (TextView) holder.findView(R.id.item_first_service_query_count);
                // The third cell is drawn as a blank white tile: its icon and label are hidden,
                // and the click listener below only handles positions 0 and 1, so tapping it does
                // nothing.
                if (position == 2) {
                    iv.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                    holder.itemView.setBackgroundColor(Color.WHITE);
                }
                int image = (Integer) item.get("image");
                String text = (String) item.get("text");
                // Loads the drawable resource id through Glide with disk caching turned off.
                Glide.with(mContext).load(Integer.valueOf(image)).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
                tv.setText(text);
            }
        };
        queryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View holder) {
                // Position 0 opens UnRealNameListActivity and position 1 opens
                // SaleRecordListActivity; any other position is ignored.
                if (position == 0) {
                    Intent intent = new Intent(mContext, UnRealNameListActivity.class);
                    startActivity(intent);
                } else if (position == 1){
                    Intent intent = new Intent(mContext, SaleRecordListActivity.class);
                    startActivity(intent);
                }
            }
        });
        firstServiceQuery.setAdapter(queryAdapter);

        // The cache is drawn synchronously before any request starts, so stored content is on
        // screen while fetchHomeConfig is pending; when its data arrives, setupBanner and
        // setupServiceGrid redraw the same views.
        loadHomeCache();
        fetchHomeConfig();
        loadRecyclePhones();
        checkShopStatus();
    }

    /**
     * 查询店铺是否因审核问题被拒绝
     */
    private void checkShopStatus() {
        // Asks the server for the store's review status; the parameter map is passed through
        // baseActivity.encryptMap before it is sent.
        Map<String,String> map = new HashMap<>();
        map.put("type", "10");
        baseActivity.requestWithProgress(Api.getTokenService().queryShopStatus(
                baseActivity.encryptMap(map)), new ProgressObserver(baseActivity){
            @Override
            protected void onDataReceived(String data) {
                // The storeId is saved on every successful response so that ShopMsgActivity can
                // later receive it as an extra.
                ShopAutoBean bean = new Gson().fromJson(data, ShopAutoBean.class);
                if (bean != null) {
                    final String storeId = bean.getStoreId();
                    easySP.putString("storeId", storeId);
                    final String status = bean.getStatus();
                    // Status "2" or "9" shows a one-button dialog (isShowCancel false) whose
                    // message and target differ: "2" leads to ShopMsgActivity with phone, account
                    // id and store id from preferences, "9" to ShopPosterActivity. Status "3" may
                    // force a new login. Any other status does nothing.
                    if ("2".equals(status) || "9".equals(status)) {
                        NoTitleTwoButtonDialog dialog = new NoTitleTwoButtonDialog();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShowCancel", false);
                        if ("2".equals(status)) {
                            bundle.putString("msg", "店铺基础信息有问题，无法通过审核");
                        } else {
                            bundle.putString("msg", "店铺海报信息有问题，无法通过审核");
                        }
                        bundle.putString("enterText", "立即修改");
                        dialog.setArguments(bundle);
                        dialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                            @Override
                            public void enter() {
                                // status is captured as final so the dialog's button callback
                                // chooses the same target as the message that was shown.
                                if ("2".equals(status)) {
                                    Intent intent = new Intent(mContext, ShopMsgActivity.class);
                                    intent.putExtra("phone", easySP.getString("userAccountMobile"));
                                    intent.putExtra("userAccountId", easySP.getString("userAccountId"));
                                    intent.putExtra("storeId", easySP.getString("storeId"));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, ShopPosterActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void cancel() {}
                        });
                        // Shown on the host activity's fragment manager with an empty tag.
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    } else if ("3".equals(status)) {
                        // Only acts when the stored userStatus is "1". Writing "3" before
                        // redirecting means a later response with status "3" finds the condition
                        // false and does not redirect again; the host activity is finished so the
                        // user cannot go back to it.
                        if ("1".equals(easySP.getString("userStatus"))) {
                            easySP.putString("userStatus","3");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Draws the carousel and service grid from the last stored config, with no network call. An
     * empty cache draws nothing. Type 1 entries with an image become banners, type 2 entries with
     * both name and image become services, and other types, including the type 4 popup, are
     * ignored here. If a category ends up empty, a built-in JSON list is used instead; its
     * "R.mipmap." image names are mapped back to local drawables by setupBanner and by bindData.
     */
    private void loadHomeCache() {
        String cache = easySP.getString("home_cache");
        if (!TextUtils.isEmpty(cache)) {
            List<BannerBean> list = new Gson().fromJson(cache, new TypeToken<List<BannerBean>>(){}.getType());
            if (list.size() > 0) {
                List<BannerBean> bannerList = new ArrayList<>();
                List<BannerBean> serviceList = new ArrayList<>();
                // null elements are skipped so a malformed cached entry does not stop the rest
                // from being drawn.
                for (BannerBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    int type = bean.getType();
                    String imgUrl = bean.getImgUrl();
                    String name = bean.getName();
                    if (type == 1) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            bannerList.add(bean);
                        }
                    } else if (type == 2) {
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imgUrl)) {
                            serviceList.add(bean);
                        }
                    }
                }

                if (bannerList.size() > 0) {
                    setupBanner(bannerList);
                } else {
                    // The fallback banner is a single entry naming the default banner drawable,
                    // with isOpen "2" and an empty path, so tapping it opens nothing.
                    String propList = " [{\"imgUrl\":\"R.mipmap.img_default_banner\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"\",\"type\":\"1\",\"isOpen\":\"2\"}]";
                    setupBanner(new Gson().fromJson(propList, new TypeToken<List<BannerBean>>(){}.getType()));
                }
                if (serviceList.size() > 0) {
                    setupServiceGrid(serviceList);
                } else {
                    // The fallback service list has five entries. The first three have isOpen "1"
                    // and an empty path, so a tap opens the native screen matched by name. The
                    // last two have isOpen "2", so a tap shows the come-soon toast because their
                    // remark is empty.
                    String propList = "[{\"imgUrl\":\"R.mipmap.first_xuanhaoka\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"选号卡\",\"type\":\"2\",\"isOpen\":\"1\"}," +
                            "{\"imgUrl\":\"R.mipmap.first_shiming\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"实名登记\",\"type\":\"2\",\"isOpen\":\"1\"},{\"imgUrl\":\"R.mipmap.first_mailianghao\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"买靓号\",\"type\":\"2\",\"isOpen\":\"1\"},{\"imgUrl\":\"R.mipmap.first_kuandai\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"装宽带\",\"type\":\"2\",\"isOpen\":\"2\"},{\"imgUrl\":\"R.mipmap.first_chongzhi\",\"pathUrl\":\"\"," +
                            "\"remark\":\"\",\"name\":\"手机充值\",\"type\":\"2\",\"isOpen\":\"2\"}]";
                    setupServiceGrid(new Gson().fromJson(propList, new TypeToken<List<BannerBean>>(){}.getType()));
                }
            }
        }
    }

    /**
     * Fetches the live home config (terminal "1", module "1") and redraws from it. A non-empty
     * response is first stored raw as "home_cache", so the next launch's loadHomeCache parses
     * exactly this data. Unlike the cache path, a category that comes back empty leaves the
     * current view as it is instead of falling back to defaults. Type 4 entries feed the popup.
     */
    private void fetchHomeConfig() {
        Map<String,String> map = new HashMap<>();
        map.put("terminal", "1");
        map.put("module", "1");
        baseActivity.requestWithProgress(Api.getTokenService().queryHomeConfig(
                baseActivity.encryptMap(map)), new ProgressObserver(baseActivity){
            @Override
            protected void onDataReceived(String data) {
                List<BannerBean> list = new Gson().fromJson(data, new TypeToken<List<BannerBean>>(){}.getType());
                // A null or empty response changes nothing, neither the cache nor the views.
                if (list != null && !list.isEmpty()) {
                    easySP.putString("home_cache", data);
                    List<BannerBean> bannerList = new ArrayList<>();
                    List<BannerBean> serviceList = new ArrayList<>();
                    for (BannerBean bean : list) {
                        if (bean != null) {
                            int type = bean.getType();
                            String imgUrl = bean.getImgUrl();
                            String name = bean.getName();
                            if (type == 1) {
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    bannerList.add(bean);
                                }
                            } else if (type == 2) {
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imgUrl)) {
                                    serviceList.add(bean);
                                }
                            } else if (type == 4) {
                                // Called once for each type-4 entry in the response; the last one
                                // stays in popupBanner for later onResume checks. After the first
                                // successful show, the flag set in showHomeDialog blocks further
                                // calls.
                                popupBanner = bean;
                                showHomeDialog();
                            }
                        }
                    }
                    if (bannerList.size() > 0) {
                        setupBanner(bannerList);
                    }
                    if (serviceList.size() > 0) {
                        setupServiceGrid(serviceList);
                    }
                }
            }
        });
    }

    /**
     * Shows the home popup at most three times per calendar day, and only while
     * SampleApplicationLike.isShowHomeDialog is true and isRightSourrce is false. The count lives
     * in "showCount", with the day it was last updated in "lastShowCountTime" as yyyyMMdd. For
     * example, a stored count of 3 dated today returns early. On the next day the count resets to
     * 0, the popup shows, and 1 is stored with the new date.
     */
    private void showHomeDialog() {
        // Both image and path must be present; this also covers the initial empty popupBanner
        // before config arrives.
        if (popupBanner.getImgUrl() == null || popupBanner.getPathUrl() == null) {
            return;
        }

        int count = easySP.getInt("showCount", 0);
        String lastTime = easySP.getString("lastShowCountTime");
        // An empty stored date becomes 19700101, so it parses and today always compares as later,
        // which resets the count.
        if (lastTime.equals("")) {
            lastTime = "19700101";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Formatting today and parsing it back drops the time of day, so the comparison is by
            // calendar day: on the same day dt1 equals dt2, after() is false, and the stored count
            // is kept.
            Date dt1 = sdf.parse(sdf.format(new Date()));//今天的日期
            Date dt2 = sdf.parse(lastTime);//上次弹出的日期
            if (dt1.after(dt2)) {
                count = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (count >= 3) {
            return;
        }
        if (!SampleApplicationLike.isShowHomeDialog) {
            return;
        }
        if (SampleApplicationLike.isRightSourrce) {
            return;
        }

        // The counter and date are written before the dialog is shown, so a popup that fails to
        // appear still counts toward the daily limit.
        count++;
        easySP.putInt("showCount", count);
        easySP.putString("lastShowCountTime", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        // Setting this flag makes both onResume and any later showHomeDialog call return early for
        // as long as it stays true.
        SampleApplicationLike.isRightSourrce = true;
        showPopupDialog(popupBanner);
    }


    /**
     * Adds the popup through a fragment transaction. commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state, where a plain commit would throw an
     * IllegalStateException; the cost is that the dialog may be lost if that state is restored.
     */
    private void showPopupDialog(BannerBean bean) {
        FirstFragmentDialog dialog = new FirstFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", bean.getImgUrl());
        bundle.putString("pathUrl", bean.getPathUrl());
        dialog.setArguments(bundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction()
                    .add(dialog, "FirstFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Rebuilds the four-column service grid for the given list. Each cell shows an icon, a name
     * and a corner badge that can bounce. A tap hides that cell's badge for the rest of the day,
     * records the tapped label through MultiTabActivity, and then routes by the entry's isOpen
     * value, path and name. serviceList is captured by the click listener, so each call's listener
     * indexes its own list.
     */
    private void setupServiceGrid(final List<BannerBean> serviceList) {
        firstService.setLayoutManager(new GridLayoutManager(mContext, 4));
        firstService.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.custom_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        // Removes the previous call's divider before adding the new one, so exactly one divider
        // decoration stays attached.
        if (serviceDivider != null) {
            firstService.removeItemDecoration(serviceDivider);
        }
        serviceDivider = divider;
        firstService.addItemDecoration(divider);
        serviceAdapter = new MenuAdapter<BannerBean>(serviceList){
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_first_service;
            }

            @Override
            public void bindData(VH holder, final BannerBean item, final int position) {
                ImageView iv = (ImageView) holder.findView(R.id.item_first_service_iv);
                TextView tv = (TextView) holder.findView(R.id.item_first_service_tv);
                final ImageView rightIcon = (ImageView) holder.findView(R.id.right_icon);
                rightIcon.setVisibility(View.VISIBLE);
                String path = item.getImgUrl();
                String text = item.getName();
                // Names from the built-in fallback list map to local drawables. Each check is
                // independent, so a placeholder name that matches none of them leaves the
                // ImageView with whatever it held before.
                if (path.contains("R.mipmap.")) {
                    if (path.contains("first_xuanhaoka")) {
                        loadIcon(R.mipmap.first_xuanhaoka, iv);
                    }
                    if (path.contains("first_shiming")) {
                        loadIcon(R.mipmap.first_shiming, iv);
                    }
                    if (path.contains("first_mailianghao")) {
                        loadIcon(R.mipmap.first_mailianghao, iv);
                    }
                    if (path.contains("first_kuandai")) {
                        loadIcon(R.mipmap.first_kuandai, iv);
                    }
                    if (path.contains("first_chongzhi")) {
                        loadIcon(R.mipmap.first_chongzhi, iv);
                    }
                } else {
                    // A server image path is relative, so it is prefixed with the host returned by
                    // AppHelper.imageHost before loading.
                    path = AppHelper.imageHost("img.example") + path;
                    Glide.with(mContext).load(path).into(iv);
                }
                tv.setText(text);

                String isSmallShow = item.getIsSmallShow();
                String smallImgUrl = item.getSmallImgUrl();

                // Runs before the flag is read below, so a badge hidden on an earlier day is reset
                // to visible first. For example, home_icon1 false with time yesterday is rewritten
                // as true, and the badge shows again.
                refreshIconState(position);
                // Positions 0 to 7 map to preference keys home_icon1 to home_icon8. Position 8 and
                // above match no case, so the badge view is made visible but this method loads
                // nothing into it.
                switch (position) {
                    case 0:
                        // A badge is shown only when the flag is still true and the entry's
                        // isSmallShow is "1". Its small image is loaded into a custom target whose
                        // onResourceReady starts the bounce animation once the drawable is set, so
                        // the animation never runs on an empty view.
                        if (easySP.getBoolean("home_icon1", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                // Clearing the animation stops the looping bounce. The new Glide
                                // load on the same view replaces any badge request left over from
                                // a recycled row. The same pattern repeats in every case below.
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 1:
                        if (easySP.getBoolean("home_icon2", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 2:
                        if (easySP.getBoolean("home_icon3", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 3:
                        if (easySP.getBoolean("home_icon4", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 4:
                        if (easySP.getBoolean("home_icon5", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 5:
                        if (easySP.getBoolean("home_icon6", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 6:
                        if (easySP.getBoolean("home_icon7", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                    case 7:
                        if (easySP.getBoolean("home_icon8", true)) {
                            if ("1".equals(isSmallShow)) {
                                Glide.with(mContext).load(AppHelper.imageHost("img.example") + smallImgUrl)
                                        .into(new GlideDrawableImageViewTarget(rightIcon){
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                                super.onResourceReady(resource, animation);
                                                startIconAnimation(rightIcon);
                                            }
                                        });
                            } else {
                                rightIcon.clearAnimation();
                                Glide.with(mContext).load("").into(rightIcon);
                            }
                        } else {
                            rightIcon.clearAnimation();
                            Glide.with(mContext).load("").into(rightIcon);
                        }
                        break;
                }
            }
        };
        serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View holder) {
                // Stores the tap day and sets the flag to false. refreshIconState then keeps the
                // badge hidden until a later day, when dt1.after(dt2) turns it back on.
                switch (pos) {
                    case 0:
                        easySP.putBoolean("home_icon1", false);
                        easySP.putString("home_icon1_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 1:
                        easySP.putBoolean("home_icon2", false);
                        easySP.putString("home_icon2_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 2:
                        easySP.putBoolean("home_icon3", false);
                        easySP.putString("home_icon3_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 3:
                        easySP.putBoolean("home_icon4", false);
                        easySP.putString("home_icon4_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 4:
                        easySP.putBoolean("home_icon5", false);
                        easySP.putString("home_icon5_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 5:
                        easySP.putBoolean("home_icon6", false);
                        easySP.putString("home_icon6_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 6:
                        easySP.putBoolean("home_icon7", false);
                        easySP.putString("home_icon7_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                    case 7:
                        easySP.putBoolean("home_icon8", false);
                        easySP.putString("home_icon8_time", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                        break;
                }
                // Rebinds every cell, so the tapped cell's badge is removed right away.
                serviceAdapter.notifyDataSetChanged();
                // These casts depend on the item_first_service layout: a RelativeLayout root whose
                // first child is a LinearLayout with the label TextView at index 1. Changing that
                // layout breaks this lookup with a ClassCastException.
                RelativeLayout relativeLayout = (RelativeLayout) holder;
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
                TextView tv = (TextView) linearLayout.getChildAt(1);
                String str = tv.getText().toString().trim();
                ((MultiTabActivity)getActivity()).recordButtonClick(str, "", "");

                // An empty isOpen becomes -1 and falls through to the toast branch. A value that
                // is not a number makes Integer.valueOf throw NumberFormatException.
                int isOpen = TextUtils.isEmpty(serviceList.get(pos).getIsOpen()) ? -1 : Integer.valueOf(serviceList.get(pos).getIsOpen());
                String remark = serviceList.get(pos).getRemark();
                String url = serviceList.get(pos).getPathUrl();
                String text = serviceList.get(pos).getName();
                Intent intent = null;
                // Open entries that have a path go to BrowserActivity. The recycle, repair and
                // insurance names set type and launch for result with request code 1 so that
                // onActivityResult uploads the browser's URL log. For the broadband and recharge
                // names, the address and title are attached only when a token exists. Open entries
                // without a path go to a native screen chosen by name; a name that matches no
                // string resource opens nothing.
                if (isOpen == 1) { // 开启
                    if (!TextUtils.isEmpty(url)) {
                        if (text.equals(getString(R.string.first_service_kuandai))) {
                            intent = new Intent(mContext, BrowserActivity.class);
                            if (SampleApplicationLike.tokenBean != null) {
                                intent.putExtra("h5_address", url);
                                intent.putExtra("h5_title", "宽带报装");
                            }
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_chongzhi))) {
                            intent = new Intent(mContext, BrowserActivity.class);
                            if (SampleApplicationLike.tokenBean != null) {
                                intent.putExtra("h5_address", url);
                                intent.putExtra("h5_title", "手机充值");
                            }
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_huishou))) {
                            type = "2";
                            intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            intent.putExtra("h5_title", "手机回收");
                            startActivityForResult(intent, 1);
                        } else if (text.equals(getString(R.string.first_service_xiushouji))) {
                            type = "11";
                            intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            intent.putExtra("h5_title", "手机维修");
                            startActivityForResult(intent, 1);
                        } else if (text.equals(getString(R.string.first_service_baoxian))) {
                            type = "21";
                            intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            intent.putExtra("h5_title", "手机保险");
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("h5_address", url);
                            startActivity(intent);
                        }
                    } else {
                        if (text.equals(getString(R.string.first_service_xuanhaoka))) {
                            intent = new Intent(mContext, SelNumberCardActivity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_shiming))) {
                            intent = new Intent(mContext, RealNameSimpleActivity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_mailianghao))) {
                            intent = new Intent(mContext, SelectSpeciallyNumberActivity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_yunshangmen))) {
                            intent = new Intent(mContext, SelNumberCard2Activity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_xiaoliushangcheng))) {
                            intent = new Intent(mContext, YouZanActivity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_chongzhi))) {
                            intent = new Intent(mContext, RechargeActivity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.first_service_huishou))) {
                            intent = new Intent(mContext, RecyclePhoneActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // The entry's remark is shown if present; otherwise the generic come-soon text
                    // is shown.
                    if (!TextUtils.isEmpty(remark)) {
                        ToastUtils.toast(remark);
                    } else {
                        ToastUtils.toast(getString(R.string.tip_come_soon));
                    }
                }
            }
        });
        // Setting a new adapter makes the grid drop the cells it bound from the previous list.
        firstService.setAdapter(serviceAdapter);
    }

    /**
     * Recomputes one badge flag from its stored tap day and writes it back. The flag is forced
     * true once today is later than that day; otherwise the stored value is kept. For a position
     * outside 0 to 7 neither switch matches, so nothing is read or written.
     */
    private void refreshIconState(int position) {
        boolean isShow = true;
        String time = "";
        switch (position) {
            case 0:
                isShow = easySP.getBoolean("home_icon1", true);
                time = easySP.getString("home_icon1_time", "");
                break;
            case 1:
                isShow = easySP.getBoolean("home_icon2", true);
                time = easySP.getString("home_icon2_time", "");
                break;
            case 2:
                isShow = easySP.getBoolean("home_icon3", true);
                time = easySP.getString("home_icon3_time", "");
                break;
            case 3:
                isShow = easySP.getBoolean("home_icon4", true);
                time = easySP.getString("home_icon4_time", "");
                break;
            case 4:
                isShow = easySP.getBoolean("home_icon5", true);
                time = easySP.getString("home_icon5_time", "");
                break;
            case 5:
                isShow = easySP.getBoolean("home_icon6", true);
                time = easySP.getString("home_icon6_time", "");
                break;
            case 6:
                isShow = easySP.getBoolean("home_icon7", true);
                time = easySP.getString("home_icon7_time", "");
                break;
            case 7:
                isShow = easySP.getBoolean("home_icon8", true);
                time = easySP.getString("home_icon8_time", "");
                break;
        }
        // A missing tap day becomes 19700101, so a badge that was never tapped always comes out
        // visible.
        if (time.equals("")) {
            time = "19700101";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Today is formatted and parsed back so that only the calendar day is compared; a tap
            // earlier today keeps the flag false.
            Date dt1 = sdf.parse(sdf.format(new Date()));//今天的日期
            Date dt2 = sdf.parse(time);//上次点击的日期
            if (dt1.after(dt2)) {
                isShow = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The flag is written back even when unchanged, so the bindData read that follows sees the
        // updated value.
        switch (position) {
            case 0:
                easySP.putBoolean("home_icon1", isShow);
                break;
            case 1:
                easySP.putBoolean("home_icon2", isShow);
                break;
            case 2:
                easySP.putBoolean("home_icon3", isShow);
                break;
            case 3:
                easySP.putBoolean("home_icon4", isShow);
                break;
            case 4:
                easySP.putBoolean("home_icon5", isShow);
                break;
            case 5:
                easySP.putBoolean("home_icon6", isShow);
                break;
            case 6:
                easySP.putBoolean("home_icon7", isShow);
                break;
            case 7:
                easySP.putBoolean("home_icon8", isShow);
                break;
        }
    }

    /**
     * Runs a four-stage bounce, each stage 400 ms and pivoting at the view's bottom-left corner (x
     * 0, y 1 of its own size). Each stage's onAnimationEnd starts the next, and the last one
     * restarts the first, so the bounce loops until clearAnimation is called on the view. Scale
     * goes 1 to 0.6 after a 400 ms offset, then 0.6 to 0.7 while turning to -15 degrees, then 0.9
     * while swinging to 15, then back to 1 and 0. One cycle takes 400 + 4 × 400 = 2000 ms.
     */
    private void startIconAnimation(final ImageView iconView) {
        final AnimationSet animationSet1 = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 0.6f, 1, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 1);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet1.setRepeatCount(-1);
        animationSet1.setStartOffset(400);
        animationSet1.setDuration(400);
        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSet2 = new AnimationSet(true);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 0.7f, 0.6f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 1);
                animationSet2.addAnimation(scaleAnimation);
                RotateAnimation rotateAnimation1 = new RotateAnimation(0, -15f, RotateAnimation.RELATIVE_TO_SELF, 0, RotateAnimation.RELATIVE_TO_SELF, 1);
                animationSet2.addAnimation(rotateAnimation1);
                animationSet2.setDuration(400);
                animationSet2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AnimationSet animationSet3 = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 0.9f, 0.7f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 1);
                        animationSet3.addAnimation(scaleAnimation);
                        RotateAnimation rotateAnimation1 = new RotateAnimation(-15f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0, RotateAnimation.RELATIVE_TO_SELF, 1);
                        animationSet3.addAnimation(rotateAnimation1);
                        animationSet3.setDuration(400);
                        animationSet3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AnimationSet animationSet4 = new AnimationSet(true);
                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 1);
                                animationSet4.addAnimation(scaleAnimation);
                                RotateAnimation rotateAnimation1 = new RotateAnimation(15f, 0, RotateAnimation.RELATIVE_TO_SELF, 0, RotateAnimation.RELATIVE_TO_SELF, 1);
                                animationSet4.addAnimation(rotateAnimation1);
                                animationSet4.setDuration(400);
                                animationSet4.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {}

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Restarting the first set closes the loop; animationSet1
                                        // is final so this listener, created inside it, can refer
                                        // back to it.
                                        iconView.startAnimation(animationSet1);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                });
                                iconView.startAnimation(animationSet4);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        iconView.startAnimation(animationSet3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                iconView.startAnimation(animationSet2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        iconView.startAnimation(animationSet1);
    }

    private void loadIcon(int url, ImageView iv) {
        // The int is boxed so Glide's Integer overload treats it as a drawable resource id.
        Glide.with(mContext).load(Integer.valueOf(url)).into(iv);
    }

    private void setupBanner(final List<BannerBean> bannerList) {
        first_banner.setIndicatorGravity(7);
        first_banner.setImageLoader(new GlideImageLoader());
        List<Object> list = new ArrayList<>();
        int size = bannerList.size();
        if (size > 0) {
            List<BannerBean> shownList = bannerList;
            // For example, 12 banners are cut to indices 0 to 9. subList returns a view of the
            // caller's list, so positions 0 to 9 still line up with bannerList in the click
            // handler.
            if (size > 10) {
                size = 10;
                shownList = bannerList.subList(0, size);
            }
            for (BannerBean bean : shownList) {
                String imgUrl = bean.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    if (imgUrl.contains("R.mipmap.img_default_banner")) {
                        list.add(R.mipmap.img_default_banner);
                    } else {
                        list.add(AppHelper.imageHost("img.example") + imgUrl);
                    }
                }
            }
        } else {
            list.add(R.mipmap.img_default_banner);
        }
        first_banner.setImages(list);
        first_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards the default-image case: with an empty bannerList there is no bean for the
                // single shown page.
                if (!bannerList.isEmpty()) {
                    BannerBean bean = bannerList.get(position);
                    if (bean != null) {
                        // An empty isOpen becomes -1, so the tap does nothing; only the value 1
                        // opens anything.
                        int isOpen = TextUtils.isEmpty(bean.getIsOpen()) ? -1 : Integer.valueOf(bean.getIsOpen());
                        String url = bean.getPathUrl();
                        if (isOpen == 1 && !TextUtils.isEmpty(url)) {
                            // The cast requires the host activity to be MultiTabActivity.
                            if (url.contains("tongxinbang://")) {
                                ((MultiTabActivity)getActivity()).handleNotificationUrl(url);
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("h5_address", url);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        // Started only after images, loader and listener are set, so the first page already
        // responds to taps.
        first_banner.start();
    }

    /**
     * 回收机型
     */
    private void loadRecyclePhones() {
        // Queries the recycle-phone list for the store's mobile. SampleApplicationLike.tokenBean
        // is dereferenced directly, so it must be set before this fragment's view is created.
        Map<String, String> map = new HashMap<>();
        map.put("storeMobile", SampleApplicationLike.tokenBean.getMobile());
        baseActivity.requestWithProgress(Api.getTokenService().queryRecyclePhones(
                baseActivity.encryptMap(map)), new ProgressObserver(baseActivity){

            @Override
            protected void onDataReceived(String data) {
                RecyclePhoneBean bean = new Gson().fromJson(data, RecyclePhoneBean.class);
                if (bean != null) {
                    // Clearing and then adding keeps the same list object. A response with a null
                    // list leaves it empty, and a null bean leaves the old contents untouched.
                    if (!recyclePhones.isEmpty()) {
                        recyclePhones.clear();
                    }
                    List<RecyclePhoneBean.ListBean> list = bean.getList();
                    if (list != null) {
                        recyclePhones.addAll(list);
                    }
                }
            }
        });
    }

    /**
     * 作用：接收H5浏览器，内容交  融工作返回上传值，集合中，分类型上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK for request code 1, which is used by the three browser launches
        // for result in the service click handler. It reads the "h5_url_log" list returned by
        // BrowserActivity, logs each entry, and uploads the list with the user's mobile and the
        // type chosen at launch. The intent and that extra are used without null checks, so a
        // result must always carry them.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String userId = SampleApplicationLike.tokenBean.getMobile();
            ArrayList<String> urls = data.getStringArrayListExtra("h5_url_log");
            for (String string : urls) {
                Logger.d(string);
            }
            // The task receives its arguments in this order: user id, category code, URL list.
            new H5LogUploadAsyncTask().execute(userId, type, urls);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Each resume may show the home popup, but only while the fragment is marked visible to the
     * user. showHomeDialog repeats the flag checks and also returns while popupBanner lacks an
     * image or path, for example before fetchHomeConfig has delivered a type-4 entry. The
     * real-name dialog is a separate one-shot check driven by a static Boolean.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (SampleApplicationLike.isShowHomeDialog) {
                if (!SampleApplicationLike.isRightSourrce) {
                    showHomeDialog();
                }
            }
        }
        // isRealNameSource is a Boolean object, so null means not requested. It is cleared before
        // the fetch so the request runs once for each time the flag is raised, even if more
        // resumes follow.
        if (SampleApplicationLike.isRealNameSource != null
                && SampleApplicationLike.isRealNameSource) {
            SampleApplicationLike.isRealNameSource = false;
            fetchRealNameDialog();
        }
    }

    /**
     * Requests a single popup bean (type "4", module "5", terminal "1") and shows it in the same
     * dialog class as the home popup when its isOpen is "1". This path skips the daily counter and
     * isRightSourrce flag used by showHomeDialog, so it can appear even after the home popup has
     * used up its daily limit.
     */
    private void fetchRealNameDialog() {
        Map<String,String> map = new HashMap<>();
        map.put("type", "4");
        map.put("module", "5");
        map.put("terminal", "1");
        baseActivity.requestWithProgress(Api.getTokenService().queryHomePopup(
                baseActivity.encryptMap(map)), new ProgressObserver(baseActivity){
            @Override
            protected void onDataReceived(String data) {
                BannerBean bean = new Gson().fromJson(data, BannerBean.class);
                if (bean != null) {
                    String isShow = bean.getIsOpen();
                    String imgUrl = bean.getImgUrl();
                    String pathUrl = bean.getPathUrl();
                    if ("1".equals(isShow)) {
                        FirstFragmentDialog dialog = new FirstFragmentDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl", imgUrl);
                        bundle.putString("pathUrl", pathUrl);
                        dialog.setArguments(bundle);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (fm != null) {
                            // Committed with state loss allowed, as in showPopupDialog, so a
                            // response that arrives after the activity saved its state does not
                            // throw.
                            fm.beginTransaction()
                                    .add(dialog, "FirstFragment")
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            }
        });
    }
}
