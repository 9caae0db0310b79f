/*
 * Shows a broadband sale record in code-built views rather than a layout file. `buildLayout`
 * creates one row per title from `bb_sale_record_detail_title`, each with a label and a one-line
 * value, and keeps the value views in `detailViews`. `onCreate` installs that layout and then
 * loads the record for the "id" extra. The reply is parsed into a bean whose eleven fields go into
 * `detailValues` in a fixed order and are copied into the views by index. Row order in the title
 * array must therefore match that field order.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import net.welrelia.tongxinbang.model.bean.BBSaleRecordDetailBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;

public class BBSaleRecordDetailActivity extends BaseActivity{
    /**
     * Both containers are sized for eleven rows. The title array must hold exactly eleven entries:
     * more would overrun this array, and fewer would leave views null when the data arrives.
     */
    private TextView[] detailViews = new TextView[11];
    private List<String> detailValues = new ArrayList<>(11);

    @Override
    public void initView2() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("宽带销售记录详情");

        // The layout is built before the request, so `detailViews` is filled before any reply
        // writes into it.
        View contentView = buildLayout();
        setView(contentView);

        String id = getIntent().getStringExtra("id");
        loadDetail(id);
    }

    private void loadDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        requestWithProgress(Api.getTokenService().getBBSaleRecordDetail(encryptMap(params)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                BBSaleRecordDetailBean bean = new Gson().fromJson(data, BBSaleRecordDetailBean.class);
                // A null parse leaves every row as it was, which is blank on first load.
                if (bean == null) return;

                //客户手机号码
                String orderMobile = bean.getOrderMobile();
                //用户名
                String saleUserName = bean.getSaleUserName();
                //套餐
                String setMeal = bean.getSetMeal();
                //状态
                String status = bean.getStatus();
                //未回款原因
                String noReturnReason = bean.getNoReturnReason();
                //销售点地址
                String storeAddress = bean.getStoreAddress();
                //销售时间
                String saleTime = bean.getSaleTime();
                //销售店铺名
                String storeUserName = bean.getStoreUserName();
                //店铺号码
                String storeMobile = bean.getStoreMobile();
                //佣金
                int returnPrice = bean.getReturnPrice();
                //回款时间
                String returnTime = bean.getReturnTime();

                // Clearing and then adding in row order makes position i match title i.
                detailValues.clear();
                detailValues.add(orderMobile);
                detailValues.add(saleUserName);
                detailValues.add(setMeal);
                detailValues.add(status);
                detailValues.add(noReturnReason);
                detailValues.add(storeAddress);
                detailValues.add(saleTime);
                detailValues.add(storeUserName);
                detailValues.add(storeMobile);
                // The commission is shown as a bare integer, so 50 becomes "50" with no unit.
                detailValues.add(String.valueOf(returnPrice));
                detailValues.add(returnTime);

                for (int i = 0, size = detailValues.size(); i < size; i++) {
                    detailViews[i].setText(detailValues.get(i));
                }
            }
        });
    }

    private View buildLayout() {
        // Eleven blanks are added first so each row can read `detailValues.get(i)` before data
        // arrives.
        for (int i=0; i<11; i++){
            detailValues.add("");
        }

        LinearLayout.LayoutParams params_mm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params_mw = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes in dp are multiplied by `density` to get pixels; at density 2.0, a 40 dp row is 80
        // px tall.
        LinearLayout.LayoutParams params_ml = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
        LinearLayout.LayoutParams params_wl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each divider is 1 px tall and only as wide as its content.
        LinearLayout.LayoutParams params_wll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams params_ww = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout rootView = new LinearLayout(context);
        // No orientation is set on the root, so the `LinearLayout` default of horizontal applies.
        rootView.setLayoutParams(params_mm);
        rootView.setBackgroundResource(R.color.c2);

        ScrollView detailLayout = new ScrollView(context);
        // The 10 dp top margin leaves a strip of the c2 background above the white scroll area.
        params_mm.topMargin = (int) (10 * density);
        detailLayout.setLayoutParams(params_mm);
        detailLayout.setBackgroundColor(0xffffffff);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(params_mw);

        String[] detailTitles = getResources().getStringArray(R.array.bb_sale_record_detail_title);
        for (int i = 0; i < detailTitles.length; i++) {
            String detailTitle = detailTitles[i];
            LinearLayout lineLayout = new LinearLayout(context);
            lineLayout.setGravity(Gravity.CENTER_VERTICAL);
            lineLayout.setLayoutParams(params_ml);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView titleView = new TextView(context);
            // The same params object is reused by every row's title, so each row gets the same 12
            // dp left margin.
            params_wl.leftMargin = (int) (12 * density);
            titleView.setLayoutParams(params_wl);
            titleView.setText(detailTitle);
            titleView.setTextColor(getResources().getColor(R.color.c6));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            lineLayout.addView(titleView);

            TextView detailView = new TextView(context);
            params_ww.leftMargin = (int) (27 * density);
            detailView.setLayoutParams(params_ww);
            detailView.setText(detailValues.get(i));
            detailView.setTextColor(getResources().getColor(R.color.c16));
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Long values are cut to one line with an ellipsis at the end.
            detailView.setMaxLines(1);
            detailView.setEllipsize(TextUtils.TruncateAt.END);
            lineLayout.addView(detailView);
            // The view is stored at the same index as its title so that `loadDetail` can fill it
            // later.
            detailViews[i] = detailView;

            contentLayout.addView(lineLayout);

            // A 1 px divider follows each row.
            View line = new View(context);
            line.setLayoutParams(params_wll);
            line.setBackgroundResource(R.color.c7);
            contentLayout.addView(line);
        }
        detailLayout.addView(contentLayout);
        rootView.addView(detailLayout);

        return rootView;
    }

}
