/*
 * Shows one record's details as a list of label and value rows. onCreate reads the record id from
 * the "id" extra, loads the label array from resources, sets up an adapter over detailItems, and
 * then calls loadDetail to fetch the record from the server. When the response parses, nine values
 * are appended in a fixed order and the adapter is refreshed. Row n pairs label n with value n, so
 * the resource array's order must match the order loadDetail adds the values.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.UnRealNameDetailBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class UnRealNameDetailActivity extends BaseActivity {

    @BindView(R.id.unRealName_detail_list)
    EmptyRecyclerView unRealNameDetailList;
    /**
     * Labels looked up by row position; the array needs at least as many entries as the nine
     * values loadDetail adds.
     */
    private String[] detailKeys;
    /**
     * Starts empty and is filled once from the loadDetail response; the adapter reads this same
     * list, so notifyDataSetChanged is enough to show the new rows.
     */
    private List<String> detailItems = new ArrayList<>();
    private MenuAdapter<String> menuAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.unRealName_detail_title));
        setContentLayout(R.layout.activity_unrealname_detail);
        String realNameId = getIntent().getStringExtra("id");
        detailKeys = getResources().getStringArray(R.array.unRealName_detail_key);
        menuAdapter = new MenuAdapter<String>(detailItems) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_unrealname_detail;
            }

            @Override
            public void bindData(VH holder, String data, int position) {
                TextView key = (TextView) holder.findView(R.id.item_unRealName_list_detail_1);
                TextView value = (TextView) holder.findView(R.id.item_unRealName_list_detail_2);
                // Key and value are paired only by position.
                key.setText(detailKeys[position]);
                value.setText(data);
            }
        };
        unRealNameDetailList.setLayoutManager(new LinearLayoutManager(context));
        unRealNameDetailList.addItemDecoration(createDividerDecoration());
        unRealNameDetailList.setAdapter(menuAdapter);
        loadDetail(realNameId);
    }

    @Override
    public void initView2() {

    }

    private void loadDetail(String realNameId) {
        Map<String, String> map = new HashMap<>();
        // The id goes into the map even if the extra was missing and it is null; encryptMap from
        // the base class turns the map into the request argument.
        map.put("realNameId", realNameId);
        requestWithProgress(Api.getTokenService().getUnRealNameDetail(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String json) {
                UnRealNameDetailBean detailBean = new Gson().fromJson(json, UnRealNameDetailBean.class);
                // A null parse result leaves the list, and so the screen, empty.
                if (detailBean != null) {
                    String orderNo = detailBean.getOrderNo();
                    String user = detailBean.getType();
                    String phoneNo = detailBean.getMobile();
                    // The price is an int; it is turned into text and passed through
                    // formatPackageDetailTitle before it is shown.
                    int packageMoney = detailBean.getPrice();
                    String idCardType = detailBean.getCardType();
                    String selectedMeal = detailBean.getSelectedMeal();
                    String selectedActivity = detailBean.getSelectedActivity();
                    String tradeTime = detailBean.getCreateTime();
                    String orderStatus = detailBean.getOrderStatus();
                    // Values are appended in the label order without clearing the list first;
                    // loadDetail is called only from onCreate.
                    detailItems.add(orderNo);
                    detailItems.add(user);
                    detailItems.add(phoneNo);
                    detailItems.add(formatPackageDetailTitle(String.valueOf(packageMoney)));
                    detailItems.add(idCardType);
                    detailItems.add(selectedMeal);
                    detailItems.add(selectedActivity);
                    detailItems.add(tradeTime);
                    detailItems.add(orderStatus);
                    menuAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
