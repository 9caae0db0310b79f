/*
 * Lets the user pick a phone number from a paged grid loaded from the server, then passes the
 * choice to OrderDetail2Activity. When that screen returns, its order details are forwarded to
 * RealName2Activity and this screen closes. Pull-to-refresh resets to page 1 and load-more
 * advances pageNo; both set loadType before calling loadNumbers, which captures it so the response
 * knows whether to replace or append numberList. A page with fewer than 30 items counts as the
 * last page and turns load-more off. The selected grid position and the ysmAccount from the latest
 * response are kept in fields and read when Next is tapped.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.GetNumberYSMBean;
import net.welrelia.tongxinbang.model.bean.SelectNumberBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MyGridViewRightAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 选号卡
 */
public class SelNumberCard2Activity extends BaseActivity {
    @BindView(R.id.sel_number_card2_GridView)
    GridView selNumberCard2Gridview;
    @BindView(R.id.sel_number_card2_RefreshLayout)
    TwinklingRefreshLayout selNumberCard2Refreshlayout;
    @BindView(R.id.sel_number_card2_next)
    Button selNumberCard2Next;
    /**
     * A 1-based page counter, reset to 1 on refresh and increased before each load-more request.
     */
    private int pageNo=1;
    /**
     * Passed to ProgressObserver. It is true only for the first load from onCreate, because
     * refresh and load-more set it to false before they request.
     */
    private boolean showProgress=true;
    private String loadType="refresh";//refresh 刷新 loadMore 加载更多
    private List<SelectNumberBean> numberList=new ArrayList<>();
    private MyGridViewRightAdapter adapter;
    /**
     * -1 means nothing is selected. A refresh response resets it to -1, while load-more keeps it,
     * since appended items do not shift earlier positions.
     */
    private int selectedPosition=-1;//选中的
    /**
     * Empty until the first response arrives, then overwritten by each response and sent along
     * with the chosen number.
     */
    private String ysmAccount="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选号卡");
        setContentLayout(R.layout.activity_sel_number_card2);
        adapter=new MyGridViewRightAdapter(context,numberList);
        selNumberCard2Gridview.setAdapter(adapter);
        selNumberCard2Gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored for the Next button and also handed to the adapter so it
                // can toggle that item's highlight.
                selectedPosition=position;
                adapter.toggleSelected(position);
            }
        });
        setupRefreshLayout(selNumberCard2Refreshlayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNo=1;
                loadType="refresh";
                showProgress=false;
                loadNumbers(String.valueOf(pageNo));
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, after the first page and two load-more pulls, pageNo is 3 and the
                // request asks for "3".
                pageNo++;
                loadType="loadMore";
                showProgress=false;
                loadNumbers(String.valueOf(pageNo));
                refreshLayout.finishLoadmore();
            }
        });

        selNumberCard2Next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Next continues only with a non-empty list and a selection; otherwise a toast
                // asks the user to choose a number.
                if(numberList!=null&&!numberList.isEmpty()&&selectedPosition!=-1){
                    SelectNumberBean selectNumberBean=numberList.get(selectedPosition);
                    if(selectNumberBean!=null){
                        // The selection time comes from AppHelper's current date and goes with the
                        // mobile and ysmAccount to OrderDetail2Activity under request code 10.
                        String selectTime= AppHelper.getInstance().getCurrentDate();
                        String mobile=selectNumberBean.getMobile();
                        Intent intent=new Intent(context, OrderDetail2Activity.class);
                        intent.putExtra("ysmMobile",mobile);
                        intent.putExtra("ysmAccount",ysmAccount);
                        intent.putExtra("selectCardTime",selectTime);
                        startActivityForResult(intent,10);
                    }
                }else{
                    ToastUtils.toast("请选择号码！");
                }
            }
        });

        loadNumbers(String.valueOf(pageNo));
    }

    @Override
    public void initView2() {

    }

    private void loadNumbers(String pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // loadType is copied at request time, so the callback uses this request's mode even if
        // another refresh or load-more changes the field before the response arrives.
        final String mode = loadType;
        requestWithProgress(Api.getTokenService().getNumberYSM(encryptMap(params)), new ProgressObserver(this,showProgress) {
            @Override
            protected void onDataReceived(String jsonString) {
                GetNumberYSMBean numbersBean=new Gson().fromJson(jsonString,GetNumberYSMBean.class);
                if(numbersBean!=null){
                    ysmAccount=numbersBean.getYsmAccount();
                    List<GetNumberYSMBean.ListBean> ysmList = numbersBean.getList();

                    // Converts the server items into SelectNumberBean objects that carry only the
                    // mobile.
                    List<SelectNumberBean> selectNumbers= toSelectNumbers(ysmList);

                    if(mode.equals("refresh")){
                        selectedPosition=-1;
                        if(selectNumbers!=null&&!selectNumbers.isEmpty()){
                            //设置刷新控件可用
                            selNumberCard2Refreshlayout.setEnableRefresh(true);
                            //是否开启越界模式
                            selNumberCard2Refreshlayout.setEnableOverScroll(true);
                            // 30 is treated as a full page: a 30-item page leaves load-more on,
                            // while a 12-item page turns it off.
                            if(selectNumbers.size()<30){//说明没更多数据
                                selNumberCard2Refreshlayout.setEnableLoadmore(false);
                            }else{
                                selNumberCard2Refreshlayout.setEnableLoadmore(true);
                            }
                            numberList.clear();
                            numberList.addAll(selectNumbers);
                            adapter.setData(numberList);
                        }else{
                            // An empty first page clears the grid and turns off both
                            // pull-to-refresh and over-scroll.
                            numberList.clear();
                            adapter.setData(numberList);
                            //设置刷新控件不可用
                            selNumberCard2Refreshlayout.setEnableRefresh(false);
                            //是否开启越界模式
                            selNumberCard2Refreshlayout.setEnableOverScroll(false);
                        }
                    }else if(mode.equals("loadMore")){
                        if(selectNumbers!=null&&!selectNumbers.isEmpty()){
                            // On load-more, a short page is still appended but shows the
                            // no-more-data toast and turns load-more off. An empty page only shows
                            // the toast and turns load-more off.
                            if(selectNumbers.size()<30){//说明没更多数据
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                selNumberCard2Refreshlayout.setEnableLoadmore(false);
                            }else{
                                selNumberCard2Refreshlayout.setEnableLoadmore(true);
                            }
                            numberList.addAll(selectNumbers);
                            // numberList is grown in place first, and then the whole list is
                            // passed to the adapter.
                            adapter.addData(numberList);
                        }else{
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            selNumberCard2Refreshlayout.setEnableLoadmore(false);
                        }
                    }

                }
            }

        });
    }

    /**
     * Builds one SelectNumberBean per server item, copying only its mobile. A null input returns
     * an empty list, never null.
     */
    private List<SelectNumberBean> toSelectNumbers(List<GetNumberYSMBean.ListBean> numberList) {
        List<SelectNumberBean> selectNumbers=new ArrayList<>();
        if(numberList!=null){
            for (GetNumberYSMBean.ListBean numberBean : numberList) {
                SelectNumberBean selectNumberBean=new SelectNumberBean();
                selectNumberBean.setMobile(numberBean.getMobile());
                selectNumbers.add(selectNumberBean);
            }
        }
        return selectNumbers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 10 is the OrderDetail2Activity started by Next. On success, its order
            // number, phone, creation time, selection time and ysmAccount are passed unchanged to
            // RealName2Activity.
            if (requestCode ==10) {
                String orderNo=data.getStringExtra("orderNo");
                String phoneNo=data.getStringExtra("phoneNo");
                String orderCreateTime=data.getStringExtra("orderCreateTime");
                String selectCardTime=data.getStringExtra("selectCardTime");
                String ysmAccount=data.getStringExtra("ysmAccount");

                //跳转到实名认证界面
                Intent intent=new Intent(context,RealName2Activity.class);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("phoneNo",phoneNo);
                intent.putExtra("orderCreateTime",orderCreateTime);
                intent.putExtra("selectCardTime",selectCardTime);
                intent.putExtra("ysmAccount",ysmAccount);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the
                // real-name screen does not return to number selection.
                finish();
            }
        }
    }
}
