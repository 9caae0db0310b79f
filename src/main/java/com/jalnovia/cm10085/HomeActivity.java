/*
 * Runs the home screen: a four-column grid of service menu entries above a list of work orders
 * fetched from RnBusiService for the current month. loadOrderList runs on create, on a header tap
 * and on each refresh broadcast, and its result goes through onRefreshSuccess or handleOrderQuery
 * into updateOrderList, which feeds WorkOrderAdapter. WorkOrderAdapter and its ViewHolder decide
 * per order, from RECORD_STATE, VERIFY_LEVEL, CUST_CERT_TYPE, ORDER_TYPE and IS_CHECK_CERT_REAL,
 * which verify actions a row shows. Taps on those actions lead to card-reader, portrait or cancel
 * flows, and the swipe-to-delete view leads to deleteOrder. The holder calls back into the
 * activity through its activity field, for the inflater, the adapter, the loading dialog and the
 * request methods.
 */
package com.jalnovia.cm10085;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.api.RnBusiService;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.broadband.step1.SelectDistrictActivity;
import com.jalnovia.cm10085.card.reissue.step1.PhoneNumberVerifyActivity;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.enterprise.WayActivity;
import com.jalnovia.cm10085.fapiao.InvoiceInfoInputActivity;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.nopaper.NoPagerActivity;
import com.jalnovia.cm10085.old.Step1Activity;
import com.jalnovia.cm10085.realname.read.BluetoothActivity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.realname.read.OtgActivity;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResponseHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.network.StringMap;
import com.melvera.framework.schedule.Rx;
import com.daimajia.swipe.SwipeLayout;
import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;

public class HomeActivity extends BaseActivity2 {
    /**
     * menuTitles and menuIcons are parallel lists: entry i of one belongs with entry i of the
     * other. The screens array in openMenu is indexed the same way, so all three must be reordered
     * together.
     */
    private static final List<String> menuTitles = new ArrayList<String>();
    private static final List<Integer> menuIcons = new ArrayList<Integer>();
    static {
        menuTitles.add("实名认证");
        menuIcons.add(R.drawable.selector_dialog_bg);
        menuTitles.add("实名补登记");
        menuIcons.add(R.drawable.selector_radionbutton_bg_left);
        menuTitles.add("充值中心");
        menuIcons.add(R.drawable.selector_radionbutton_bg_right);
        menuTitles.add("异地补卡");
        menuIcons.add(R.drawable.selector_red);
        menuTitles.add("选号入网");
        menuIcons.add(R.drawable.selector_rv_bg_gray);
        menuTitles.add("宽带办理");
        menuIcons.add(R.drawable.selector_small_button_bg_gray);
        menuTitles.add("爆款手机");
        menuIcons.add(R.drawable.selector_small_button_bg_green);
        menuTitles.add("省内业务");
        menuIcons.add(R.drawable.selector_small_button_bg_white);
        menuTitles.add("单位证件办理");
        menuIcons.add(R.drawable.selector_small_button_bg_yellow);
        menuTitles.add("电子发票");
        menuIcons.add(R.drawable.selector_button_green);
        menuTitles.add("证件核验");
        menuIcons.add(R.drawable.selector_button_bg_white);
    }

    private WorkOrderAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Holds the "beans" array of the last order response; it may be null when the response has no
     * such key.
     */
    private JSONArray mOrders;

    /**
     * Builds one row per order in a JSONArray. getView inflates through activity.mInflater, so
     * activity must be set before the list is shown.
     */
    class WorkOrderAdapter extends BaseAdapter {

        /**
         * Set by onCreate right after the adapter is built; the holders reach the activity's
         * inflater, adapter and request methods through it.
         */
        HomeActivity activity;
        private JSONArray orders;

        /**
         * Positions count rows in orders only; the list header is not part of this array.
         */
        public JSONObject getOrder(int position){
            return orders.getJSONObject(position);
        }
        void setOrders(JSONArray orders){
            this.orders=orders;
        }
        @Override
        public int getCount() {
            // A null orders array, as set by updateOrderList when the response has no "beans",
            // gives an empty list rather than an exception.
            return orders==null?0:orders.size();
        }
        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its ViewHolder as its tag, so the view lookups and listener
            // setup in the ViewHolder constructor run only once per inflated row.
            ViewHolder holder=null;
            if( convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            if(null==holder){
                convertView = activity.mInflater.inflate(2130903278,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Every click handler in ViewHolder reads the row position from mNfc's tag at click
            // time, so a recycled row always acts on the order it currently shows.
            holder.mTakePhoto.setTag(position);
            holder.mNfc.setTag(position);
            JSONObject order = getOrder(position);
            String bossId = order.getString("BOSS_ID");
            // Shows only the last six characters of BOSS_ID; for example "ABC123456789" becomes
            // "NO.456789". The full id is kept in the tag for onConfirmDelete.
            holder.mOrderId.setText("NO." + bossId.substring(bossId.length()-6));
            holder.mOrderId.setTag(bossId);
            String phone = order.getString("BILL_ID");
            if(TextUtils.isEmpty(phone)){
                holder.mPhoneNum.setEnabled(false);
                holder.mPhoneNum.setText("未填写号码");
            }else{
                // The trimmed length is tested, but the split uses the raw string: "13812345678"
                // shows as "138 1234 5678". A blank value with spaces falls to the "未填写号码" branch,
                // and a short number is shown unchanged and disabled.
                if(phone.trim().length()>7){
                    String s = phone.substring(0, 3)+" "+phone.substring(3,7)+" "+phone.substring(7);
                    holder.mPhoneNum.setEnabled(true);
                    holder.mPhoneNum.setText(s);
                }else if(phone.trim().length()==0){
                    holder.mPhoneNum.setEnabled(false);
                    holder.mPhoneNum.setText("未填写号码");
                }else{
                    holder.mPhoneNum.setEnabled(false);
                    holder.mPhoneNum.setText(phone);
                }
            }
            // CREATE_DATE is read as epoch milliseconds and shown as month, day and time, with no
            // year.
            String orderDate = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date(order.getLong("CREATE_DATE")));
            holder.mOrderDate.setText(orderDate);

            String certType = order.getString("CUST_CERT_TYPE");
            // Any certificate type other than empty or "00" counts as a non-ID-card order: it gets
            // the paper-shooting button instead of the NFC button.
            boolean noCardId = !TextUtils.isEmpty(certType) && !"00".equals(certType);
            String recordState = order.getString("RECORD_STATE");
            String verifyLevel = order.getString("VERIFY_LEVEL");
            // Rows with no verify level or with record state "0" are still actionable: they allow
            // the delete swipe and show action buttons. Every other row takes the read-only branch
            // below. Each path sets the visibility of every action view, since a recycled row
            // keeps whatever the previous order set.
            if(TextUtils.isEmpty(verifyLevel) || "0".equals(recordState)) {
                holder.mSwipeContainer.setRightSwipeEnabled(true);
                holder.mStatus.setVisibility(View.GONE);
                holder.mTakePhoto.setVisibility(View.VISIBLE);
                if (noCardId) {
                    holder.mNfc.setVisibility(View.GONE);
                    holder.mShootPaper.setVisibility(View.VISIBLE);
                } else {
                    holder.mNfc.setVisibility(View.VISIBLE);
                    holder.mShootPaper.setVisibility(View.GONE);
                }
                try {
                    // VERIFY_LEVEL is parsed as a binary string. An empty or non-binary level
                    // throws NumberFormatException, and the catch then disables the photo button
                    // while the NFC visibility set above stays.
                    int level = Integer.parseInt(verifyLevel, 2);
                    int bit12 = App.getBit(level, 12);
                    int bit14 = App.getBit(level, 14);
                    // The photo button is enabled when either of the two flags read by App.getBit
                    // is non-zero.
                    holder.mTakePhoto.setEnabled(bit12 + bit14 > 0);
                    int bit15 = App.getBit(level, 15);
                    if(noCardId){
                        holder.mNfc.setVisibility(View.GONE);
                    }else{
                        // INVISIBLE rather than GONE keeps the NFC button's space in the row when
                        // bit 15 is off.
                        holder.mNfc.setVisibility(bit15 > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.mTakePhoto.setEnabled(false);
                }
                // Order type "0", or an order needing a real-certificate check, replaces all
                // per-action buttons with the single mNfcOnly icon. The two cases differ only in
                // the icon. onActionClick uses the same two tests to route a tap on the row.
                if ("0".equals(order.getString("ORDER_TYPE"))) {
                    holder.mNfcOnly.setVisibility(View.VISIBLE);
                    holder.mNfcOnly.setImageResource(2130837838);
                    holder.mNfc.setVisibility(View.GONE);
                    holder.mShootPaper.setVisibility(View.GONE);
                    holder.mTakePhoto.setVisibility(View.GONE);
                    holder.mStatus.setVisibility(View.GONE);
                }else if (activity.isCertCheckRequired(order.getString("IS_CHECK_CERT_REAL"), verifyLevel)) {
                    holder.mNfcOnly.setVisibility(View.VISIBLE);
                    holder.mNfcOnly.setImageResource(2130837836);
                    holder.mNfc.setVisibility(View.GONE);
                    holder.mShootPaper.setVisibility(View.GONE);
                    holder.mTakePhoto.setVisibility(View.GONE);
                    holder.mStatus.setVisibility(View.GONE);
                }else{
                    holder.mNfcOnly.setVisibility(View.GONE);
                }
            }else{
                // Rows with a verify level and a record state other than "0" cannot be deleted or
                // acted on. Record states "1" to "4" each get their own status image, and any
                // other state clears it.
                holder.mSwipeContainer.setRightSwipeEnabled(false);
                holder.mStatus.setVisibility(View.VISIBLE);
                if ("1".equals(recordState)) holder.mStatus.setImageResource(2130838029);
                else if ("2".equals(recordState)) holder.mStatus.setImageResource(2130838028);
                else if ("3".equals(recordState)) holder.mStatus.setImageResource(2130838027);
                else if ("4".equals(recordState)) holder.mStatus.setImageResource(2130838030);
                else holder.mStatus.setImageDrawable(null);
                holder.mTakePhoto.setVisibility(View.GONE);
                holder.mNfc.setVisibility(View.GONE);
                holder.mShootPaper.setVisibility(View.GONE);
                holder.mNfcOnly.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the bound views of one order row. Its listeners are set once, when the row is
         * inflated, and they find the order again at click time from the position tag.
         */
        class ViewHolder{
            @BindView(R.id.swipe_container)SwipeLayout mSwipeContainer;
            @BindView(R.id.card_status_icon)ImageView mStatus;
            @BindView(R.id.icon_nfc_only)ImageView mNfcOnly;
            @BindView(R.id.order_id)TextView mOrderId;
            @BindView(R.id.phone_num)TextView mPhoneNum;
            @BindView(R.id.order_date)TextView mOrderDate;
            @BindView(R.id.take_photo)ImageButton mTakePhoto;
            @BindView(R.id.shoot_paper)ImageButton mShootPaper;
            @BindView(R.id.nfc)ImageButton mNfc;
            @BindView(R.id.delete_depot)TextView mDeleteOrder;
            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
                // The same swipe_container view that ButterKnife bound to mSwipeContainer. The
                // delete label is registered as the content revealed by dragging from the right
                // edge.
                SwipeLayout swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipe_container);
                //添加滑动删除的view
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, mDeleteOrder);
                // A tap on the row surface, rather than on a button, goes through onActionClick,
                // which picks the flow from the order's state.
                swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onActionClick(v);
                    }
                });
                mDeleteOrder.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(v);
                    }
                });
                // The NFC button uses a separate listener object bound to this holder. The photo
                // and paper buttons both start the portrait flow.
                mNfc.setOnClickListener(WorkOrderHolderClickListener.bindHolder(this));
                mTakePhoto.setOnClickListener(v -> startIdCardVerify());
                mShootPaper.setOnClickListener(v -> startIdCardVerify());
            }

            /**
             * Hides the loading dialog first, then sends a successful result, together with the
             * order, to WorkOrderHolderResponseConsumer. A failed result goes to the shared
             * WorkOrderErrorConsumer.
             */
            void subscribeDelete(Repository single, final JSONObject order){
                activity.hideLoading();
                ((Result) single.get())
                .ifSucceededSendTo(WorkOrderHolderResponseConsumer.bindHolder(this, order))
                .ifFailedSendTo(WorkOrderErrorConsumer.getInstance());
            }

            static void showError(Throwable error) {
                App.showToast(ResponseHelper.getErrorMessage(error));
            }

            /**
             * Asks for confirmation before deleting. Only the positive button, through the
             * listener bound to this holder, leads to onConfirmDelete.
             */
            void showDeleteDialog(View v) {
                new MessageDialog.Builder(activity)
                .setMessage("是否确定删除该工单？")
                .setTitle("提示")
                .setNegativeButton("取 消", WorkOrderDialogCancelListener.getInstance())
                .setPositiveButton("确 定", WorkOrderHolderDialogClickListener.bindHolder(this))
                .create()
                .display();
            }

            static void onCancelDelete(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            /**
             * The order id comes from mOrderId's tag, which getView sets to the full BOSS_ID.
             */
            void onConfirmDelete(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.deleteOrder(mOrderId.getTag().toString());
            }

            /**
             * Routes a tap on the row: order type "0" submits a cancel, and a required
             * real-certificate check or a visible NFC button asks for the reading config. Every
             * other case starts the portrait flow.
             */
            private void onActionClick(View v) {
                final JSONObject order = activity.mAdapter.getOrder((Integer) mNfc.getTag());
                String recordState = order.getString("RECORD_STATE");
                String verifyLevel = order.getString("VERIFY_LEVEL");
                // Mirrors the read-only branch of getView, so taps on rows that show a status
                // image do nothing.
                if(!TextUtils.isEmpty(verifyLevel) && !"0".equals(recordState)){
                    return;
                }
                if ("0".equals(order.getString("ORDER_TYPE"))) {
                    submitCancel();
                } else if (activity.isCertCheckRequired(order.getString("IS_CHECK_CERT_REAL"), verifyLevel)) {
                    confirmNfcVerify(v);
                }else if(mNfc.getVisibility()==View.VISIBLE){
                    confirmNfcVerify(v);
                }else{
                    startIdCardVerify();
                }
            }

            void startVerify(JSONObject order) {
               activity.startVerifyActivity(order);
            }

            /**
             * Sends the operator, channel, province, BOSS_ID and RECORD_ID of the tapped order to
             * createPreView, showing a loading dialog until the result is handled.
             */
            void submitCancel(){
                JSONObject order = activity.mAdapter.getOrder((Integer) mNfc.getTag());
                Map params = new StringMap();
                params.put("MS_OPCODE", App.getCurrentUsername());
                params.put("CHANNEL_ID", App.getChannel());
                params.put("PROV_CODE", App.getProvince());
                params.put("BOSS_ID", order.getString("BOSS_ID"));
                params.put("RECORD_ID",order.getString("RECORD_ID"));
                activity.showLoading("请稍候");
                // Starts from an absent Result, fills it from the createPreView call, maps errors
                // with ErrorFlattenMapper and transforms the response with ResponseMapper.
                final Repository single = Rx.fromValue(Result.absent())
                        .getFrom(RetrofitClient.create2(RnBusiService.class).createPreView(params))
                        .orEnd(ErrorFlattenMapper.getInstance())
                        .thenTransform(ResponseMapper.getInstance())
                        .compile();
                // The update action is bound to this holder, the compiled repository and the
                // order, so the result can be handled with the order it belongs to.
                single.addUpdatable(WorkOrderHolderSubmitAction.bindHolder(this, single, order));
            }

            /**
             * Passes a runnable bound to this holder and the order to App.requestRecogModeConfig.
             */
            void confirmNfcVerify(View v){
                JSONObject order = activity.mAdapter.getOrder((Integer) mNfc.getTag());
                App.requestRecogModeConfig(activity, WorkOrderHolderRunnable.bindHolder(this, order));
            }

            /**
             * isIdCard is the inverse of getView's noCardId test. The values go onto
             * HomeActivity's own launch intent, not a new Intent, and no activity is started here.
             * PortraitVerifier receives only the activity.
             */
            void startIdCardVerify(){
                JSONObject order = activity.mAdapter.getOrder((Integer) mNfc.getTag());
                String verifyLevel = order.getString("VERIFY_LEVEL");
                String certType = order.getString("CUST_CERT_TYPE");
                boolean isIdCard = TextUtils.isEmpty(certType) || "00".equals(certType);
                Intent intent = activity.getIntent();
                intent.putExtra("order", order.getString("BOSS_ID"));
                intent.putExtra("mode", 1);
                intent.putExtra("isIdCard", isIdCard);
                intent.putExtra("billId", order.getString("BILL_ID"));
                intent.putExtra("gaowei", !TextUtils.isEmpty(verifyLevel));
                intent.putExtra("VERIFY_LEVEL", verifyLevel);
                new PortraitVerifier(activity).startVerification();
            }

            /**
             * Opens NoPagerActivity with the order's ids and phone number plus the raw "bean" and
             * "beans" strings taken from the given response.
             */
            void startNoPagerActivity(JSONObject order,JSONObject response) {
                String verifyLevel = order.getString("VERIFY_LEVEL");
                Intent intent = new Intent(activity,NoPagerActivity.class);
                intent.putExtra("order", order.getString("BOSS_ID"));
                intent.putExtra("RECORD_ID", order.getString("RECORD_ID"));
                intent.putExtra("REGION_ID",order.getString("REGION_ID"));
                intent.putExtra("mode", 1);
                intent.putExtra("billId", order.getString("BILL_ID"));
                intent.putExtra("VERIFY_LEVEL", verifyLevel);
                intent.putExtra("bean",response.getString("bean"));
                intent.putExtra("beans",response.getString("beans"));
                activity.startActivity(intent);
            }
        }
    }


    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;

    @BindView(R.id.no_data_container)
    View mEmptyView;
    @BindView(R.id.menu_rv_bg)
    RecyclerView mMenuView;

    /**
     * True from the moment loadOrderList sends its request until updateOrderList or
     * onRefreshSuccess clears it.
     */
    boolean mLoading=false;

    /**
     * Any broadcast with the refresh action reloads the whole order list.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrderList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_home);
        ButterKnife.bind(this);
        // mInflater must be set before either adapter is attached, because MenuAdapter and
        // WorkOrderAdapter both inflate their rows through it.
        mInflater = getLayoutInflater();
        mMenuView.setLayoutManager(new GridLayoutManager(this, 4));
        mMenuView.setAdapter(new MenuAdapter());
        mAdapter = new WorkOrderAdapter();
        mAdapter.activity = this;
        ListView listView = mPullRefreshList.getRefreshableView();
        View header = mInflater.inflate(R.layout.cm_header_refresh, listView, false);
        // The stand-in list has no pull gesture: a tap on the header line refreshes.
        header.setOnClickListener(v -> loadOrderList());
        // The header is added before setAdapter, which older ListView versions require. As a
        // header it shifts list positions by one relative to the adapter.
        listView.addHeaderView(header);
        listView.setAdapter(mAdapter);
        setupLoadingDrawable();
        onRefreshDone();
        // Registered here and unregistered in onDestroy, so refresh broadcasts are received for
        // the activity's whole lifetime.
        registerReceiver(mRefreshReceiver, new IntentFilter("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
        loadOrderList();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.setting)
    void openSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /** Opens the screen of a menu entry; the entries with no screen say so. */
    void openMenu(int position) {
        // Indexed in the same order as menuTitles, with one entry per title. The null entries at
        // positions 2, 6 and 7 (充值中心, 爆款手机, 省内业务) have no screen.
        Class<?>[] screens = {IdentityAuthenticationActivity.class, Step1Activity.class, null,
                PhoneNumberVerifyActivity.class, PickNumberActivity.class, SelectDistrictActivity.class, null, null,
                WayActivity.class, InvoiceInfoInputActivity.class, com.jalnovia.cm10085.user_query.Step1Activity.class};
        if (screens[position] == null) {
            App.showToast(menuTitles.get(position) + "暂未开放");
            return;
        }
        startActivity(new Intent(this, screens[position]));
    }

    class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.cm_item_home_menu, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.menu_icon)).setImageResource(menuIcons.get(position));
            ((TextView) holder.itemView.findViewById(R.id.menu_title)).setText(menuTitles.get(position));
            // The position is read when the item is clicked, not when it is bound, so it stays
            // correct if the item moves.
            holder.itemView.setOnClickListener(v -> openMenu(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return menuTitles.size();
        }
    }

    private void loadOrderList() {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // Builds a year-and-month key, a four-digit year followed by a two-digit month. One is
        // added to the month because Calendar.MONTH counts from zero.
        String queryDate = String.format(Locale.CHINA, "%4d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        Map<String, String> params = new StringMap();
        params.put("QUERYDATE", queryDate);
        params.put("STAFFID", App.getCurrentUsername());
        params.put("PROV_CODE", App.getProvince());
        params.put("MS_OPCODE",App.getCurrentUsername());
        mLoading = true;
        final Repository single = Rx.fromValue(Result.absent())
                .getFrom(RetrofitClient.create2(RnBusiService.class).orderQueryNew(params))
                .orEnd(ErrorWrapMapper.getInstance())
                .thenTransform(ResponseDataMapper.getInstance())
                .compile();
        // HomeRefreshListener is given the activity and the compiled repository, so the result can
        // be read from the repository once it updates.
        single.addUpdatable(HomeRefreshListener.create(this, single));
    }

    final void setupLoadingDrawable() {
        // Sets the loading image of the refresh list's loading layout. onRefreshSuccess clears it
        // by setting it to null.
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(2130837852));
    }
    /**
     * Ends any running refresh state and restores the pull label. onCreate calls this once so the
     * list starts out idle.
     */
    final void onRefreshDone(){
        mPullRefreshList.onRefreshComplete();
        mPullRefreshList.getLoadingLayoutProxy().setPullLabel("下拉刷新工单");
    }

    /**
     * True only when IS_CHECK_CERT_REAL is "0" and the verify level is either empty or exactly
     * "1000000000000000". For example, ("0", "") gives true, while ("1", "") and ("0",
     * "0000000000000000") give false.
     */
    boolean isCertCheckRequired(String certCheckReal, String verifyLevel) {
        return "0".equals(certCheckReal) && (TextUtils.isEmpty(verifyLevel) || "1000000000000000".equals(verifyLevel));
    }

    private void startVerifyActivity(JSONObject order) {
        Class<?> clazz;
        // The reader setting chooses the screen: way 0 opens NfcActivity, way 1 opens
        // BluetoothActivity, and any other value opens OtgActivity.
        if (App.getNfcWay() == 0) {
            clazz = NfcActivity.class; // nfc核身
        } else if (1 == App.getNfcWay()) {
            clazz = BluetoothActivity.class;  //蓝牙
        } else {
            clazz = OtgActivity.class;    // otg
        }
        String verifyLevel = order.getString("VERIFY_LEVEL");
        Intent intent = new Intent(this, clazz);
        intent.putExtra("order", order.getString("BOSS_ID"));
        intent.putExtra("mode", 1);
        intent.putExtra("billId", order.getString("BILL_ID"));
        intent.putExtra("gaowei", !TextUtils.isEmpty(verifyLevel));
        // The reader screen is told whether this is a real-certificate-check order, using the same
        // test that getView and onActionClick use.
        intent.putExtra("isNfcOnly", isCertCheckRequired(order.getString("IS_CHECK_CERT_REAL"), verifyLevel));
        intent.putExtra("VERIFY_LEVEL", verifyLevel);
        startActivity(intent);
    }

    /**
     * Hides the loading dialog, then sends a successful result to a consumer bound to this
     * activity and a failed one to the shared HomeActivityErrorHandler.
     */
    void handleOrderQuery(final Repository single) {
        hideLoading();
        ((Result) single.get())
        .ifSucceededSendTo(HomeActivityBooleanConsumer.bindActivity(this))
        .ifFailedSendTo(HomeActivityErrorHandler.getInstance());
    }

    /**
     * The flag is ignored; any call reloads the list.
     */
    void reloadOrders(Boolean reload) {
        loadOrderList();
    }
    /**
     * Both branches hand the array to the adapter, even when it is null or empty, so the list is
     * cleared. Only the empty view's visibility differs.
     */
    void updateOrderList(JSONObject response) {
        mOrders = response.getJSONArray("beans");
        if (mOrders==null || mOrders.size()==0) {
            setEmptyViewVisible(true);
            mAdapter.setOrders(mOrders);
        } else {
            setEmptyViewVisible(false);
            mAdapter.setOrders(mOrders);
        }
        mAdapter.notifyDataSetChanged();
        mLoading =false;
    }

    /**
     * Clears the loading image and shows "刷新成功" both in the pull label and in the header's sub_id
     * text. Two runnables bound to the activity are posted 600 ms and 900 ms later, and then the
     * result is dispatched to the success or failure consumer.
     */
    void onRefreshSuccess(final Repository single) {
        mLoading = false;
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(null);
        mPullRefreshList.getLoadingLayoutProxy().setPullLabel("刷新成功");
        ListView listView = (ListView) mPullRefreshList.getRefreshableView();
        // The header layout must contain a TextView with id sub_id, or this lookup returns null.
        TextView view = (TextView) listView.findViewById(R.id.sub_id);
        view.setText("刷新成功");
        Handler handler = new Handler();
        handler.postDelayed(HomeActivityStopRunnable.bindActivity(this), 600);
        handler.postDelayed(HomeActivityStartRunnable.bindActivity(this), 900);
        ((Result) single.get())
        .ifSucceededSendTo(HomeActivityResultConsumer.bindActivity(this))
        .ifFailedSendTo(HomeActivityErrorConsumer.bindActivity(this));
    }

    /**
     * Sends the order's BOSS_ID to removeBusiRecord behind a loading dialog. The callback action
     * is bound to the activity and the compiled repository.
     */
    private void deleteOrder(final String orderId){
        showLoading("请稍候");
        final Repository single = Rx.fromValue(Result.absent())
                .getFrom(RetrofitClient.create2(RnBusiService.class).removeBusiRecord(orderId))
                .orEnd(ErrorRethrowMapper.getInstance())
                .thenTransform(ResponseConverter.getInstance())
                .compile();
        single.addUpdatable(HomeActivityCallbackAction.bindActivity(this, single));
    }

    private void setEmptyViewVisible(boolean visible){
        if(visible){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
    }

    static void showErrorToast(Throwable e) {
        App.showToast(ResponseHelper.getErrorMessage(e));
    }
    /**
     * An ApiException whose code App.checkErrorCode rejects shows nothing. Any other error, or an
     * ApiException it accepts, shows the empty view and a toast with the error message.
     */
    final void onRequestError(Throwable e) {
        if(e instanceof ApiException && !App.checkErrorCode(this, ((ApiException)e).getCode())) {
            // nothing is shown when checkErrorCode returns false
        } else {
            setEmptyViewVisible(true);
            App.showToast(ResponseHelper.getErrorMessage(e));
        }
    }
}
