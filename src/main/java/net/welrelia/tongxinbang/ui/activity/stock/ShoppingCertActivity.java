/*
 * Shows the user's shopping cart, where they can select items, see the selected count and price,
 * delete an entry, and check out. cartItems is the same list the adapter holds; every server
 * response clears and refills it, then refreshes the totals and the select-all icon. A long press
 * stores the row index and opens a confirmation dialog, and confirming deletes that row. Deletions
 * go through deleteCartItems, which chains the delete request into a fresh cart fetch. Checkout
 * sends the selected beans to OrderConfirmActivity under request code 10, and a created order
 * removes them from the cart.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.DeleteShoppingBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.ShoppingCertAdapter;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemLongClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class ShoppingCertActivity extends BaseActivity {


    /**
     * These fields are package-private so the binding class in this package can assign and clear
     * them. onCreate uses shoppingCertList right after setContentLayout, so binding must have
     * happened by then.
     */
    @BindView(R.id.shopping_cert_list)
    EmptyRecyclerView shoppingCertList;
    @BindView(R.id.shopping_cert_selectAll)
    ImageView shoppingCertSelectAll;
    @BindView(R.id.shopping_cert_totalCount)
    TextView shoppingCertTotalCount;
    @BindView(R.id.shopping_cert_totalMoney)
    TextView shoppingCertTotalMoney;

    private ShoppingCertAdapter adapter;
    private NoTitleTwoButtonDialog deleteDialog;

    /**
     * The same list instance is handed to the adapter; loads replace its contents in place rather
     * than swapping the reference.
     */
    private List<ShoppingCartBean> cartItems = new ArrayList<>();
    /**
     * Index of the row awaiting delete confirmation, or -1 when none. A long press sets it and the
     * dialog's cancel resets it.
     */
    private int selectedPosition = -1;
    /**
     * Mirrors the select-all icon and starts true. onViewClicked toggles on this flag rather than
     * re-querying the adapter.
     */
    private boolean allSelected = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.shopping_cert_title));
        setContentLayout(R.layout.activity_shopping_cert);

        // The dialog reads its message from the "msg" argument, and this one instance is reused
        // for every long press.
        deleteDialog = new NoTitleTwoButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", getString(R.string.tip_shopping_cert_del));
        deleteDialog.setArguments(bundle);
        deleteDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
            @Override
            public void enter() {
                // Without a pending long-pressed row, confirming does nothing. The delete request
                // carries only the shop id and name of that single row.
                if (selectedPosition != -1) {
                    ShoppingCartBean bean = cartItems.get(selectedPosition);
                    List<DeleteShoppingBean> deleteBeans = new ArrayList<>();
                    DeleteShoppingBean d = new DeleteShoppingBean();
                    d.setShopId(bean.getShopId());
                    d.setShopName(bean.getShopName());
                    deleteBeans.add(d);
                    deleteCartItems(deleteBeans);
                }
            }

            @Override
            public void cancel() {
                selectedPosition = -1;
            }
        });

        shoppingCertList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShoppingCertAdapter(cartItems);
        // The adapter reports selection changes through these callbacks. Each one syncs
        // allSelected and the icon before recomputing totals, so the totals follow the adapter's
        // own selection.
        adapter.setOnSelectAllListener(new ShoppingCertAdapter.OnSelectAllListener() {
            @Override
            public void onAllSelected() {
                allSelected = true;
                shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_green);
                updateTotals();
            }

            @Override
            public void onSomeDeselected() {
                allSelected = false;
                shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_white);
                updateTotals();
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View target) {
                // The position is stored before the dialog is shown because enter later reads it
                // to find the bean in cartItems.
                selectedPosition = position;
                deleteDialog.show(getSupportFragmentManager(), "");
            }
        });
        shoppingCertList.setAdapter(adapter);
        shoppingCertList.addItemDecoration(createDividerDecoration());

        // Runs after the adapter is attached so the first response has somewhere to go.
        loadCart();
    }

    @Override
    public void initView2() {
        // empty
    }

    /**
     * Called after each reload, when the adapter's new data may no longer match the flag, so the
     * flag is taken from isAllSelected rather than kept.
     */
    public void updateSelectAllIcon() {
        allSelected = adapter.isAllSelected();
        if (allSelected) {
            shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_green);
        } else {
            shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_white);
        }
    }


    /**
     * Reads the count and price from the adapter's current selection into two format resources.
     * The colored span runs from index 2 up to, but not including, the last character. For a
     * 10-character string, characters 2 through 8 get color c19, while the first two and the last
     * keep the default. The formatted text needs at least three characters for that range to be
     * valid.
     */
    private void updateTotals() {
        shoppingCertTotalCount.setText(String.format(getString(R.string.shopping_cert_total_count), String.valueOf(adapter.countSelected())));
        String total = String.format(getString(R.string.shopping_cert_total_money), String.valueOf(adapter.getSelectedPrice()));
        SpannableString string = new SpannableString(total);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c19)), 2, total.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shoppingCertTotalMoney.setText(string);
    }

    @OnClick({R.id.shopping_cert_selectAll_ll, R.id.shopping_cert_toPay})
    public void onViewClicked(View view) {
        ArrayList<ShoppingCartBean> selectedBeans;
        switch (view.getId()) {
            case R.id.shopping_cert_selectAll_ll:
                // Select-all toggles. When allSelected is true, everything is deselected and the
                // icon turns white; otherwise everything is selected and it turns green. Totals
                // are recomputed either way.
                if (allSelected) {
                    allSelected = false;
                    shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_white);
                    adapter.deselectAll();
                } else {
                    allSelected = true;
                    shoppingCertSelectAll.setImageResource(R.mipmap.ic_circle_gou_green);
                    adapter.selectAll();
                }
                updateTotals();
                break;
            case R.id.shopping_cert_toPay:
                // An empty selection shows a toast instead of opening the order screen. The list
                // goes through Intent's Serializable putExtra overload, so the beans must be
                // serializable. Request code 10 is the value onActivityResult checks for.
                selectedBeans = adapter.getSelectedBeans();
                if (!selectedBeans.isEmpty()) {
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("shoppingCartList", selectedBeans);
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtils.toast(getString(R.string.tip_shopping_cert_nothing));
                }
                break;
        }
    }

    private void deleteCartItems(List<DeleteShoppingBean> items) {
        // The delete result is not inspected: the chained function always issues a cart fetch with
        // an empty parameter map, so the observer receives the refreshed cart rather than the
        // delete response.
        requestChainedWithProgress(Api.getTokenService().deleteShoppingCart(encryptList(items)), new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult result) throws Exception {
                HashMap<String, String> param = new HashMap<>();
                return Api.getTokenService().getShoppingCart(encryptMap(param));
            }
        }, new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                // A null parse result or an empty list leaves cartItems empty; the totals and the
                // select-all flag are then recomputed from the adapter.
                List<ShoppingCartBean> items = new Gson().fromJson(data, new TypeToken<List<ShoppingCartBean>>() {
                }.getType());
                cartItems.clear();
                if (items != null && !items.isEmpty()) {
                    cartItems.addAll(items);
                }
                adapter.setData(cartItems);
                updateTotals();
                updateSelectAllIcon();
            }
        });
    }

    /**
     * Initial cart fetch, sent with an empty parameter map.
     */
    private void loadCart() {
        HashMap<String, String> param = new HashMap<>();
        requestWithProgress(Api.getTokenService().getShoppingCart(encryptMap(param)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                // This is the same refresh path as after a delete: replace cartItems in place,
                // hand it to the adapter, then recompute the totals and the select-all flag.
                List<ShoppingCartBean> items = new Gson().fromJson(data, new TypeToken<List<ShoppingCartBean>>() {
                }.getType());
                cartItems.clear();
                if (items != null && !items.isEmpty()) {
                    cartItems.addAll(items);
                }
                adapter.setData(cartItems);
                updateTotals();
                updateSelectAllIcon();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled; any other result leaves the cart
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            boolean orderCreated = data.getBooleanExtra("orderCreate", false);
            if (orderCreated) {
                // 可能有部分购物车条目被下单了
                ArrayList<ShoppingCartBean> selected = adapter.getSelectedBeans();
                List<DeleteShoppingBean> deleteBeans = new ArrayList<>();
                if (selected != null && !selected.isEmpty()) {
                    for (ShoppingCartBean bean : selected) {
                        DeleteShoppingBean shoppingBean = new DeleteShoppingBean();
                        shoppingBean.setShopId(bean.getShopId());
                        shoppingBean.setShopName(bean.getShopName());
                        deleteBeans.add(shoppingBean);
                    }
                    deleteCartItems(deleteBeans);
                }
            }
        }
    }
}
