/*
 * Shows a paged, searchable grid of premium numbers, lets the user pick one and moves on to an
 * order page and then a signing page. Pull-to-refresh, load-more, the search button and the first
 * load all go through loadData, with pageNo, loadType and showLoading set just before each call.
 * loadData tags each refresh with a sequence number, so a response that arrives after a newer
 * refresh has been sent is ignored. A response replaces or extends beanList, and selectedPosition
 * indexes into that list. Back, next and a successful order result each write an operator log
 * entry timed from operatorStartDate.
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
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SpeciallyNumberBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.SpeciallyNumberAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 精品选号
 */

public class SelectSpeciallyNumberActivity extends BaseActivity {

    @BindView(R.id.select_specially_number_GridView)
    GridView selectSpeciallyNumberGridView;//精品选号列表
    @BindView(R.id.select_specially_number_RefreshLayout)
    TwinklingRefreshLayout selSpeNumberRefreshLayout;//刷新控件
    @BindView(R.id.select_specially_number_next)
    Button selectSpeciallyNumberNext;//下一步按钮
    @BindView(R.id.titlebar_sel_number_card_left)
    ImageView titlebarSelNumberCardLeft;//后退按钮
    @BindView(R.id.titlebar_sel_number_card_et)
    EditText titlebarSelNumberCardEt;//搜索框
    @BindView(R.id.titlebar_sel_number_card_et_close)
    ImageView titlebarSelNumberCardEtClose;//搜索框关闭按钮
    @BindView(R.id.titlebar_sel_number_card_search)
    ImageView titlebarSelNumberCardSearch;//搜索按钮

    private List<SpeciallyNumberBean> beanList = new ArrayList<>();//精品选号集合
    private SpeciallyNumberAdapter adapter;
    /**
     * Changes only when the search icon is tapped or the clear icon is tapped, so typing alone
     * does not alter what refresh and load-more ask for.
     */
    private String searchKeyword = "";//搜索字段
    private int pageNo = 1;            //请求的页数
    private boolean showLoading = true;    //是否要显示加载动画
    /**
     * Read by loadData at send time: "refresh" replaces the list, "loadMore" appends to it.
     */
    private String loadType = "refresh"; //上下拉刷新加载类型
    /**
     * Index into beanList, -1 when nothing is picked; a refresh response resets it because the
     * list it pointed into is replaced.
     */
    private int selectedPosition = -1;//选中的位置
    /**
     * Counts refresh requests, so responses sent before the latest refresh can be told apart.
     */
    private int refreshSeq = 0;

    @Override
    public void initView2() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentLayout(R.layout.activity_select_specially_number);

        adapter = new SpeciallyNumberAdapter(context, beanList);
        selectSpeciallyNumberGridView.setAdapter(adapter);
        // Stores the tapped index for the next button and tells the adapter to mark that cell.
        selectSpeciallyNumberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                adapter.selectItem(position);
            }
        });

        //初始化刷新控件
        setupRefreshLayout(selSpeNumberRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull restarts from page 1 with the current search keyword and no loading
                // dialog.
                pageNo = 1;
                loadType = "refresh";
                showLoading = false;
                loadData(searchKeyword, String.valueOf(pageNo));
                // The pull indicator is closed as soon as the request is sent, not when its
                // response arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNo is advanced before the request, so with page 3 loaded the next pull asks
                // for page 4.
                pageNo += 1;
                loadType = "loadMore";
                showLoading = false;
                loadData(searchKeyword, String.valueOf(pageNo));
                refreshLayout.finishLoadmore();

            }
        });

        //搜索框监听
        titlebarSelNumberCardEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon is shown only while the box holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    titlebarSelNumberCardEtClose.setVisibility(View.VISIBLE);
                } else {
                    titlebarSelNumberCardEtClose.setVisibility(View.GONE);
                }
            }
        });

        //搜索
        titlebarSelNumberCardSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Searching takes the box text as the new keyword and starts over at page 1 with
                // the loading dialog shown.
                searchKeyword = titlebarSelNumberCardEt.getText().toString();
                pageNo = 1;
                loadType = "refresh";
                showLoading = true;
                loadData(searchKeyword, String.valueOf(pageNo));
            }
        });

        //下一步
        selectSpeciallyNumberNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Blocks moving on when the list is empty or no cell has been picked, since
                // beanList.get would otherwise be called with -1.
                if (beanList == null || beanList.isEmpty() || selectedPosition == -1) {
                    ToastUtils.toast("请选择号码！");
                    return;
                }
                SpeciallyNumberBean bean = beanList.get(selectedPosition);
                if (bean != null) {
                    String id = bean.getId();
                    // The mobile is recorded for the logs even when the id turns out empty and no
                    // page is opened.
                    realNameMobile = bean.getMobile();
                    if (!TextUtils.isEmpty(id)) {
                        operatorEndDate = new Date();
                        operatorName = "挑靓号_下一步";
                        saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

                        //选卡时间
                        String selectCardTime = AppHelper.getInstance().getCurrentDate();

                        //跳转办理套餐页
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("systematic", "4");//系统类别
                        intent.putExtra("shopType", "1");//店铺类型
                        intent.putExtra("selectCardTime", selectCardTime);
                        // Request code 10 is the one onActivityResult checks to go on to the
                        // signing page.
                        startActivityForResult(intent, 10);
                    }
                }
            }
        });

        // The first load uses the initial state: empty keyword, page 1, refresh mode and the
        // loading dialog shown.
        loadData(searchKeyword, String.valueOf(pageNo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each logged action is timed from when this screen was last
        // shown.
        operatorStartDate = new Date();
    }

    /**
     * 根据搜索条件查询数据
     */
    private void loadData(String keyword, String pageNo) {
        // Builds the query for one page; keyword and page number come in as arguments, while the
        // mode and dialog flag are read from the fields.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("search", keyword);
        params.put("pageNo", pageNo);
        params.put("systematic", "4");
        // The mode is copied now because the field may change before the response arrives.
        final String requestType = loadType;
        if (requestType.equals("refresh")) {
            // Only refreshes bump the counter; a load-more carries the value of the latest
            // refresh, so it is kept unless a newer refresh has been sent since.
            refreshSeq++;
        }
        // Example: a pull sends refresh with sequence 1, then a search sends sequence 2; when the
        // first response comes back, 1 differs from 2 and it is dropped.
        final int requestSeq = refreshSeq;
        requestWithProgress(Api.getTokenService().getSpeciallyNumberList(encryptMap(params)), new ProgressObserver(this, showLoading) {
            @Override
            protected void onDataReceived(String data) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<SpeciallyNumberBean>>() {
                }.getType();
                List<SpeciallyNumberBean> bList = gson.fromJson(data, type);
                // loadType is taken when the request was sent; responses older than the latest refresh are dropped.
                if (requestSeq != refreshSeq) {
                    return;
                }
                if (requestType.equals("refresh")) {
                    // The old selection is cleared whether or not the new page has rows.
                    selectedPosition = -1;
                    if (bList != null && !bList.isEmpty()) {
                        selSpeNumberRefreshLayout.setEnableRefresh(true);
                        selSpeNumberRefreshLayout.setEnableOverScroll(true);
                        // A first page of fewer than 30 rows is treated as the only page, so
                        // load-more is switched off; 30 rows or more leaves it on.
                        if (bList.size() < 30) {
                            selSpeNumberRefreshLayout.setEnableLoadmore(false);
                        } else {
                            selSpeNumberRefreshLayout.setEnableLoadmore(true);
                        }
                        beanList.clear();
                        beanList.addAll(bList);
                        adapter.setData(beanList);
                    } else {
                        // An empty result clears the grid and also turns off pull-to-refresh and
                        // over-scroll on the layout.
                        beanList.clear();
                        adapter.setData(beanList);
                        selSpeNumberRefreshLayout.setEnableRefresh(false);
                        selSpeNumberRefreshLayout.setEnableOverScroll(false);
                    }
                } else if (requestType.equals("loadMore")) {
                    // A load-more page shorter than 30 rows, or an empty one, is treated as the
                    // end: a no-more-data toast is shown and load-more is disabled.
                    if (bList != null && !bList.isEmpty()) {
                        if (bList.size() < 30) {
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            selSpeNumberRefreshLayout.setEnableLoadmore(false);
                        } else {
                            selSpeNumberRefreshLayout.setEnableLoadmore(true);
                        }
                        beanList.addAll(bList);
                        adapter.addData(beanList);
                    } else {
                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                        selSpeNumberRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.titlebar_sel_number_card_left, R.id.titlebar_sel_number_card_et_close})
    public void onViewClick(View v) {
        // Bound to the back icon and the search clear icon.
        switch (v.getId()) {
            case R.id.titlebar_sel_number_card_left:
                operatorEndDate = new Date();
                operatorName = "挑靓号_后退";
                // The back log uses the picked number's mobile when there is one; otherwise
                // realNameMobile keeps whatever it held before.
                if (beanList != null && !beanList.isEmpty() && selectedPosition != -1) {
                    SpeciallyNumberBean bean = beanList.get(selectedPosition);
                    if (bean != null) {
                        realNameMobile = bean.getMobile();
                    }
                }
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

                finish();
                break;
            case R.id.titlebar_sel_number_card_et_close:
                titlebarSelNumberCardEt.setText("");
                // Clearing empties the box and the keyword but sends no request; the grid keeps
                // the last results until the next refresh or search.
                searchKeyword = "";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the order page (request code 10) continues; any other
        // result leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                operatorEndDate = new Date();
                operatorName = "套餐详情_提交订单";
                saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

                // The four values returned by the order page are passed unchanged to the signing
                // page.
                String orderNo = data.getStringExtra("orderNo");
                String phoneNo = data.getStringExtra("phoneNo");
                String orderCreateTime = data.getStringExtra("orderCreateTime");
                String selectCardTime = data.getStringExtra("selectCardTime");

                //跳转到签单页
                Intent intent = new Intent(context, SignActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("orderCreateTime", orderCreateTime);
                intent.putExtra("selectCardTime", selectCardTime);
                startActivity(intent);
                // This screen closes once the signing page is started, so going back from there
                // does not return here.
                finish();
            }
        }
    }
}
