/*
 * Shows a searchable, pageable two-column grid of special numbers that the user can select, then
 * either add to the shopping cart or send straight to order confirmation. Lists come from
 * loadSpeciallyNumbers, whose callback uses the loadMode captured when the request started:
 * refresh replaces numberList, while loadMore appends to it and advances pageNo. Pull-to-refresh,
 * the search icon and every onResume restart at page 1 with the current searchKeyword, while
 * load-more asks for pageNo + 1. The selection lives in the adapter, and getSelectedCartItems
 * turns it into cart items for both the add button and the buy button. The cart badge is refreshed
 * on each resume and after each add.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;
import net.welrelia.tongxinbang.model.bean.SpeciallyNumberBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MultipleAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.widget.DividerGridItemDecoration;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class TakeSpeciallyNumberActivity extends BaseActivity {

    /**
     * These view fields are filled by the generated binding class from the layout ids, and they
     * are null before binding and again after unbind.
     */
    @BindView(R.id.take_specially_number_list)
    RecyclerView takeSpeciallyNumberList;
    @BindView(R.id.take_specially_number_RefreshLayout)
    TwinklingRefreshLayout takeSpeciallyNumberRefreshLayout;
    @BindView(R.id.titlebar_take_spec_number_left)
    ImageView titlebarTakeSpecNumberLeft;
    @BindView(R.id.titlebar_take_spec_number_et)
    EditText titlebarTakeSpecNumberEt;
    @BindView(R.id.titlebar_take_spec_number_et_close)
    ImageView titlebarTakeSpecNumberEtClose;
    @BindView(R.id.titlebar_take_spec_number_search)
    ImageView titlebarTakeSpecNumberSearch;
    @BindView(R.id.titlebar_take_spec_number_shoppingNumber)
    TextView titlebarTakeSpecNumberShoppingNumber;
    @BindView(R.id.titlebar_take_spec_number_shopping)
    RelativeLayout titlebarTakeSpecNumberShopping;
    @BindView(R.id.take_specially_number_add)
    Button takeSpeciallyNumberAdd;

    private String               searchKeyword = "";//搜索关键字
    private int                  pageNo        = 1;//页码
    private String               loadMode      = "refresh";//刷新模式
    /**
     * This is the backing list handed to the adapter at construction and passed back through
     * replaceData and resetData; it is cleared and refilled in place and never reassigned.
     */
    private List<SpeciallyNumberBean> numberList    = new ArrayList<>();
    private MultipleAdapter<SpeciallyNumberBean> numberAdapter;
    /**
     * It is passed to each list request's ProgressObserver as the show-progress flag: true at
     * start and on an explicit search, false after a pull-to-refresh or load-more, and onResume
     * leaves whatever value it last had.
     */
    private boolean showProgress=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);//隐藏默认标题栏
        setContentLayout(R.layout.activity_take_specially_number);//自定义标题栏
        // 初始化刷新布局
        setupRefreshLayout(takeSpeciallyNumberRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so any position reached by earlier
                // load-mores is discarded.
                pageNo = 1;
                loadMode = "refresh";
                showProgress=false;
                loadSpeciallyNumbers(searchKeyword, String.valueOf(pageNo));
                // The header is closed as soon as the request is issued, not when the response
                // arrives; the grid changes later in the request callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested, and the page number advances only when that page
                // arrives with data.
                loadMode = "loadMore";
                showProgress=false;
                loadSpeciallyNumbers(searchKeyword, String.valueOf(pageNo + 1));
                // As with refresh, the footer closes right after the request is sent, before the
                // page arrives.
                refreshLayout.finishLoadmore();
            }
        });

        // 初始化搜索框
        titlebarTakeSpecNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only toggles the clear icon; the list is reloaded with the new text only
                // when the search icon is pressed.
                if (s.length() > 0) {
                    titlebarTakeSpecNumberEtClose.setVisibility(View.VISIBLE);
                } else {
                    titlebarTakeSpecNumberEtClose.setVisibility(View.GONE);
                }
            }
        });
        titlebarTakeSpecNumberSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                // The keyword is captured here, so later pull-to-refresh, load-more and onResume
                // calls reuse it until the next search or clear.
                searchKeyword = titlebarTakeSpecNumberEt.getText().toString();
                pageNo = 1;
                loadMode = "refresh";
                showProgress=true;
                loadSpeciallyNumbers(searchKeyword, String.valueOf(pageNo));
            }
        });

        // 初始化数据列表
        takeSpeciallyNumberList.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter shares numberList and keeps the selection state that bindData and
        // getSelectedCartItems read.
        numberAdapter = new MultipleAdapter<SpeciallyNumberBean>(numberList) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_select_specially_number;
            }

            // isSelected comes from the adapter's selection state, so colors and the check mark
            // are recomputed on every bind instead of being left on a recycled view.
            @Override
            public void bindData(VH holder, SpeciallyNumberBean dataBean, int position, boolean isSelected) {
                TextView number = (TextView) holder.findView(R.id.item_select_specially_number_1);
                TextView price = (TextView) holder.findView(R.id.item_select_specially_number_2);
                ImageView select = (ImageView) holder.findView(R.id.item_select_specially_number_3);
                if (isSelected) {
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.c1));
                    number.setTextColor(Color.WHITE);
                    price.setTextColor(getResources().getColor(R.color.c4));
                    select.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                    number.setTextColor(getResources().getColor(R.color.c16));
                    price.setTextColor(getResources().getColor(R.color.c21));
                    select.setVisibility(View.GONE);
                }
                number.setText(dataBean.getMobile());
                // The batch price is converted to text and inserted into the string resource's
                // format argument.
                price.setText(String.format(context.getResources().
                        getString(R.string.package_detail_top_title_2_content), String.valueOf(dataBean.getBatchPrice())));
            }
        };
        numberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //设置点击选中
                numberAdapter.toggleSelection(position);
            }
        });
        takeSpeciallyNumberList.setAdapter(numberAdapter);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(context);
        itemDecoration.setDividerDrawable(loadDrawable(R.drawable.divider_line));
        takeSpeciallyNumberList.addItemDecoration(itemDecoration);
        takeSpeciallyNumberAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                // No request is sent when nothing is selected; the user gets a prompt instead.
                ArrayList<ShoppingCartBean> shoppingCartBeanList = getSelectedCartItems();
                if (!shoppingCartBeanList.isEmpty()) {
                    addToCart(shoppingCartBeanList);
                } else {
                    ToastUtils.toast("请选择靓号");
                }
            }
        });
    }

    @Override
    public void initView2() {
    }

    /**
     * 每次回到页面时重新读取靓号列表和购物车数量
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each time this loads page 1 in refresh mode. On first show the progress is shown.
        pageNo = 1;
        loadMode = "refresh";
        this.loadSpeciallyNumbers(searchKeyword, String.valueOf(pageNo));
        this.loadShoppingCount();
    }

    /**
     * 读取靓号列表
     */
    private void loadSpeciallyNumbers(String searchString, String pageNo) {
        // type and systematic are fixed values sent with every list request; search is an empty
        // string when no keyword has been set.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("search", searchString);
        params.put("pageNo", pageNo);
        params.put("systematic", "4");
        // loadMode is copied when the request starts so the response is handled in the mode it was
        // made in, even if a later refresh or load-more changes the field before it returns.
        final String mode = loadMode;
        requestWithProgress(Api.getTokenService().getSpeciallyNumberList(encryptMap(params)), new ProgressObserver(this,showProgress) {
            @Override
            protected void onDataReceived(String data) {
                // The payload arrives as a JSON string and is parsed as a list of beans; a null
                // result is handled the same way as an empty one below.
                List<SpeciallyNumberBean> numberListTemp = new Gson().fromJson(data, new TypeToken<List<SpeciallyNumberBean>>() {
                }.getType());
                if (mode.equals("refresh")) {
                    if (numberListTemp != null && !numberListTemp.isEmpty()) {
                        //刷新数据
                        takeSpeciallyNumberRefreshLayout.setEnableRefresh(true);
                        takeSpeciallyNumberRefreshLayout.setEnableOverScroll(true);
                        // A page with fewer than 30 entries is treated as the last one: for
                        // example, 12 results turn load-more off, while exactly 30 keep it on.
                        if (numberListTemp.size() < 30) {
                            takeSpeciallyNumberRefreshLayout.setEnableLoadmore(false);
                        } else {
                            takeSpeciallyNumberRefreshLayout.setEnableLoadmore(true);
                        }
                        numberList.clear();
                        numberList.addAll(numberListTemp);
                        numberAdapter.replaceData(numberList);
                    } else {
                        //清空数据
                        numberList.clear();
                        numberAdapter.replaceData(numberList);
                        takeSpeciallyNumberRefreshLayout.setEnableRefresh(false);
                        takeSpeciallyNumberRefreshLayout.setEnableOverScroll(false);
                    }
                } else if (mode.equals("loadMore")) {
                    if (numberListTemp != null && !numberListTemp.isEmpty()) {
                        //刷新数据
                        if (numberListTemp.size() < 30) {
                            String toastMessage = getString(R.string.tip_no_more_data);
                            ToastUtils.toast(toastMessage);
                            takeSpeciallyNumberRefreshLayout.setEnableLoadmore(false);
                        } else {
                            takeSpeciallyNumberRefreshLayout.setEnableLoadmore(true);
                        }
                        // Only a non-empty page advances pageNo: at page 2 a load-more requests
                        // page 3, and pageNo becomes 3 only here.
                        TakeSpeciallyNumberActivity.this.pageNo++;
                        numberList.addAll(numberListTemp);
                        numberAdapter.resetData(numberList);
                    } else {
                        // An empty page leaves pageNo unchanged and turns load-more off.
                        String toastMessage = getString(R.string.tip_no_more_data);
                        ToastUtils.toast(toastMessage);
                        takeSpeciallyNumberRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.titlebar_take_spec_number_left, R.id.titlebar_take_spec_number_et_close, R.id.titlebar_take_spec_number_shopping, R.id.take_specially_number_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_take_spec_number_left:
                finish();
                break;
            case R.id.titlebar_take_spec_number_et_close:
                // Clearing resets the keyword but does not reload; the current grid stays until
                // the next search, refresh or resume.
                titlebarTakeSpecNumberEt.setText("");
                searchKeyword = "";
                break;
            case R.id.titlebar_take_spec_number_shopping:
                startActivity(new Intent(context, ShoppingCertActivity.class));
                break;
            case R.id.take_specially_number_buy:
                // This uses the same selection conversion as the add button, and the list is sent
                // as an extra together with fixed systematic and shopType values; systematic
                // matches the value sent with the list request.
                ArrayList<ShoppingCartBean> shoppingCartBeanList = getSelectedCartItems();
                if (!shoppingCartBeanList.isEmpty()) {
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("shoppingCartList", shoppingCartBeanList);
                    intent.putExtra("systematic", "4");
                    intent.putExtra("shopType", "1");
                    startActivity(intent);
                } else {
                    ToastUtils.toast("请选择靓号");
                }
                break;
        }
    }

    /**
     * 获取选择的 ShoppingCartBean 列表
     */
    private ArrayList<ShoppingCartBean> getSelectedCartItems() {
        // Each selected number becomes one cart entry with count 1 and shop type 1, keyed by its
        // id as text. The result is an empty list, never null, when nothing is selected or the
        // adapter returns null.
        List<SpeciallyNumberBean> list = numberAdapter.getSelectedItems();
        ArrayList<ShoppingCartBean> shoppingCartBeanList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (SpeciallyNumberBean bean : list) {
                ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                shoppingCartBean.setShopId(String.valueOf(bean.getId()));
                shoppingCartBean.setShopCount(1);
                shoppingCartBean.setShopName(bean.getMobile());
                shoppingCartBean.setShopPrice(bean.getBatchPrice());
                shoppingCartBean.setShopType(1);
                shoppingCartBeanList.add(shoppingCartBean);
            }
        }
        return shoppingCartBeanList;
    }

    /**
     * 读取购物车数量
     */
    private void loadShoppingCount() {
        // The count request carries only an encrypted empty map, and its progress indicator is
        // hidden.
        Map<String, String> params = new HashMap<>();
        requestWithProgress(Api.getTokenService().getShoppingCartCount(encryptMap(params)), new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String data) {
                //修改购物车的数量
                titlebarTakeSpecNumberShoppingNumber.setText(data);
            }
        });
    }

    /**
     * 添加购物车
     */
    private void addToCart(ArrayList<ShoppingCartBean> shoppingCartBeanList) {
        // The add call is chained into a second request for the cart count, so the observer
        // receives the new count rather than the add result, which apply ignores.
        requestChainedWithProgress(Api.getTokenService().addShoppingCart(encryptList(shoppingCartBeanList)), new Function<HttpResult, ObservableSource<HttpResult>>() {

            @Override
            public ObservableSource<HttpResult> apply(@io.reactivex.annotations.NonNull HttpResult httpResult) throws Exception {
                Map<String, String> params = new HashMap<>();
                return Api.getTokenService().getShoppingCartCount(encryptMap(params));
            }
        }, new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                // The badge shows the count returned by the chained request.
                titlebarTakeSpecNumberShoppingNumber.setText(data);
            }
        });
    }
}
