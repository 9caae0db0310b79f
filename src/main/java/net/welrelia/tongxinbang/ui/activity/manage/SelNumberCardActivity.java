/*
 * Drives a number-picking screen: a left expandable menu of regions, each with brands, filters a
 * paged grid of phone numbers fetched from the server, and the picked number is passed on to the
 * order and signing screens. onCreate wires the views and then calls loadMenu, whose reply fills
 * the menu, expands the first region and asks loadNumbers for its first page. Menu clicks, the
 * search button and pull gestures all set the shared regionId, brandId, searchKey, pageNo,
 * loadType and showLoading fields before calling loadNumbers, whose reply replaces or extends
 * numberList according to the loadType copied when it started. selectedPosition links grid taps to
 * the Next button, which opens the order screen with request code 10; a RESULT_OK reply for that
 * code leads to the signing screen and closes this one.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SelectNumMenuBean;
import net.welrelia.tongxinbang.model.bean.SelectNumberBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MyGridViewRightAdapter;
import net.welrelia.tongxinbang.ui.adapter.SelNumberCardLeftAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleChildClickListener;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 选号卡
 */
public class SelNumberCardActivity extends BaseActivity {
    public static final String TAG = SelNumberCardActivity.class.getSimpleName();

    @BindView(R.id.titlebar_sel_number_card_et)
    EditText titlebarSelNumberCardEt;
    @BindView(R.id.titlebar_sel_number_card_et_close)
    ImageView titlebarSelNumberCardEtClose;
    @BindView(R.id.titlebar_sel_number_card_search)
    ImageView titlebarSelNumberCardSearch;
    @BindView(R.id.titlebar_sel_number_card_left)
    ImageView titlebarSelNumberCardLeft;
    @BindView(R.id.sel_number_card_left_menu)
    ExpandableListView selNumberCardLeftMenu;
    @BindView(R.id.sel_number_card_right_GridView)
    GridView selNumberCardRightGridView;
    @BindView(R.id.sel_number_card_right_RefreshLayout)
    TwinklingRefreshLayout selNumberCardRightRefreshLayout;
    @BindView(R.id.sel_number_card_right_next)
    Button selNumberCardRightNext;
    private SelNumberCardLeftAdapter leftAdapter;
    private MyGridViewRightAdapter rightAdapter;
    /**
     * Regions shown in the left menu; the left adapter is built on this same list, so group
     * positions from the menu index directly into it.
     */
    private List<SelectNumMenuBean.RegionMapBean> regionMenus = new ArrayList<>();
    /**
     * Numbers shown in the grid; the grid adapter is built on this list, a refresh replaces its
     * contents and load-more appends to it, so grid positions index into it.
     */
    private List<SelectNumberBean> numberList = new ArrayList<>();
    /**
     * Current query filters; an empty brandId asks for the whole region and is used on the first
     * load and whenever a region group is expanded.
     */
    private String regionId = "";
    private String brandId = "";
    private String searchKey = "";
    /**
     * Page number for the next query; reset to 1 for every fresh query and raised only by a
     * pull-up.
     */
    private int pageNo = 1;
    /**
     * Handed to ProgressObserver when a request starts: true after clicks and menu choices, false
     * for pull gestures handled by the refresh layout.
     */
    private boolean showLoading = true;
    /**
     * Either "refresh" (replace the grid) or "loadMore" (append); loadNumbers copies it when a
     * request starts.
     */
    private String loadType = "refresh";
    /**
     * Index into numberList of the tapped number, or -1 when none is picked; every refresh reply
     * resets it so it never points into a replaced list.
     */
    private int selectedPosition = -1;
    /**
     * Stays false until the first menu reply has expanded group 0, so that this programmatic
     * expansion does not start a second load through the expand listener.
     */
    private boolean menuLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarVisibility(View.GONE);

        setContentLayout(R.layout.activity_sel_number_card);

        // Before closing, records a log entry for this visit; the mobile of the picked number is
        // attached only when one is selected, otherwise realNameMobile keeps whatever value it
        // already held.
        titlebarSelNumberCardLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭activity
                //操作日志
                operatorEndDate = new Date();
                operatorName = "选号卡_后退";
                if (numberList!=null&&!numberList.isEmpty()) {
                    if (selectedPosition!=-1) {
                        SelectNumberBean numberBean = numberList.get(selectedPosition);
                        if (numberBean!=null){
                            realNameMobile = numberBean.getMobile();
                        }
                    }
                }
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
                SelNumberCardActivity.this.finish();
            }
        });


        rightAdapter = new MyGridViewRightAdapter(context, numberList);
        selNumberCardRightGridView.setAdapter(rightAdapter);

        // A tap only records the position and lets the adapter toggle its highlight; nothing is
        // loaded or sent until Next is pressed.
        selNumberCardRightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;
                rightAdapter.toggleSelected(i);
            }
        });

        // Pull-down restarts at page 1 and pull-up asks for the next page, both with the current
        // filters; the layout is told the gesture is finished right after the request is sent, not
        // when the reply arrives.
        setupRefreshLayout(selNumberCardRightRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNo = 1;
                loadType = "refresh";
                showLoading = false;
                loadNumbers(regionId, brandId, searchKey, String.valueOf(pageNo));
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: after the first page, pageNo becomes 2 and the reply for page 2 is
                // appended to the grid.
                pageNo++;
                loadType = "loadMore";
                showLoading = false;
                loadNumbers(regionId, brandId, searchKey, String.valueOf(pageNo));
                refreshLayout.finishLoadmore();
            }
        });


        // Keeps the clear icon visible only while the box holds text.
        titlebarSelNumberCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    titlebarSelNumberCardEtClose.setVisibility(View.VISIBLE);
                } else {
                    titlebarSelNumberCardEtClose.setVisibility(View.GONE);
                }
            }
        });

        // The box text is read into searchKey only here, so typing alone does not change the
        // query; the search keeps the current region and brand and starts again from page 1.
        titlebarSelNumberCardSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                //获取搜索条件
                searchKey = titlebarSelNumberCardEt.getText().toString();
                pageNo = 1;
                loadType = "refresh";
                showLoading = true;
                loadNumbers(regionId, brandId, searchKey, String.valueOf(pageNo));
                //重新获取选号信息
            }
        });

        selNumberCardLeftMenu.setGroupIndicator(null);

        selNumberCardLeftMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //标志位控制
                if (menuLoaded) {
                    //收起其他组，并重新获取对应的内容
                    int groupCount = selNumberCardLeftMenu.getCount();
                    // Collapses every other group so that only one region is open. The child
                    // click handler highlights rows within that open group.
                    for (int i = 0; i < groupCount; i++){
                        if (i != groupPosition){
                            selNumberCardLeftMenu.collapseGroup(i);
                        }
                    }

                    // Expanding a region drops any brand choice and loads the whole region from
                    // page 1, keeping the current search text.
                    SelectNumMenuBean.RegionMapBean regionMapBean = regionMenus.get(groupPosition);
                   if (regionMapBean!=null){
                       regionId = regionMapBean.getRegionId();
                       brandId = "";//取消单品牌选择
                       pageNo = 1;
                       loadType = "refresh";
                       showLoading = true;

                       loadNumbers(regionId, brandId, searchKey, String.valueOf(pageNo));
                   }
                }
            }
        });

        selNumberCardLeftMenu.setOnChildClickListener(new NoDoubleChildClickListener() {
            @Override
            public void onValidChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The number of brand rows in this group bounds the highlight loop below.
                int childCounts = regionMenus.get(groupPosition).getBrandMap().size();

                //添加高亮，取消同组其他选项的高亮显示
                int first = parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)) + 1 - parent.getFirstVisiblePosition();
                // first turns the group's flat list position into an index among the attached row
                // views: the group row's flat position plus one is its first child, minus the
                // position at the top of the list. Example: a group at flat position 5 with
                // position 3 at the top gives first = 3, and childPosition 2 highlights view 5.
                // Rows scrolled off screen have no view and are skipped by the null check.
                for (int i = first; i < first + childCounts; i++) {

                    View child = parent.getChildAt(i);
                    if (child == null) continue;
                    //内容布局
                    RelativeLayout rl = (RelativeLayout) child.findViewById(R.id.expend_snc_left_child_rl);
                    TextView textView = (TextView) child.findViewById(R.id.expend_snc_left_child_tv);

                    if (i == first + childPosition) {
                        //选择的高亮
                        rl.setBackgroundResource(R.color.c7);
                        textView.setTextColor(loadColor(R.color.c19));
                    } else {
                        //没有选择的非高亮
                        rl.setBackgroundResource(R.color.c18);
                        textView.setTextColor(loadColor(R.color.c6));
                    }
                }

                // The tapped brand narrows the query to this region and brand; pageNo restarts at
                // 1 and searchKey is kept.
                SelectNumMenuBean.RegionMapBean regionMapBean = regionMenus.get(groupPosition);
                if (regionMapBean!=null){
                    //重新加载选中选项下的号码
                    SelectNumMenuBean.RegionMapBean.BrandMapBean brandMapBean = regionMapBean.getBrandMap().get(childPosition);
                    if (brandMapBean!=null){
                        regionId = regionMapBean.getRegionId();
                        brandId = brandMapBean.getBrandId();
                        pageNo = 1;
                        loadType = "refresh";
                        showLoading = true;
                        loadNumbers(regionId, brandId, searchKey, String.valueOf(pageNo));
                    }
                }

            }
        });

        selNumberCardRightNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Proceeds only when a number is picked; a number without an id stops silently,
                // after realNameMobile has already been updated.
                if (numberList!=null&&!numberList.isEmpty()&&selectedPosition!=-1) {
                       SelectNumberBean numberBean = numberList.get(selectedPosition);
                        if (numberBean!=null){
                            String simId = numberBean.getId();
                            realNameMobile = numberBean.getMobile();
                            if (TextUtils.isEmpty(simId))return;

                            //操作日志
                            operatorEndDate = new Date();
                            operatorName = "选号卡_下一步";
                            saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

                            //跳转到新activity
                            String selectCardTime = AppHelper.getInstance().getCurrentDate();//选号时间
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("id", simId);
                            intent.putExtra("systematic", "1");
                            intent.putExtra("shopType", "3");
                            intent.putExtra("selectCardTime", selectCardTime);
                            // Request code 10 is the one onActivityResult checks before moving on
                            // to signing.
                            startActivityForResult(intent, 10);
                        }
                }else {
                    ToastUtils.toast("请选择号码！");
                }
            }
        });

        //请求数据和初始化
        loadMenu();

    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onResume() {
        // Each time the screen comes back to the front the log start time is reset, so a later log
        // entry covers only the time since the last resume.
        super.onResume();

        //操作日志
        operatorStartDate = new Date();
    }

    /**
     * Builds the query from its arguments plus fixed type and systematic values, passes it through
     * encryptMap and applies the reply by mode. The pageNo parameter is a string and hides the int
     * field of the same name.
     */
    private void loadNumbers(String regionID, String brandID, String search, String pageNo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "1");
        paramMap.put("regionId", regionID);
        paramMap.put("brandId", brandID);
        paramMap.put("search", search);
        paramMap.put("pageNo", pageNo);
        paramMap.put("systematic", "1");

        // Copied now because loadType can change before this reply arrives, for example when a
        // search is clicked while a load-more is in flight; each reply is applied by the mode of
        // its own request.
        final String mode = loadType;
        requestWithProgress(Api.getTokenService().getSelectNumbers(encryptMap(paramMap)), new ProgressObserver(this, showLoading) {
            @Override
            protected void onDataReceived(String json) {
                List<SelectNumberBean> numberBeanList = new Gson().fromJson(json, new TypeToken<List<SelectNumberBean>>(){}.getType());

                // A refresh reply replaces the grid. A page of fewer than 30 numbers is taken as
                // the last one: 30 numbers leave load-more enabled, 12 turn it off. A null or
                // empty reply clears the grid and turns off pull gestures, so only a menu choice
                // or a search can load again.
                if (mode.equals("refresh")) {
                    selectedPosition = -1;
                    if (numberBeanList!=null&&!numberBeanList.isEmpty()) {
                        selNumberCardRightRefreshLayout.setEnableRefresh(true);
                        selNumberCardRightRefreshLayout.setEnableOverScroll(true);

                        if (numberBeanList.size()<30){
                            //无更多数据
                            selNumberCardRightRefreshLayout.setEnableLoadmore(false);
                        }else{
                            selNumberCardRightRefreshLayout.setEnableLoadmore(true);
                        }
                        numberList.clear();
                        numberList.addAll(numberBeanList);
                        rightAdapter.setData(numberList);
                    }else{
                        //关闭下拉刷新和加载更多
                        numberList.clear();
                        rightAdapter.setData(numberList);
                        selNumberCardRightRefreshLayout.setEnableRefresh(false);
                        selNumberCardRightRefreshLayout.setEnableOverScroll(false);
                    }
                } else if (mode.equals("loadMore")) {
                    // A load-more reply appends; a short or empty page shows the no-more-data tip
                    // and turns off further load-more.
                    if (numberBeanList!=null&&!numberBeanList.isEmpty()) {
                        if (numberBeanList.size()<30){
                            //没有更多数据
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            selNumberCardRightRefreshLayout.setEnableLoadmore(false);
                        }else{
                            selNumberCardRightRefreshLayout.setEnableLoadmore(true);
                        }
                        numberList.addAll(numberBeanList);
                        rightAdapter.addData(numberList);
                    }else{
                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                        selNumberCardRightRefreshLayout.setEnableLoadmore(false);
                    }
                }

            }
        });
    }

    /**
     * Requests the menu with the observer's default loading indicator; only the first entry of the
     * reply supplies the region list.
     */
    private void loadMenu() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("systematic", "1");

        requestWithProgress(Api.getTokenService().getSelectNumMenu(encryptMap(paramMap)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String json) {
                //解析
                List<SelectNumMenuBean> menuBeanList = new Gson().fromJson(json, new TypeToken<List<SelectNumMenuBean>>(){}.getType());

                if (menuBeanList!=null&&!menuBeanList.isEmpty()) {
                    //筛选并添加数据
                    List<String> typeFilters = new ArrayList<>();//filter
                    typeFilters.add("48/68不限量");
                    typeFilters.add("全国98不限量（两年合约）");

                    //筛选某个系列下的某些选项
                    Map<String, List<String>> typeBrandFilterMap = new HashMap<>();
                    List<String> type1Filters1 = new ArrayList<>();
                    type1Filters1.add("48不限量");
                    type1Filters1.add("68不限量");
                    type1Filters1.add("超级不限量");
                    typeBrandFilterMap.put("48/68不限量", type1Filters1);

                    List<String> type2Filters2 = new ArrayList<>();
                    type2Filters2.add("全国不限量");
                    typeBrandFilterMap.put("全国98不限量（两年合约）", type2Filters2);

                    List<SelectNumMenuBean.RegionMapBean> regionMapBeanList0 = menuBeanList.get(0).getRegionMap();
                    // With the switch false, filterRegions returns regionMapBeanList0 itself, so
                    // the menu shows the regions and brands as the server sent them.
                    List<SelectNumMenuBean.RegionMapBean> filterBeans = filterRegions(false, regionMapBeanList0, typeFilters, typeBrandFilterMap);

                    // regionMenus is appended to rather than replaced, and the left adapter is
                    // created on that same list.
                    regionMenus.addAll(filterBeans);
                    //构建左侧易展开listview，默认显示第一项，并自动加载第一组的数据
                    leftAdapter = new SelNumberCardLeftAdapter(regionMenus);

                    selNumberCardLeftMenu.setAdapter(leftAdapter);

                    // With at least one region, group 0 is opened and its numbers are loaded for
                    // all brands; menuLoaded is set only afterwards, so the expand listener
                    // ignores this first expansion and a single request is made. With no regions,
                    // menuLoaded stays false.
                    if (!filterBeans.isEmpty()) {
                        //展开第一项
                        selNumberCardLeftMenu.expandGroup(0);

                        SelectNumMenuBean.RegionMapBean regionMapBean = regionMenus.get(0);
                        if (regionMapBean!=null){
                            regionId = regionMapBean.getRegionId();

                            Logger.d("默认获取 菜单第一组内容_regionId="+regionId);
                            //加载第一组的内容
                            loadNumbers(regionId, "",searchKey,String.valueOf(pageNo));
                        }
                        menuLoaded = true;
                    }
                }
            }
        });
    }


    /**
     * 过滤需要显示的选项
     *
     * @param filterSwitch   为false时不过滤，原样返回
     * @param regionMapList  全部的大类
     * @param typeFilters    想要保留的大类
     * @param typeFilterMaps 子类过滤（二级过滤）
     */
    private List<SelectNumMenuBean.RegionMapBean> filterRegions(boolean filterSwitch,
                                                                List<SelectNumMenuBean.RegionMapBean> regionMapList,
                                                                List<String> typeFilters,
                                                                Map<String, List<String>> typeFilterMaps) {
        // When switched on, the output follows the order of typeFilters rather than regionMapList,
        // and each kept region is changed in place: its brand list is replaced by the brands whose
        // names exactly equal an entry listed for that region in typeFilterMaps, in that entry's
        // order. Every name in typeFilters needs an entry in typeFilterMaps. Example: for
        // "48/68不限量" only brands named 48不限量, 68不限量 or 超级不限量 remain.
        List<SelectNumMenuBean.RegionMapBean> beansList = new ArrayList<>();
        if (filterSwitch) {
            //先对大类过滤
            for (String typeName : typeFilters) {
                //获取该类别下的内容,并只保留指定的选项
                for (SelectNumMenuBean.RegionMapBean bean : regionMapList) {
                    if (bean != null) {
                        String regionName = bean.getRegionName();

                        if (!TextUtils.isEmpty(regionName)&&!TextUtils.isEmpty(typeName)) {
                            if (regionName.equals(typeName)) {
                                //在二级过滤中找到筛选项
                                List<SelectNumMenuBean.RegionMapBean.BrandMapBean> finalBrandMapBeenList = new ArrayList<>();

                                List<SelectNumMenuBean.RegionMapBean.BrandMapBean> brandMapBeenList = bean.getBrandMap();

                                List<String> brandTypes = typeFilterMaps.get(typeName);
                                for (String brandType : brandTypes) {
                                    //前后两者配对
                                    for (SelectNumMenuBean.RegionMapBean.BrandMapBean brandMapBean : brandMapBeenList) {
                                        String brandName = brandMapBean.getBrandName();
                                        if (!TextUtils.isEmpty(brandName)&& !TextUtils.isEmpty(brandType)){
                                            if (brandName.equals(brandType)) {
                                                //配对成功
                                                finalBrandMapBeenList.add(brandMapBean);
                                            }
                                        }
                                    }
                                }

                                bean.setBrandMap(finalBrandMapBeenList);

                                //添加到大类
                                beansList.add(bean);
                            }
                        }
                    }
                }
            }
            return beansList;
        } else {
            // The input list itself is returned, not a copy.
            return regionMapList;
        }
    }

    @OnClick(R.id.titlebar_sel_number_card_et_close)
    public void onViewClicked(View view) {
        // Clearing the box also clears searchKey but does not reload; the grid keeps its results
        // until the next search or menu choice.
        switch (view.getId()) {
            case R.id.titlebar_sel_number_card_et_close:
                //清空搜索框内容和搜索关键字
                titlebarSelNumberCardEt.setText("");
                searchKey = "";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the order screen started with request code 10 continues;
        // the order data it returns, including its selectCardTime, is passed on to the signing
        // screen.
        if (resultCode==RESULT_OK&&requestCode==10){
            //操作日志
            operatorEndDate = new Date();
            operatorName = "套餐详情_提交订单";
            saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
            //提交订单后返回的数据
            String orderNo = data.getStringExtra("orderNo");
            String phoneNo = data.getStringExtra("phoneNo");
            String orderCreateTime = data.getStringExtra("orderCreateTime");
            String selectCardTime = data.getStringExtra("selectCardTime");

            //跳转到签字界面
            Intent intent = new Intent(context, SignActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("phoneNo", phoneNo);
            intent.putExtra("orderCreateTime", orderCreateTime);
            intent.putExtra("selectCardTime", selectCardTime);
            startActivity(intent);

            // finish removes this screen from the back stack, so going back from the signing
            // screen does not land here.
            finish();
        }


    }
}
