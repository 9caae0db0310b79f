/*
 * Shows a two-column, paged grid of package cards from the token service. The user can select
 * cards, filter them by brand, add the selection to the shopping cart or go straight to order
 * confirmation. Paging state lives in the shared fields pageNo, loadMode, showProgress and
 * brandIds, which onResume, pull-to-refresh, load-more and the brand filter set before calling
 * loadPackageCards. That method's callback either replaces the list or appends to it. Brands are
 * loaded once in onCreate into filterList, which feeds FilterDialog, and buildCartItems turns the
 * adapter's selected items into cart entries for both the add and buy paths.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.BrandListBean;
import net.welrelia.tongxinbang.model.bean.FilterBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.PackageCardBean;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MultipleAdapter;
import net.welrelia.tongxinbang.ui.dialog.FilterDialog;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnOneButtonListener;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class TakePackageCardActivity extends BaseActivity {
    @BindView(R.id.take_package_card_list)
    RecyclerView takePackageCardList;
    @BindView(R.id.take_package_card_RefreshLayout)
    TwinklingRefreshLayout takePackageCardRefreshLayout;
    @BindView(R.id.titlebar_take_package_left)
    ImageView titlebarTakePackageLeft;
    @BindView(R.id.titlebar_take_package_tv)
    TextView titlebarTakePackageTv;
    @BindView(R.id.titlebar_take_package_shoppingNumber)
    TextView titlebarTakePackageShoppingNumber;
    @BindView(R.id.titlebar_take_package_shopping)
    RelativeLayout titlebarTakePackageShopping;
    @BindView(R.id.take_package_card_add)
    Button takePackageCardAdd;

    /**
     * Backing list handed to the adapter; each load clears or extends it and then passes it back
     * through replaceData or resetData.
     */
    private List<PackageCardBean> packageCards = new ArrayList<>();
    private MultipleAdapter<PackageCardBean> packageCardAdapter;
    /**
     * Filled by loadBrands from the brand response; while it is still empty, the filter button
     * only shows a toast.
     */
    private ArrayList<FilterBean> filterList = new ArrayList<>();
    private FilterDialog filterDialog;

    /**
     * Paging state shared by every list load. pageNo is 1-based. loadMode is "refresh" (replace
     * the list) or "loadMore" (append); it is read when the request is sent. showProgress applies
     * to the next list request only.
     */
    private int pageNo = 1;
    private String loadMode = "refresh";
    private boolean showProgress = true;
    /**
     * Comma-joined brand ids sent with every list request; an empty string means no brand filter,
     * and the value persists across refreshes and resumes.
     */
    private String brandIds = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentLayout(R.layout.activity_take_package_card);
        setupRefreshLayout(takePackageCardRefreshLayout, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull starts again from page 1 without a progress indicator; pageNo itself only
                // moves forward in the load-more response handler.
                pageNo = 1;
                loadMode = "refresh";
                showProgress = false;
                loadPackageCards(String.valueOf(pageNo), brandIds);
                // The refresh animation is ended right after the request is issued, not in the
                // response callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMode = "loadMore";
                showProgress = false;
                // Requests the next page without changing pageNo; for example, with pageNo 2 this
                // sends "3", and pageNo becomes 3 only if that page comes back non-empty, so an
                // empty or failed response leaves the next attempt on the same page.
                loadPackageCards(String.valueOf(pageNo + 1), brandIds);
                refreshLayout.finishLoadmore();
            }
        });
        titlebarTakePackageTv.setText(getString(R.string.take_package_card_title));
        // Two cards per row.
        takePackageCardList.setLayoutManager(new GridLayoutManager(context, 2));
        packageCardAdapter = new MultipleAdapter<PackageCardBean>(packageCards) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_take_package_card_list;
            }

            @Override
            public void bindData(VH holder, PackageCardBean item, int position, boolean isSelected) {
                LinearLayout topLayout = (LinearLayout) holder.findView(R.id.item_take_package_card_list_top);
                ImageView iv = (ImageView) holder.findView(R.id.item_take_package_card_list_iv);
                if (isSelected) {
                    iv.setImageResource(R.mipmap.ic_circle_gou_green);
                    holder.itemView.setBackgroundResource(R.drawable.bg_take_package_card_whole_pressed);
                } else {
                    iv.setImageResource(R.mipmap.ic_circle_gou_white);
                    holder.itemView.setBackgroundResource(R.drawable.bg_take_package_card_whole_normal);
                }
                // Holders are recycled, so the rows built for a previous item must be cleared,
                // otherwise phone rows from several packages would pile up in one card.
                topLayout.removeAllViews();
                List<PackageCardBean.CardListBean> cardList = item.getCardList();
                if (cardList != null && !cardList.isEmpty()) {
                    int index = 0;
                    for (PackageCardBean.CardListBean entity : cardList) {
                        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Only rows after the first get a top margin of 5dp converted to pixels;
                        // with density 3 that is 15px.
                        if (index != 0) {
                            llLp.topMargin = (int) (5 * density);
                        }
                        LinearLayout ll = new LinearLayout(context);
                        ll.setLayoutParams(llLp);
                        ll.setOrientation(LinearLayout.HORIZONTAL);

                        // Zero width plus weight 1 lets the mobile number take all leftover width,
                        // pushing the wrap-content price text to the right edge.
                        LinearLayout.LayoutParams tvLp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvLp1.weight = 1;
                        TextView tv1 = new TextView(context);
                        tv1.setLayoutParams(tvLp1);
                        tv1.setTextColor(getResources().getColor(R.color.c6));
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv1.setText(entity.getMobile());

                        LinearLayout.LayoutParams tvLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        TextView tv2 = new TextView(context);
                        tv2.setLayoutParams(tvLp2);
                        tv2.setTextColor(getResources().getColor(R.color.c6));
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv2.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(entity.getBatchPrice())));

                        ll.addView(tv1);
                        ll.addView(tv2);
                        topLayout.addView(ll);
                        index++;
                    }
                }
                TextView date = (TextView) holder.findView(R.id.item_take_package_card_list_date);
                TextView packageName = (TextView) holder.findView(R.id.item_take_package_card_list_packageName);
                TextView totalPrice = (TextView) holder.findView(R.id.item_take_package_card_list_total);

                date.setText(String.format(getString(R.string.take_package_card_date), item.getLastActivateTime()));
                packageName.setText(item.getBrandName());
                // The total uses the same price format string as each row's batch price.
                totalPrice.setText(String.format(getString(R.string.package_detail_top_title_2_content), String.valueOf(item.getTotalPrice())));

            }
        };
        packageCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Clicking a card only flips its selection; buildCartItems later reads the
                // selected items from the adapter.
                packageCardAdapter.toggleSelection(position);
            }
        });
        takePackageCardList.setAdapter(packageCardAdapter);
        takePackageCardList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each card gets 4.5dp on both sides, so neighbouring cards sit 9dp apart,
                // matching the 9dp top gap; with density 2 that is 9px left and right and 18px on
                // top, and the int cast truncates, e.g. 4.5 × 1.5 = 6.75 gives 6px.
                outRect.left = (int) (4.5 * density);
                outRect.right = (int) (4.5 * density);
                outRect.top = (int) (9 * density);
            }
        });

        takePackageCardAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // With nothing selected the list is empty (never null) and a prompt toast is shown
                // instead of a request.
                ArrayList<ShoppingCartBean> listCarts = buildCartItems();
                if (listCarts.isEmpty()) {
                    ToastUtils.toast("请选择卡包");
                } else {
                    submitCart(listCarts);
                }
            }
        });
        // Brands are fetched only here, once per creation; the card list itself is loaded in
        // onResume.
        loadBrands();
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 with the current brand filter and the current
        // showProgress value, and refreshes the cart badge.
        pageNo = 1;
        loadMode = "refresh";
        loadPackageCards(String.valueOf(pageNo), brandIds);
        loadCartCount();
    }

    /**
     * Builds the list request with fixed type "1", systematic "3" and an empty mobile, plus the
     * given page and brand ids, and sends the map through encryptMap.
     */
    private void loadPackageCards(String currentPage, String brandIds) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("pageNo", currentPage);
        map.put("systematic", "3");
        map.put("brandIds", brandIds);
        map.put("mobile", "");
        // loadMode is copied when the request is sent, so a later change, such as a refresh
        // started before a load-more returns, does not alter how this response is applied.
        final String mode = loadMode;
        requestWithProgress(Api.getTokenService().getPackageCardList(encryptMap(map)), new ProgressObserver(this, showProgress) {
            @Override
            protected void onDataReceived(String json) {
                Gson gson = new Gson();
                List<PackageCardBean> jsonBean = gson.fromJson(json, new TypeToken<List<PackageCardBean>>() {
                }.getType());
                if (mode.equals("refresh")) {
                    if (jsonBean != null && !jsonBean.isEmpty()) {
                        takePackageCardRefreshLayout.setEnableRefresh(true);
                        takePackageCardRefreshLayout.setEnableOverScroll(true);
                        // 30 is treated as a full page: 30 items keep load-more enabled, while 12
                        // disable it. If the last page holds exactly 30, the next load-more
                        // returns empty and ends in the no-more-data branch.
                        if (jsonBean.size() < 30) {
                            takePackageCardRefreshLayout.setEnableLoadmore(false);//无更多数据就不让上拉
                        } else {
                            takePackageCardRefreshLayout.setEnableLoadmore(true);
                        }
                        packageCards.clear();
                        packageCards.addAll(jsonBean);
                        packageCardAdapter.replaceData(packageCards);
                    } else {
                        // An empty first page clears the grid and turns off pull-to-refresh and
                        // overscroll, so after that the list reloads only through onResume or the
                        // brand filter.
                        packageCards.clear();
                        packageCardAdapter.replaceData(packageCards);
                        takePackageCardRefreshLayout.setEnableRefresh(false);
                        takePackageCardRefreshLayout.setEnableOverScroll(false);
                    }
                } else if (mode.equals("loadMore")) {
                    if (jsonBean != null && !jsonBean.isEmpty()) {
                        if (jsonBean.size() < 30) {
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            takePackageCardRefreshLayout.setEnableLoadmore(false);//无更多数据就不让上拉
                        } else {
                            takePackageCardRefreshLayout.setEnableLoadmore(true);
                        }
                        // The only place pageNo advances, and only after a non-empty extra page.
                        pageNo++;
                        packageCards.addAll(jsonBean);
                        packageCardAdapter.resetData(packageCards);
                    } else {
                        // An empty extra page keeps pageNo and the existing items unchanged.
                        ToastUtils.toast(getString(R.string.tip_no_more_data));
                        takePackageCardRefreshLayout.setEnableLoadmore(false);//无更多数据就不让上拉
                    }
                }
            }
        });
    }


    /**
     * 获取品牌列表
     */
    public void loadBrands() {
        HashMap<String, String> hashMap = new HashMap<>();
        requestWithProgress(Api.getTokenService().getBrandList(encryptMap(hashMap)), new ProgressObserver(this, false) {

            @Override
            protected void onDataReceived(String json) {
                Gson gson = new Gson();
                List<BrandListBean> jsonBean = gson.fromJson(json, new TypeToken<List<BrandListBean>>() {
                }.getType());
                if (jsonBean != null && !jsonBean.isEmpty()) {
                    for (BrandListBean bean : jsonBean) {
                        int id = bean.getId();//品牌id
                        String name = bean.getName();//品牌名
                        FilterBean filterBean = new FilterBean();
                        filterBean.setTitle(name);
                        filterBean.setId(String.valueOf(id));
                        filterBean.setChecked(false);
                        filterList.add(filterBean);
                    }
                }
            }
        });
    }

    /**
     * One handler for four views, wired through the view binding.
     */
    @OnClick({R.id.titlebar_take_package_left, R.id.take_package_card_buy, R.id.titlebar_take_package_filter,
            R.id.titlebar_take_package_shopping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_take_package_left:
                finish();
                break;
            case R.id.take_package_card_buy:
                // The buy path builds the same cart entries as the add button but passes them to
                // OrderConfirmActivity with systematic "3" and shopType "2" instead of sending
                // them to the cart service.
                ArrayList<ShoppingCartBean> listCarts = buildCartItems();
                if (listCarts.isEmpty()) {
                    ToastUtils.toast("请选择卡包");
                } else {
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("shoppingCartList", listCarts);
                    intent.putExtra("systematic", "3");
                    intent.putExtra("shopType", "2");
                    startActivity(intent);
                }
                break;
            case R.id.titlebar_take_package_filter:
                if (!filterList.isEmpty()) {
                    // A new dialog is created on each click and receives the current filterList
                    // through its arguments.
                    filterDialog = new FilterDialog();
                    filterDialog.setOnOneButtonListener(new OnOneButtonListener() {
                        @Override
                        public void enter() {
                            List<FilterBean> checkedItems = filterDialog.getCheckedItems();
                            if (!checkedItems.isEmpty()) {
                                // Joins the checked ids with commas and no trailing comma; ids "3"
                                // and "7" give "3,7", while no checked items resets brandIds to an
                                // empty string, removing the filter.
                                int size = checkedItems.size();

                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < size; i++) {
                                    stringBuilder.append(checkedItems.get(i).getId());
                                    if (i != size - 1) {
                                        stringBuilder.append(",");
                                    }
                                }
                                brandIds = stringBuilder.toString();
                                Logger.d("brandIds=" + brandIds);
                            } else {
                                brandIds = "";
                            }
                            // A filter change shows progress and restarts paging from page 1 in
                            // refresh mode.
                            showProgress = true;
                            pageNo = 1;
                            loadMode = "refresh";
                            loadPackageCards(String.valueOf(pageNo), brandIds);
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("nameList", filterList);
                    filterDialog.setArguments(bundle);
                    filterDialog.show(getSupportFragmentManager(), "");
                } else {
                    ToastUtils.toast("没有品牌筛选的数据");
                }
                break;
            case R.id.titlebar_take_package_shopping:
                startActivity(new Intent(context, ShoppingCertActivity.class));
                break;
        }
    }

    /**
     * 构造购物车项集合数据
     */
    private ArrayList<ShoppingCartBean> buildCartItems() {
        List<PackageCardBean> cardBeen = packageCardAdapter.getSelectedItems();
        ArrayList<ShoppingCartBean> listCarts = new ArrayList<>();
        if (cardBeen != null && !cardBeen.isEmpty()) {
            for (PackageCardBean bean : cardBeen) {
                ShoppingCartBean entity = new ShoppingCartBean();
                entity.setShopId(bean.getBrandId());//商品id(购物车中的每一项)
                entity.setShopCount(1);//商品个数
                entity.setShopType(2);
                entity.setCardType(bean.getCardType());

                List<PackageCardBean.CardListBean> cardList = bean.getCardList();
                if (cardList != null && !cardList.isEmpty()) {
                    // Name and price come from the first card only; cards with mobiles A and B
                    // priced 10 and 12 give an entry named A priced 10, while listCard holds both
                    // cards with their own ids, mobiles and prices.
                    entity.setShopName(cardList.get(0).getMobile());//商品名字（购物车中的每一项）
                    entity.setShopPrice(cardList.get(0).getBatchPrice());//商品价格（购物车中的每一项）
                    ArrayList<ShoppingCartBean.ListCardBean> listCard = new ArrayList<>();
                    for (PackageCardBean.CardListBean cardBean : cardList) {
                        ShoppingCartBean.ListCardBean lcb = new ShoppingCartBean.ListCardBean();
                        lcb.setShopId(cardBean.getId());//手机号对应id
                        lcb.setShopType(2);
                        lcb.setShopPrice(cardBean.getBatchPrice());
                        lcb.setShopName(cardBean.getMobile());
                        lcb.setShopCount(1);
                        listCard.add(lcb);
                    }
                    entity.setListCard(listCard);
                }
                listCarts.add(entity);
            }
        }
        return listCarts;
    }


    /**
     * 拉取购物车商品数量
     */
    private void loadCartCount() {
        HashMap<String, String> hashMap = new HashMap<>();
        requestWithProgress(Api.getTokenService().getCartCount(encryptMap(hashMap)), new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String json) {
                titlebarTakePackageShoppingNumber.setText(json);
            }
        });
    }

    /**
     * Chains two calls: the encrypted cart list is added, then the cart count is fetched, and only
     * the count response reaches onDataReceived to update the badge.
     */
    private void submitCart(ArrayList<ShoppingCartBean> listCarts) {
        requestChainedWithProgress(Api.getTokenService().addShoppingCart(encryptList(listCarts)),
                new Function<HttpResult, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(HttpResult result) throws Exception {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The add result is not inspected here; any result moves on to the count
                        // request.
                        return Api.getTokenService().getCartCount(encryptMap(hashMap));
                    }
                }, new ProgressObserver(this) {
                    @Override
                    protected void onDataReceived(String json) {
                        titlebarTakePackageShoppingNumber.setText(json);
                    }
                });
    }
}
