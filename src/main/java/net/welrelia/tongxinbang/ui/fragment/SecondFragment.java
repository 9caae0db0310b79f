/*
 * Builds the stock tab's two three-column icon menus and opens a stock screen when an item is
 * tapped. onViewCreated reads six string resources, pairs each title by index with an icon into a
 * map keyed "text" and "image", and gives each list to an anonymous MenuAdapter whose bindData
 * loads the icon with Glide and sets the title. Tap positions 0 to 2 of each grid map to fixed
 * activities, so the order of titles, icons and click branches must stay aligned. onUserVisible
 * only logs, and only once the view exists and the page is visible.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.ui.activity.stock.GetBlankCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.ShoppingCertActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockOrderListActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakePackageCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakeSpeciallyNumberActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

/**
 * 库存功能界面
 */
public class SecondFragment extends BaseFragment {
    /**
     * Set in onViewCreated, so onUserVisible does nothing while the views are not yet bound.
     */
    private boolean isPrepared = false;
    /**
     * Once true, later visibility changes skip the load step, so it runs at most once per fragment
     * instance.
     */
    private boolean dataLoaded = false;
    @BindView(R.id.second_top_list)
    EmptyRecyclerView secondTopList;
    @BindView(R.id.second_middle_list)
    EmptyRecyclerView secondMiddleList;

    /**
     * Filled in onViewCreated because getString needs the fragment attached to a context, which a
     * field initializer cannot rely on.
     */
    private String[] topTitles = null;
    /**
     * Indexed in step with topTitles; the loop below reads topIcons[i] for every title index, so
     * this array must be at least as long as topTitles.
     */
    private int[] topIcons = {R.mipmap.ic_stock_top_1, R.mipmap.ic_stock_top_2,
            R.mipmap.ic_stock_top_3};
    private String[] middleTitles = null;
    private int[] middleIcons = {R.mipmap.ic_stock_middle_1, R.mipmap.ic_stock_middle_2,
            R.mipmap.ic_stock_middle_3};
    /**
     * Rows for the top grid; each map holds a String under "text" and an int resource id under
     * "image", and bindData reads both back with casts.
     */
    private List<ArrayMap<String, Object>> list = new ArrayList<>();
    private List<ArrayMap<String, Object>> middleList = new ArrayList<>();
    private MenuAdapter<ArrayMap<String, Object>> topAdapter;
    private MenuAdapter<ArrayMap<String, Object>> middleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void onUserVisible() {
        // If the page becomes visible before onViewCreated, isPrepared is false and the call does
        // nothing.
        if(isPrepared && userVisible && !dataLoaded) {
            dataLoaded = true;
            Logger.d("SecondFragment_加载网络数据");
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;

        topTitles = new String[3];
        topTitles[0] = getString(R.string.stock_top_title_1);
        topTitles[1] = getString(R.string.stock_top_title_2);
        topTitles[2] = getString(R.string.stock_top_title_3);

        middleTitles = new String[3];
        middleTitles[0] = getString(R.string.stock_middle_title_1);
        middleTitles[1] = getString(R.string.stock_middle_title_2);
        middleTitles[2] = getString(R.string.stock_middle_title_3);

        // With three titles this builds three maps, e.g. index 1 pairs stock_top_title_2 with
        // ic_stock_top_2.
        for (int i = 0; i < topTitles.length; i++) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("text", topTitles[i]);
            map.put("image", topIcons[i]);
            list.add(map);
        }
        for (int i = 0; i < middleTitles.length; i++) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("text", middleTitles[i]);
            map.put("image", middleIcons[i]);
            middleList.add(map);
        }

        // Three columns, so the three items fill exactly one row.
        secondTopList.setLayoutManager(new GridLayoutManager(mContext, 3));
        topAdapter = new MenuAdapter<ArrayMap<String, Object>>(list) {
            @Override
            public int getLayoutId(int i) {
                return R.layout.item_first_service_query;
            }

            @Override
            public void bindData(VH vh, ArrayMap<String, Object> map, int position) {
                ImageView icon=(ImageView) vh.findView(R.id.item_first_service_query_iv);
                // Unboxing the stored Integer; a map without "image" would throw here.
                int iconId=(int)map.get("image");
                String title=(String) map.get("text");
                Glide.with(SecondFragment.this.mContext).load(iconId).into(icon);
                TextView textView=(TextView) vh.findView(R.id.item_first_service_query_tv);
                textView.setText(title);
            }
        };
        topAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                // Positions follow list order, so position 0 is the first title; any other
                // position does nothing.
                if(position == 0){
                    Intent intent=new Intent(mContext, TakeSpeciallyNumberActivity.class);
                    startActivity(intent);
                } else if(position == 1){
                    Intent intent=new Intent(mContext, TakePackageCardActivity.class);
                    startActivity(intent);
                } else if(position == 2){
                    Intent intent=new Intent(mContext, GetBlankCardActivity.class);
                    startActivity(intent);
                }
            }
        });
        secondTopList.setAdapter(topAdapter);

        secondMiddleList.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The middle grid uses a different item layout, so its bindData looks up that layout's own
        // view ids.
        middleAdapter = new MenuAdapter<ArrayMap<String, Object>>(middleList) {
            @Override
            public int getLayoutId(int i) {
                return R.layout.item_first_service;
            }

            @Override
            public void bindData(VH vh, ArrayMap<String, Object> map, int position) {
                ImageView iconImg=(ImageView) vh.findView(R.id.item_first_service_iv);
                int iconId=(int)map.get("image");
                String title=(String) map.get("text");
                Glide.with(SecondFragment.this.mContext).load(iconId).into(iconImg);
                TextView textView=(TextView) vh.findView(R.id.item_first_service_tv);
                textView.setText(title);
            }
        };
        middleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                // Same position-to-screen mapping as the top grid, matching the order of
                // middleTitles.
                if(position == 0){
                    Intent intent=new Intent(mContext, ShoppingCertActivity.class);
                    startActivity(intent);
                } else if(position == 1){
                    Intent intent=new Intent(mContext, StockOrderListActivity.class);
                    startActivity(intent);
                } else if(position == 2){
                    Intent intent=new Intent(mContext, StockQueryActivity.class);
                    startActivity(intent);
                }
            }
        });
        secondMiddleList.setAdapter(middleAdapter);
    }
}
