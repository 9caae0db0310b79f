/*
 * Builds a scrolling detail page for one sale record entirely in code and fills it from a server
 * response. onCreate first creates the views, storing fourteen value TextViews in valueViews and
 * binding a two-column grid adapter to list. It then requests the record whose id came in the
 * Intent. When data arrives, it is parsed into a SaleRecordDetailBean and the fourteen display
 * strings in values are rebuilt in the same index order as valueViews. The refund cells in list
 * are rebuilt too, and both the text views and the grid are refreshed.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SaleRecordDetailBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.widget.DividerGridItemDecoration;

/**
 * 号卡销售记录详情
 */

public class NSaleRecordDetailActivity extends BaseActivity {

    /**
     * Index i holds the view that shows values.get(i). Indexes 0–5 and 7–13 are ordinary rows,
     * while 6 is the separate remaining-estimate line.
     */
    private TextView[] valueViews = new TextView[14];
    private List<String> values = new ArrayList<>(14);
    /**
     * Grid cells read left to right in two columns: a header pair first, then one date and amount
     * pair per refund entry, padded with blanks to at least eight cells.
     */
    private List<String> list = new ArrayList<>(8);
    private MenuAdapter<String> adapter;

    @Override public void initView2() {

    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("号卡销售记录详情");
        // The views must exist before loadRecordDetail runs, because its callback writes into
        // valueViews and notifies adapter, and both are created here.
        setView(createContentView());
        Intent intent = getIntent();
        // A missing extra gives null, which is put into the request map as the id.
        String id = intent.getStringExtra("id");
        loadRecordDetail(id);
    }

    private void loadRecordDetail(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // The id map goes through encryptMap before it reaches getSaleRecordDetail. onDataReceived
        // gets a string that is parsed here as JSON.
        requestWithProgress(Api.getTokenService().getSaleRecordDetail(encryptMap(map)), new ProgressObserver
                (NSaleRecordDetailActivity.this) {
            @Override protected void onDataReceived(String data) {
                Gson gson = new Gson();
                SaleRecordDetailBean saleRecordDetailBean = gson.fromJson(data,
                        SaleRecordDetailBean.class);
                // A null bean, which Gson returns for empty input, leaves the placeholder texts
                // and the blank grid unchanged.
                if (saleRecordDetailBean != null) {
                    // This local id is the order number shown in row 0, not the id used for the
                    // request.
                    String id = saleRecordDetailBean.getOrderNo();
                    String orderMobile = saleRecordDetailBean.getOrderMobile();
                    String isHealth = saleRecordDetailBean.getIsHealth();
                    String healthInfo = saleRecordDetailBean.getHealthInfo();
                    String brokerageFinish = saleRecordDetailBean.getBrokerageFinish();
                    int orderPrice = saleRecordDetailBean.getOrderPrice();
                    String brandName = saleRecordDetailBean.getBrandName();
                    String meatName = saleRecordDetailBean.getMeatName();
                    String activity = saleRecordDetailBean.getActivity();
                    String saleTime = saleRecordDetailBean.getSaleTime();
                    String status = saleRecordDetailBean.getOrderStatus();
                    String cardType = saleRecordDetailBean.getType();
                    String brokerageResidue = saleRecordDetailBean.getBrokerageResidue();
                    String activityTime = saleRecordDetailBean.getActivityTime();

                    // Both lists are cleared and refilled in place. values follows valueViews
                    // order: 0 order number, 1 type, 2 mobile, 3–4 health fields, 5 finished
                    // brokerage, 6 remaining brokerage, 7 order price, then 8–13 brand, meatName,
                    // activity, sale time, activity time and status.
                    values.clear();
                    list.clear();
                    values.add(id);
                    values.add(cardType);
                    values.add(orderMobile);
                    values.add(isHealth);
                    values.add(healthInfo);
                    values.add(formatPackageDetailTitle(brokerageFinish));
                    values.add(formatPackageDetailTitle(brokerageResidue));
                    // The int price becomes text first, for example 50 becomes "50", and then gets
                    // the same formatting as the brokerage amounts.
                    values.add(formatPackageDetailTitle(String.valueOf(orderPrice)));
                    values.add(brandName);
                    values.add(meatName);
                    values.add(activity);
                    values.add(saleTime);
                    values.add(activityTime);
                    values.add(status);
                    List<SaleRecordDetailBean.ListBroBean> listBro = saleRecordDetailBean
                            .getListBro();
                    // The header pair fills the first grid row, and each refund entry then adds
                    // its date and formatted amount as the next row.
                    list.add("返费日期");
                    list.add("返费金额");
                    if (listBro != null && !listBro.isEmpty()) {
                        for (SaleRecordDetailBean.ListBroBean listBroBean : listBro) {
                            String brokerageTime = listBroBean.getBrokerageTime();
                            int brokeragePrice = listBroBean.getBrokeragePrice();
                            list.add(brokerageTime);
                            list.add(formatPackageDetailTitle(String.valueOf(brokeragePrice)));
                        }
                    }
                    int size = list.size();
                    // Padding to eight keeps at least four rows in the grid. For example, one
                    // refund entry gives 4 cells, so 4 blanks are added. With three or more
                    // entries, size is already at least 8 and nothing is added.
                    if (size < 8) {
                        int count = 8 - size;
                        for (int i = 0; i < count; i++) {
                            list.add("");
                        }
                    }
                    // Redraws the grid from the refilled list.
                    adapter.notifyDataSetChanged();

                    // Exactly fourteen strings were added above, matching the length of
                    // valueViews, so every stored view is overwritten.
                    int valuesLength = values.size();
                    for (int i = 0; i < valuesLength; i++) {
                        valueViews[i].setText(values.get(i));
                    }
                }
            }
        });
    }

    private View createContentView() {
        // Blank placeholders, fifteen values and eight grid cells, let the views below be built
        // and shown before any data arrives. loadRecordDetail replaces both lists.
        for (int i = 0; i < 15; i++) {
            values.add("");
        }
        for (int i = 0; i < 8; i++) {
            list.add("");
        }
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Row height is 40 dp turned into pixels with density, for example 120 px at density 3.0.
        // Every margin below uses the same conversion.
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, (int) (density * 40));
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One pixel high, used for the divider line after each row.
        LinearLayout.LayoutParams llp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, 1);


        //背景容器
        LinearLayout bg = new LinearLayout(context);
        bg.setLayoutParams(llp1);
        bg.setBackgroundResource(R.color.c2);
        //滚动容器
        ScrollView scrollView = new ScrollView(context);
        llp1.topMargin = (int) (density * 10);
        scrollView.setLayoutParams(llp1);
        scrollView.setBackgroundColor(Color.WHITE);

        //主容器
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(llp2);
        //标题
        String[] titleArray = getResources().getStringArray(R.array
                .sale_record_detail_title);
        // The first six rows pair titleArray[0..5] with values 0..5. Each value is single-line and
        // ellipsized at the end, so long text does not wrap inside the 40 dp row.
        for (int i = 0; i < 6; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setLayoutParams(llp3);
            item.setOrientation(LinearLayout.HORIZONTAL);
            //title
            TextView titleView = new TextView(context);
            // llp4 and llp5 are shared by every title and value view, so each margin write affects
            // all of them. Every write sets the same amount, 12 dp for llp4 and 27 dp for llp5.
            llp4.leftMargin = (int) (density * 12);
            titleView.setLayoutParams(llp4);
            titleView.setText(titleArray[i]);
            titleView.setTextColor(getResources().getColor(R.color.c6));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.addView(titleView);
            //value
            TextView valueView = new TextView(context);
            llp5.leftMargin = (int) (density * 27);
            valueView.setLayoutParams(llp5);
            valueView.setText(values.get(i));
            valueView.setTextColor(getResources().getColor(R.color.c16));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            valueView.setMaxLines(1);
            valueView.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(valueView);

            valueViews[i] = valueView; //保存value引用

            content.addView(item);
            View line = new View(context);
            line.setLayoutParams(llp7);
            line.setBackgroundResource(R.color.c7);
            content.addView(line);
        }

        //返费明细
        LinearLayout.LayoutParams llp8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, (int) (density * 40));
        llp8.leftMargin = (int) (density * 12);
        TextView fanfeiMingxi = new TextView(context);
        // fanfeiMingxi uses llp8; this write to llp4 only matters for title7 and the later rows.
        llp4.leftMargin = (int) (density * 12);
        fanfeiMingxi.setLayoutParams(llp8);
        fanfeiMingxi.setGravity(Gravity.CENTER_VERTICAL);
        fanfeiMingxi.setText("返费明细");
        fanfeiMingxi.setTextColor(getResources().getColor(R.color.c6));
        fanfeiMingxi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(fanfeiMingxi);
        //列表
        LinearLayout.LayoutParams llp9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp9.leftMargin = (int) (density * 12);
        llp9.rightMargin = (int) (density * 12);
        llp9.bottomMargin = (int) (density * 10);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(llp9);
        // Two columns put each refund entry's date and amount side by side in one row.
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setBackgroundResource(R.drawable.selector_rv_bg_gray);

        adapter = new MenuAdapter<String>(list) {
            @Override public int getLayoutId(int viewType) {
                return R.layout.item_sale_record_fanfei;
            }

            // Only position 0, the first header cell, takes the c6 title color. Every other cell,
            // including the second header cell, uses c16.
            @Override public void bindData(MenuAdapter.VH vh, String fanfei, int position) {
                TextView fanfeiView = (TextView) vh.findView(R.id.item_sale_record_fanfei);
                if (position == 0) {
                    fanfeiView.setText(fanfei);
                    fanfeiView.setTextColor(getResources().getColor(R.color.c6));
                } else {
                    fanfeiView.setText(fanfei);
                    fanfeiView.setTextColor(getResources().getColor(R.color.c16));
                }
            }
        };
        rv.setAdapter(adapter);

        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration
                (context); //分割线
        itemDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable
                .divider_line));
        rv.addItemDecoration(itemDecoration);

        content.addView(rv);
        View line = new View(context);
        line.setLayoutParams(llp7);
        line.setBackgroundResource(R.color.c7);
        content.addView(line);

        //剩余返费预估
        LinearLayout.LayoutParams llp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp10.topMargin = (int) (density * 10);
        LinearLayout shengyu = new LinearLayout(context);
        shengyu.setLayoutParams(llp10);
        shengyu.setOrientation(LinearLayout.HORIZONTAL);

        // This line has a fixed title instead of a titleArray entry and shows values index 6. That
        // is why the later rows shift their title index by one.
        TextView title7 = new TextView(context);
        title7.setLayoutParams(llp4);
        title7.setText("剩余返费预估");
        title7.setTextColor(getResources().getColor(R.color.c6));
        title7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView value7 = new TextView(context);
        llp6.leftMargin = (int) (density * 10);
        value7.setLayoutParams(llp6);
        value7.setTextColor(getResources().getColor(R.color.c6));
        value7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        value7.setText(values.get(6));
        shengyu.addView(title7);
        shengyu.addView(value7);
        valueViews[6] = value7; //保存引用
        content.addView(shengyu);

        LinearLayout.LayoutParams llpTips = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llpTips.topMargin = (int) (density * 10);
        llpTips.bottomMargin = (int) (density * 10);
        llpTips.leftMargin = (int) (density * 12);
        TextView tips = new TextView(context);
        tips.setLayoutParams(llpTips);
        tips.setTextColor(getResources().getColor(R.color.c17));
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tips.setText("根据卡激活2个月内的使用情况来决定");
        content.addView(tips);

        View line2 = new View(context);
        line2.setLayoutParams(llp7);
        line2.setBackgroundResource(R.color.c7);
        content.addView(line2);

        // Rows for values 7–13 read titles from titleArray[i - 1] because the title for index 6 is
        // fixed above. For example, i = 7 (order price) uses titleArray[6], and i = 13 needs
        // titleArray to hold at least thirteen entries.
        for (int i = 7; i < 14; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setLayoutParams(llp3);
            item.setOrientation(LinearLayout.HORIZONTAL);
            //title
            TextView titleView = new TextView(context);
            llp4.leftMargin = (int) (density * 12);
            titleView.setLayoutParams(llp4);
            titleView.setText(titleArray[i - 1]);
            titleView.setTextColor(getResources().getColor(R.color.c6));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.addView(titleView);
            //value
            TextView valueView = new TextView(context);
            llp5.leftMargin = (int) (density * 27);
            valueView.setLayoutParams(llp5);
            valueView.setText(values.get(i));
            valueView.setTextColor(getResources().getColor(R.color.c16));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            valueView.setMaxLines(1);
            valueView.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(valueView);

            valueViews[i] = valueView; //保存引用

            content.addView(item);
            View line3 = new View(context);
            line3.setLayoutParams(llp7);
            line3.setBackgroundResource(R.color.c7);
            content.addView(line3);
        }

        // The tree is bg holding scrollView holding content, and onCreate makes the returned bg
        // the activity's view.
        scrollView.addView(content);
        bg.addView(scrollView);
        return bg;
    }

}
