/*
 * Runs a phone top-up screen: the user types a number, and once the spaced entry reaches 13
 * characters and passes PubFun.isMobileNumber, loadLocationInfo asks the server for the number's
 * province, city, operator and two price lists. Before that, loadDefaultList fills the 3-column
 * grid with default face values drawn gray, and item clicks are ignored. The enable flag ties the
 * parts together: the text watcher clears it, the lookup response sets it, the adapter's binding
 * picks colours from it, and the click listener checks it. A click fills two bottom rows, one from
 * the nationwide item and one from the provincial item with the same standard. Each row's pay
 * button builds a RechargePayBean from the shared fields and opens the host activity's pay popup.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseFragment;
import net.welrelia.tongxinbang.model.bean.RechargeDefaultBean;
import net.welrelia.tongxinbang.model.bean.RechargeFirstBean;
import net.welrelia.tongxinbang.model.bean.RechargePayBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.RechargeActivity;
import net.welrelia.tongxinbang.ui.adapter.SingleAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.RechargeBottomItem;
import net.welrelia.tongxinbang.ui.widget.AddSpaceTextWatcher;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 手机充值-首页
 */
public class RechargeFirstFragment extends BaseFragment {
    @BindView(R.id.recharge_first_phone_et)
    EditText recharge_first_phone_et;
    @BindView(R.id.recharge_first_close)
    ImageView recharge_first_close;

    @BindView(R.id.recharge_first_location)
    TextView recharge_first_location;

    @BindView(R.id.recharge_first_RecyclerView)
    RecyclerView recharge_first_RecyclerView;

    @BindView(R.id.recharge_first_root)
    LinearLayout recharge_first_root;

    /**
     * The two divider lines and two bottom rows are hidden whenever the entry changes away from a
     * looked-up number. They are shown again on an item click.
     */
    @BindView(R.id.recharge_first_line_2)
    View recharge_first_line_2;
    @BindView(R.id.recharge_first_line_3)
    View recharge_first_line_3;
    @BindView(R.id.recharge_first_RechargeBottomItem_1)
    RechargeBottomItem recharge_first_RechargeBottomItem_1;
    @BindView(R.id.recharge_first_RechargeBottomItem_2)
    RechargeBottomItem recharge_first_RechargeBottomItem_2;

    /**
     * Digits with spaces removed, set when the field reaches 13 characters. It is not cleared when
     * the entry shrinks, so it holds the last complete entry.
     */
    private String mobile;
    /**
     * Filled from the lookup response and sent in both pay beans. The empty default is used until
     * a lookup succeeds.
     */
    private String operator = "";
    private String province = "";//归属地
    /**
     * Set in onViewCreated by casting the host activity, so the fragment has to be hosted by a
     * RechargeActivity or the cast throws ClassCastException.
     */
    private RechargeActivity rechargeActivity;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_first;
    }

    private SingleAdapter<RechargeFirstBean.WholeListBean> adapter;
    /**
     * Backing list for item clicks, which index into it by position. loadLocationInfo refills it
     * in place. The default items go to the adapter as a separate list, and clicks on them are
     * blocked by enable.
     */
    private List<RechargeFirstBean.WholeListBean> wholeList = new ArrayList<>();
    /**
     * Provincial prices from the last lookup. It may be null, and the click handler treats null as
     * an empty list.
     */
    private List<RechargeFirstBean.ProvinceListBean> provinceList;
    /**
     * Set to true only after a lookup response is applied. Set back to false when the entry gets
     * shorter than 13 characters or is emptied.
     */
    private boolean enable = false;//是否启用 Adapter 的 item 的点击监听
    /**
     * Alternates between 1 and 2 on each afterTextChanged call at full length, so only every other
     * such call starts a lookup. A shorter entry sets it back to 1.
     */
    private int count = 1;
    /**
     * Sent as "type" in the lookup request and in every pay bean. loadDefaultList keeps only
     * default entries whose type is "2".
     */
    private String type = "2";
    //首选
    private String firstOriginalPrice = "";
    private String firstRealPayPrice = "";
    private int firstStandard = 0;
    //次选
    private String secondOriginalPrice = "";
    private String secondRealPayPrice = "";
    private int secondStandard = 0;



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast comes first because both pay listeners below use rechargeActivity.
        rechargeActivity = (RechargeActivity) getActivity();
        // The first pay button sends the nationwide prices. The second, below, sends the
        // provincial ones. Both read the fields at click time, not when the listener is set up.
        recharge_first_RechargeBottomItem_1.setRechargeBottomPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePayBean rechargePayBean = new RechargePayBean();
                rechargePayBean.setMobile(mobile);
                rechargePayBean.setOperator(operator);
                rechargePayBean.setProvince(province);
                rechargePayBean.setType(type);
                rechargePayBean.setOriginalPrice(firstOriginalPrice);
                rechargePayBean.setRealPayPrice(firstRealPayPrice);
                // The negative y offset of popupHeight lifts the popup by its own height from the
                // drop-down position under recharge_first_root.
                rechargeActivity.createPayPopup(rechargePayBean).showAsDropDown(recharge_first_root,0,-rechargeActivity.popupHeight);
            }
        });
        recharge_first_RechargeBottomItem_2.setRechargeBottomPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePayBean rechargePayBean = new RechargePayBean();
                rechargePayBean.setMobile(mobile);
                rechargePayBean.setOperator(operator);
                rechargePayBean.setProvince(province);
                rechargePayBean.setType(type);
                rechargePayBean.setOriginalPrice(secondOriginalPrice);
                rechargePayBean.setRealPayPrice(secondRealPayPrice);
                rechargeActivity.createPayPopup(rechargePayBean).showAsDropDown(recharge_first_root,0,-rechargeActivity.popupHeight);

            }
        });
        //初始化

        recharge_first_location.setText(R.string.recharge_first_phone_hint_1);

        // The listener below treats a length of 13, spaces included, as a complete formatted
        // number.
        new AddSpaceTextWatcher(recharge_first_phone_et, 13)
                .setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);

        recharge_first_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    recharge_first_close.setVisibility(View.VISIBLE);
                    // Lookup guard: the first full-length call with count 1 runs the check and
                    // sets count to 2, the next full-length call only resets it to 1, and a third
                    // would look up again. count goes up even when the format check fails.
                    if (s.length() == 13) {
                        if (RechargeFirstFragment.this.count == 1) {
                            String phone = s.toString();
                            // Spaces are stripped before validating, so the request and the pay
                            // bean carry bare digits.
                            mobile = phone.replaceAll(" ","");
                            if(PubFun.isMobileNumber(mobile)){
                                loadLocationInfo(mobile);
                            }else {
                                ToastUtils.toast(getString(R.string.tip_input_number_format_error));
                            }

                            RechargeFirstFragment.this.count++;
                        } else if (RechargeFirstFragment.this.count == 2) {
                            RechargeFirstFragment.this.count = 1;
                        }

                    }else {
                        // Shorter entry: count is reset so the next time the entry reaches 13 a
                        // lookup runs. If a lookup had enabled the grid, the selection is cleared,
                        // the items are redrawn gray and the bottom rows are hidden.
                        RechargeFirstFragment.this.count = 1;
                        if (enable) {
                            enable = false;
                            adapter.resetState();
                            adapter.notifyDataSetChanged();
                            recharge_first_line_2.setVisibility(View.GONE);
                            recharge_first_line_3.setVisibility(View.GONE);
                            recharge_first_RechargeBottomItem_1.setVisibility(View.GONE);
                            recharge_first_RechargeBottomItem_2.setVisibility(View.GONE);
                        }
                        recharge_first_location.setText(R.string.recharge_first_phone_hint_1);
                    }

                }else if (s.length() == 0) {
                    RechargeFirstFragment.this.count = 1;
                    recharge_first_close.setVisibility(View.GONE);
                    recharge_first_location.setText(R.string.recharge_first_phone_hint_1);
                    if (enable) {
                        enable = false;
                        adapter.resetState();
                        adapter.notifyDataSetChanged();
                        recharge_first_line_2.setVisibility(View.GONE);
                        recharge_first_line_3.setVisibility(View.GONE);
                        recharge_first_RechargeBottomItem_1.setVisibility(View.GONE);
                        recharge_first_RechargeBottomItem_2.setVisibility(View.GONE);
                    }

                }
            }
        });

        recharge_first_RecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter starts bound to wholeList, which is empty until loadDefaultList or
        // loadLocationInfo supplies data.
        adapter = new SingleAdapter<RechargeFirstBean.WholeListBean>(wholeList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_recharge_first_list;
            }

            @Override
            public void onBindItem(SingleAdapter.VH holder, RechargeFirstBean.WholeListBean model, int position, boolean isSelected) {
                TextView tv1 = (TextView) holder.findView(R.id.item_recharge_first_list_tv1);
                TextView tv2 = (TextView) holder.findView(R.id.item_recharge_first_list_tv2);
                // tv1 shows the standard (the face value) and tv2 the user sell price, both
                // through string resource formats.
                tv1.setText(String.format(getString(R.string.recharge_first_salePrice), String.valueOf(model.getStandard())));
                tv2.setText(String.format(getString(R.string.recharge_first_userSellPrice), String.valueOf(model.getUserSellPrice())));

                // Three looks: enabled and selected is green with white text, enabled and
                // unselected is white with c1 text, and disabled is gray with c7 text, whatever
                // the selection.
                if (enable) {
                    if (isSelected) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_recharge_green_corners);
                        tv1.setTextColor(Color.WHITE);
                        tv2.setTextColor(Color.WHITE);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_recharge_white_corners);
                        tv1.setTextColor(baseActivity.loadColor(R.color.c1));
                        tv2.setTextColor(baseActivity.loadColor(R.color.c1));
                    }
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_recharge_gray_corners);
                    tv1.setTextColor(baseActivity.loadColor(R.color.c7));
                    tv2.setTextColor(baseActivity.loadColor(R.color.c7));
                }

            }
        };
        recharge_first_RecyclerView.setAdapter(adapter);
        recharge_first_RecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Dp values are turned into pixels with density: 9dp on each side and 12dp below.
                // At density 2.0 that gives 18px and 24px, and the int cast truncates fractions.
                outRect.left = (int) (9 * density);
                outRect.right = (int) (9 * density);
                outRect.bottom = (int) (12 * density);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                // Clicks before a lookup has applied, or after the entry shrank, do nothing.
                if (enable) {
                    adapter.selectItem(pos);
                    // The position matches wholeList because loadLocationInfo hands that same list
                    // to the adapter before enable is set.
                    RechargeFirstBean.WholeListBean model = wholeList.get(pos);
                    //显示下边按钮
                    boolean setView = false;
                    recharge_first_line_2.setVisibility(View.VISIBLE);
                    recharge_first_line_3.setVisibility(View.VISIBLE);
                    recharge_first_RechargeBottomItem_1.setVisibility(View.VISIBLE);
                    recharge_first_RechargeBottomItem_2.setVisibility(View.VISIBLE);

                    //首选
                    firstOriginalPrice = String.valueOf(model.getOriginalPrice());
                    firstRealPayPrice = String.valueOf(model.getUserSellPrice());
                    firstStandard = model.getStandard();
                    recharge_first_RechargeBottomItem_1.setRechargeBottomOriginalPrice(String.format(getString(R.string.recharge_first_originalPrice), firstOriginalPrice));
                    recharge_first_RechargeBottomItem_1.setRechargeBottomAdvisePrice(String.format(getString(R.string.recharge_first_advisePrice), String.valueOf(model.getAdvisePrice())));
                    recharge_first_RechargeBottomItem_1.setRechargeBottomUserSellPrice(String.format(getString(R.string.recharge_first_salePrice), firstRealPayPrice));
                    // The first row is labelled nationwide (全国).
                    recharge_first_RechargeBottomItem_1.setRechargeBottomPosition("全国");
                    //次选
                    recharge_first_RechargeBottomItem_2.setRechargeBottomPosition("全国");
                    int standard = model.getStandard();
                    // The loop does not stop at a match, so if several provincial entries share
                    // the standard, the last one wins.
                    for (RechargeFirstBean.ProvinceListBean provinceListBean :
                            (provinceList != null ? provinceList : new ArrayList<RechargeFirstBean.ProvinceListBean>())) {
                        if (provinceListBean.getStandard() == standard) {
                            secondOriginalPrice = String.valueOf(provinceListBean.getOriginalPrice());
                            secondRealPayPrice = String.valueOf(provinceListBean.getUserSellPrice());
                            secondStandard = provinceListBean.getStandard();
                            recharge_first_RechargeBottomItem_2.setRechargeBottomOriginalPrice(String.format(getString(R.string.recharge_first_originalPrice), secondOriginalPrice));
                            recharge_first_RechargeBottomItem_2.setRechargeBottomAdvisePrice(String.format(getString(R.string.recharge_first_advisePrice), String.valueOf(provinceListBean.getAdvisePrice())));
                            recharge_first_RechargeBottomItem_2.setRechargeBottomUserSellPrice(String.format(getString(R.string.recharge_first_salePrice), secondRealPayPrice));
                            setView = true;
                        }
                    }

                    // No provincial match: only the nationwide row and its divider stay on screen.
                    if (!setView) {
                        recharge_first_RechargeBottomItem_2.setVisibility(View.GONE);
                        recharge_first_line_3.setVisibility(View.GONE);
                    }

                }
            }
        });

        // Called last because the response handler calls adapter.setData, so the adapter must
        // already exist.
        loadDefaultList();

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * 获取定位信息和列表数据
     *
     * @param mobile
     */
    @SuppressWarnings("unchecked")
    private void loadLocationInfo(String mobile) {
        // The plain map is passed through baseActivity.encryptMap before it goes into
        // queryRechargeInfo.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        baseActivity.requestWithProgress(Api.getTokenService().queryRechargeInfo(baseActivity.encryptMap(map)), new ProgressObserver(baseActivity) {
            @Override
            protected void onDataReceived(String t) {
                // A null parse result leaves the screen unchanged and keeps enable false.
                RechargeFirstBean rechargeFirstBean = new Gson().fromJson(t, RechargeFirstBean.class);
                if (rechargeFirstBean != null) {
                    //UI
                    String city = rechargeFirstBean.getCity();
                    province = rechargeFirstBean.getProvince();
                    operator = rechargeFirstBean.getOperator();
                    // Shows province, city and operator through one format string, and replaces
                    // the hint text.
                    recharge_first_location.setText(String.format(getString(R.string.recharge_first_location), province, city, operator));

                    List<RechargeFirstBean.WholeListBean> wholeListBeen = rechargeFirstBean.getWholeList();
                    provinceList = rechargeFirstBean.getProvinceList();

                    // wholeList is cleared and refilled in place rather than replaced, so the
                    // click listener and the adapter keep referring to the same list object.
                    if (!RechargeFirstFragment.this.wholeList.isEmpty()) {
                        RechargeFirstFragment.this.wholeList.clear();
                    }
                    if (wholeListBeen != null && !wholeListBeen.isEmpty()) {
                        RechargeFirstFragment.this.wholeList.addAll(wholeListBeen);
                    }
                    RechargeFirstFragment.this.adapter.setData(RechargeFirstFragment.this.wholeList);
                    // Set after the data is in place, so clicks and binding never use the enabled
                    // state with stale or default items.
                    enable = true;
                }
            }
        });
    }

    /**
     * Fetches the default face values with an empty (encrypted) parameter map. The result is shown
     * only for display, since enable is still false.
     */
    private void loadDefaultList() {
        HashMap<String, String> map = new HashMap<>();
        baseActivity.requestWithProgress(Api.getTokenService().queryRechargeDefault(baseActivity.encryptMap(map)), new ProgressObserver(baseActivity) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onDataReceived(String t) {
                // The response is parsed as a JSON array through a TypeToken, because a plain
                // class literal cannot carry the list's element type.
                List<RechargeDefaultBean> rechargeDefaultBeens = new Gson().fromJson(t, new TypeToken<List<RechargeDefaultBean>>() {
                }.getType());
                if (rechargeDefaultBeens != null && !rechargeDefaultBeens.isEmpty()) {
                    List<RechargeDefaultBean> datas = new ArrayList<>();
                    for (RechargeDefaultBean defaultBean :
                            rechargeDefaultBeens) {
                        String status = defaultBean.getType();
                        if (!TextUtils.isEmpty(status) && status.equals("2")) {
                            datas.add(defaultBean);
                        }
                    }

                    if (!datas.isEmpty()) {
                        List<RechargeFirstBean.WholeListBean> wholeListBeans = new ArrayList<>();
                        for (RechargeDefaultBean gridBean :
                                datas) {
                            RechargeFirstBean.WholeListBean wholeListBean = new RechargeFirstBean.WholeListBean();
                            wholeListBean.setOriginalPrice(gridBean.getOriginalPrice());
                            // The standard arrives as a string and is parsed as a double, then
                            // truncated: "50.0" becomes 50. A non-numeric value makes parseDouble
                            // throw NumberFormatException.
                            wholeListBean.setStandard((int) Double.parseDouble(gridBean.getStandard()));
                            wholeListBean.setUserSellPrice(gridBean.getUserSellPrice());
                            wholeListBeans.add(wholeListBean);
                        }
                        // These converted items go to the adapter but not into wholeList, so click
                        // positions are not backed by them.
                        RechargeFirstFragment.this.adapter.setData(wholeListBeans);

                    }


                }
            }
        });
    }

    /**
     * Clearing the text fires the watcher's empty branch, which hides this button, restores the
     * hint and disables the grid.
     */
    @OnClick(R.id.recharge_first_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_first_close:
                recharge_first_phone_et.setText("");
                break;
        }
    }




}
