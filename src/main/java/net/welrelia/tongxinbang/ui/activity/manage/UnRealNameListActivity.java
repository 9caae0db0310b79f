/*
 * Shows the user's real-name orders as a paged list, one row per order, and lets each row resume,
 * pay for, refund or open a chat about its order. Every load goes through loadPage, which sends
 * the page number and hands the parsed rows to the adapter. The refresh listener, onResume and the
 * refund callback each set the shared fields pageNo, loadMode and showProgress just before calling
 * it. bindData derives a step code from a row's fields, and that code picks the status text, which
 * buttons show and where the continue button leads. Payment results come back through
 * onActivityResult, and a message listener set in onResume turns incoming chat messages into
 * notifications.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.RefundOrderBean;
import net.welrelia.tongxinbang.model.bean.UnRealNameListBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.utils.NotificationUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class UnRealNameListActivity extends BaseActivity {

    @BindView(R.id.unRealName_RefreshLayout)
    TwinklingRefreshLayout unRealNameRefreshLayout;

    @BindView(R.id.unRealName_list)
    EmptyRecyclerView unRealNameList;

    /**
     * Built in onCreate over the same items list, so loadPage changes items and then hands that
     * list back to the adapter.
     */
    private MenuAdapter<UnRealNameListBean> adapter = null;
    /**
     * Backing list shared by the adapter and the item click listener, which reads rows from it by
     * position.
     */
    private List<UnRealNameListBean> items = new ArrayList<>();

    /**
     * One-based page number: the refresh paths reset it to 1, and load-more increments it before
     * the request.
     */
    private int pageNo = 1;
    /**
     * Read when loadPage builds its ProgressObserver. It is true for onResume and post-refund
     * reloads and false for the pull gestures.
     */
    private boolean showProgress = true;
    /**
     * Either "refresh" or "loadMore". loadPage copies it when the request is sent, so the response
     * replaces or appends rows according to the mode at send time.
     */
    private String loadMode = "refresh";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.unRealName_title));
        setContentLayout(R.layout.activity_unrealname_list);

        // Pulling down resets to page 1 and replaces the list, and pulling up fetches the next
        // page and appends it. Both finish the layout's animation right after loadPage returns,
        // not when the data arrives.
        setupRefreshLayout(
                unRealNameRefreshLayout,
                new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                        //加载最新数据
                        pageNo = 1;
                        // Both fields must be set before loadPage, because it reads them when the
                        // request is sent.
                        loadMode = "refresh";
                        showProgress = false;

                        loadPage(String.valueOf(pageNo));

                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                        //加载更多数据
                        pageNo++;
                        loadMode = "loadMore";
                        showProgress = false;

                        loadPage(String.valueOf(pageNo));

                        refreshLayout.finishLoadmore();
                    }
                });

        unRealNameList.setLayoutManager(new LinearLayoutManager(context));

        unRealNameList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Leaves an 8 dp gap below every row. density scales it to pixels and the cast
                // truncates, e.g. 1.5 × 8 = 12 px and 2.75 × 8 = 22 px.
                rect.bottom = (int) (density * 8F);
            }
        }
        );

        // Every row uses the same layout, and bindData sets its three text views and two buttons
        // from one UnRealNameListBean.
        adapter = new MenuAdapter<UnRealNameListBean>(items) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_unrealname_list;
            }

            @Override
            public void bindData(MenuAdapter.VH vh, final UnRealNameListBean item, final int position) {
                TextView mobileView = (TextView) vh.findView(R.id.item_unRealName_list_number);
                TextView statusView = (TextView) vh.findView(R.id.item_unRealName_list_status);
                TextView timeView = (TextView) vh.findView(R.id.item_unRealName_list_time);
                Button continueButton = (Button) vh.findView(R.id.item_unRealName_list_continue);
                Button refundButton = (Button) vh.findView(R.id.item_unRealName_list_refund);

                final String realNameMobile = item.getRealNameMobile();
                mobileView.setText(realNameMobile);

                final String realNameFinishTime = item.getRealNameFinishTime();
                // These values are kept in finals because the click listeners below read them
                // after bindData has returned.
                final String changeCardStatus = item.getChangeCardStatus();
                final String orderNo = item.getOrderNo();
                final String realNameId = item.getRealNameId();
                item.getCardNo();
                final String callbackInfo = item.getCallbackInfo();
                final String orderStatus = item.getOrderStatus();
                final String status = item.getStatus();
                final String signUrl = item.getSignUrl();
                final String avatarUrl = item.getAvatarUrl();
                item.getHuotiPhotoUrl();
                final String photoUrl = item.getPhotoUrl();
                final String huanxinAccount = item.getHuanxinAccount();
                final String payStatus = item.getPayStatus();
                final String payOrderNo = item.getPayOrderNo();
                // Used only in the refund checks below, which need a positive price as well as
                // payStatus "2".
                final double totalPrice = Double.valueOf(item.getTotalPrice());
                final String ysmAccount = item.getYsmAccount();
                final String stat = item.getStat();

                // Step code for the row. With ysmAccount set it is 61 or 62, by whether status is
                // "1". Otherwise it is 11 when payStatus is "1", or else the first missing piece
                // among signUrl (1), avatarUrl (2) and photoUrl (4), then 41 if callbackInfo holds
                // either failure phrase, else 5. Example: ysmAccount empty, payStatus "2", signUrl
                // and avatarUrl set and photoUrl empty give 4.
                final int step;
                if (!TextUtils.isEmpty(ysmAccount)) {
                    //一账户信息存在，实名成功或失败
                    if (status.equals("1")) {
                        //实名成功
                        step = 61;
                    } else {
                        //实名失败
                        step = 62;
                    }
                } else {
                    if (!TextUtils.isEmpty(payStatus) && payStatus.equals("1")) {
                        step = 11;
                    } else if (TextUtils.isEmpty(signUrl)) {
                        step = 1;
                    } else if (TextUtils.isEmpty(avatarUrl)) {
                        step = 2;
                    } else if (TextUtils.isEmpty(photoUrl)) {
                        step = 4;
                    } else if (!TextUtils.isEmpty(photoUrl) && !TextUtils.isEmpty(callbackInfo) && (callbackInfo.contains("不一致") || callbackInfo.contains("真人检测"))) {
                        step = 41;
                    } else {
                        step = 5;
                    }
                }

                //判断实名是否完成
                if (step == 61) {
                    //已实名
                    statusView.setText("实名成功");
                    statusView.setTextColor(loadColor(R.color.c1));
                    timeView.setText(realNameFinishTime);
                    timeView.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.GONE);
                    refundButton.setVisibility(View.GONE);
                } else if (step == 62) {
                    //实名失败
                    statusView.setText("实名失败");
                    statusView.setTextColor(loadColor(R.color.c17));
                    timeView.setText(realNameFinishTime);
                    timeView.setVisibility(View.VISIBLE);

                    continueButton.setVisibility(View.GONE);

                    // A failed row shows the refund button, with the finish time hidden in its
                    // place, only when payStatus is "2" and the price is positive. The same rule
                    // repeats in the status "2" branch and in most status "3" branches below.
                    if (payStatus.equals("2") && totalPrice > 0) {
                        refundButton.setVisibility(View.VISIBLE);
                        timeView.setVisibility(View.GONE);
                    } else {
                        refundButton.setVisibility(View.GONE);
                    }
                } else if (step == 11) {
                    //订单已提交待支付
                    statusView.setText("订单已提交，待支付");
                    statusView.setTextColor(loadColor(R.color.c1));
                    continueButton.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.GONE);
                    refundButton.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(orderStatus)) {
                    // Only steps 1, 2, 4, 41 and 5 reach this point. Order status "3" or "4" is
                    // shown as closed with both buttons hidden, and any other non-empty order
                    // status falls through to the real-name status. With an empty orderStatus, or
                    // a status outside "1" to "3", this chain leaves the views unchanged.
                    if (orderStatus.equals("3")) {
                        //已过期
                        statusView.setText("已过期");
                        statusView.setTextColor(loadColor(R.color.c17));
                        timeView.setText(realNameFinishTime);
                        timeView.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.GONE);
                        refundButton.setVisibility(View.GONE);
                    } else if (orderStatus.equals("4")) {
                        //已取消
                        statusView.setText("已取消");
                        statusView.setTextColor(loadColor(R.color.c17));
                        timeView.setText(realNameFinishTime);
                        timeView.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.GONE);
                        refundButton.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            //实名成功
                            statusView.setText("实名成功");
                            statusView.setTextColor(loadColor(R.color.c1));
                            timeView.setText(realNameFinishTime);
                            timeView.setVisibility(View.VISIBLE);
                            continueButton.setVisibility(View.GONE);
                            refundButton.setVisibility(View.GONE);
                        } else if (status.equals("2")) {
                            //实名失败
                            statusView.setText("实名失败");
                            statusView.setTextColor(loadColor(R.color.c17));
                            timeView.setText(realNameFinishTime);
                            timeView.setVisibility(View.VISIBLE);
                            continueButton.setVisibility(View.GONE);

                            if (payStatus.equals("2") && totalPrice > 0) {
                                refundButton.setVisibility(View.VISIBLE);
                                timeView.setVisibility(View.GONE);
                            } else {
                                refundButton.setVisibility(View.GONE);
                            }
                        } else if (status.equals("3")) {
                            //处理中
                            if (step == 1) {
                                // Status "3" means in progress, and the text names the next
                                // pending stage by step. Step 5 never offers a refund.
                                statusView.setText("已支付，待签名");
                                if (payStatus.equals("2") && totalPrice > 0) {
                                    refundButton.setVisibility(View.VISIBLE);
                                    timeView.setVisibility(View.GONE);
                                } else {
                                    refundButton.setVisibility(View.GONE);
                                }
                            } else if (step == 2) {
                                statusView.setText("签名已完成，待读取身份证");
                                if (payStatus.equals("2") && totalPrice > 0) {
                                    refundButton.setVisibility(View.VISIBLE);
                                    timeView.setVisibility(View.GONE);
                                } else {
                                    refundButton.setVisibility(View.GONE);
                                }
                            } else if (step == 4) {
                                statusView.setText("身份证已读取，待活体");
                                if (payStatus.equals("2") && totalPrice > 0) {
                                    refundButton.setVisibility(View.VISIBLE);
                                    timeView.setVisibility(View.GONE);
                                } else {
                                    refundButton.setVisibility(View.GONE);
                                }
                            } else if (step == 41) {
                                statusView.setText("活体不通过，待活体");
                                if (payStatus.equals("2") && totalPrice > 0) {
                                    refundButton.setVisibility(View.VISIBLE);
                                    timeView.setVisibility(View.GONE);
                                } else {
                                    refundButton.setVisibility(View.GONE);
                                }
                            } else {
                                statusView.setText("活体完成，等待实名");
                                refundButton.setVisibility(View.GONE);
                            }
                            // Runs for every step in the status "3" branch after the refund
                            // choice. It overrides the time visibility set above, so the finish
                            // time stays hidden whether or not the refund button shows.
                            statusView.setTextColor(loadColor(R.color.c1));
                            continueButton.setVisibility(View.VISIBLE);
                            timeView.setVisibility(View.GONE);
                        }
                    }
                }

                // Applied after the step-based chain, so a delisted number (stat "13") overrides
                // whatever status and buttons were set above. The item click listener ignores such
                // rows as well.
                if (!TextUtils.isEmpty(stat)) {
                    if (stat.equals("13")) {
                        //号码已下架
                        statusView.setText("该号码已下架");
                        statusView.setTextColor(loadColor(R.color.c17));
                        timeView.setText(realNameFinishTime);
                        timeView.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.GONE);
                        refundButton.setVisibility(View.GONE);
                    }
                }

                // Checked last, so a refunded order wins over every earlier state, including a
                // delisted one. The time view is made visible, but its text is whatever was last
                // set on it.
                if (payStatus.equals("5")) {
                    //已退款
                    statusView.setText("已退款");
                    statusView.setTextColor(loadColor(R.color.c17));

                    refundButton.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);

                    timeView.setVisibility(View.VISIBLE);
                }

                // Setting a listener on each bind replaces the one set before, so a click always
                // refunds this row's orderNo.
                refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refundOrder(orderNo);
                    }
                });

                // The button is visible only for step 11 and in the status "3" branch, so in
                // practice it routes steps 11, 1, 2, 4, 41 and 5, with step 5 taking the final
                // else.
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared on the shared application object before any navigation or
                        // payment starts.
                        SampleApplicationLike.isRealNameSource = null;

                        Intent intent = new Intent();

                        // Step 11 stays on this screen and starts a payment, using payOrderNo as
                        // the charge id. The other steps open the activity for the next pending
                        // stage.
                        if (step == 11) {
                            //订单未支付，继续支付
                            startPayment(payOrderNo);
                        } else if (step == 1) {
                            //未签名，继续签名
                            intent.setClass(context, SignActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("phoneNo", realNameMobile);
                            startActivity(intent);
                        } else if (step == 2) {
                            //未读取身份证，继续读取
                            intent.setClass(context, RealNameActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("phoneNo", realNameMobile);
                            intent.putExtra("realNameId", realNameId);
                            startActivity(intent);
                        } else if (step == 4 || step == 41) {
                            //未活体，继续活体
                            intent.setClass(context, RealNameActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("phoneNo", realNameMobile);
                            intent.putExtra("realNameId", realNameId);
                            // Steps 4 and 41 add the avatar URL and the step code to the extras
                            // that step 2 sends.
                            intent.putExtra("headImageFileName", avatarUrl);
                            intent.putExtra("step", step);
                            startActivity(intent);
                        } else {
                            //已签名，已活体，未实名
                            intent.setClass(context, ChatActivity.class);
                            intent.putExtra("changeCardStatus", changeCardStatus);
                            intent.putExtra("toUsername", huanxinAccount);
                            intent.putExtra("realNameId", realNameId);
                            intent.putExtra("mobile", realNameMobile);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        unRealNameList.setAdapter(adapter);

        // A tap opens the chat only for rows that have ysmAccount and a signUrl, or rows without
        // ysmAccount whose orderStatus is "2" and whose status is "1" or "2". Delisted rows (stat
        // "13") and every other row do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Cleared before any checks, so even a tap that opens nothing resets the shared
                // flag.
                SampleApplicationLike.isRealNameSource = null;
                UnRealNameListBean item = items.get(position);
                if (item != null) {
                    final String status = item.getStatus();
                    final String orderStatus = item.getOrderStatus();
                    final String ysmAccount = item.getYsmAccount();
                    final String signUrl = item.getSignUrl();
                    final String stat = item.getStat();
                    if (!TextUtils.isEmpty(stat)) {
                        if (stat.equals("13")) {
                            return;
                        }
                    }

                    //一账户信息存在
                    if (!TextUtils.isEmpty(ysmAccount)) {
                        if (!TextUtils.isEmpty(signUrl)) {
                            String changeCardStatus = item.getChangeCardStatus();
                            String huanxinAccount = item.getHuanxinAccount();
                            String realNameId = item.getRealNameId();
                            String realNameMobile = item.getRealNameMobile();

                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("changeCardStatus", changeCardStatus);
                            intent.putExtra("toUsername", huanxinAccount);
                            intent.putExtra("realNameId", realNameId);
                            intent.putExtra("mobile", realNameMobile);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    } else {
                        if (!TextUtils.isEmpty(orderStatus)) {
                            if (orderStatus.equals("2")) {
                                if (!TextUtils.isEmpty(status)) {
                                    if (status.equals("1") || status.equals("2")) {
                                        //一账户信息不存在，已实名或实名失败
                                        String changeCardStatus = item.getChangeCardStatus();
                                        String huanxinAccount = item.getHuanxinAccount();
                                        String realNameId = item.getRealNameId();
                                        String realNameMobile = item.getRealNameMobile();

                                        Intent intent = new Intent(context, ChatActivity.class);
                                        intent.putExtra("changeCardStatus", changeCardStatus);
                                        intent.putExtra("toUsername", huanxinAccount);
                                        intent.putExtra("realNameId", realNameId);
                                        intent.putExtra("mobile", realNameMobile);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initView2() {

    }

    /**
     * Requests a refund for the order number. An "error" code shows the server's message, and
     * "success" reloads page 1 with the progress shown so the row's new state appears. A null
     * bean, an empty code or any other code does nothing.
     */
    private void refundOrder(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        requestWithProgress(
                Api.getTokenService().refundOrder(encryptMap(params)),
                new ProgressObserver(UnRealNameListActivity.this) {
                    @Override
                    protected void onDataReceived(String jsonData) {
                        Gson gson = new Gson();
                        RefundOrderBean refundOrderBean = gson.fromJson(jsonData, RefundOrderBean.class);
                        if (refundOrderBean != null) {
                            String message = refundOrderBean.getMessage();
                            String code = refundOrderBean.getCode();
                            refundOrderBean.getOrdersNo();
                            if (!TextUtils.isEmpty(code)) {
                                if (code.equals("error")) {
                                    ToastUtils.toast(message);
                                } else if (code.equals("success")) {
                                    pageNo = 1;
                                    loadMode = "refresh";
                                    showProgress = true;
                                    loadPage(String.valueOf(pageNo));
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Fetches the charge for chargeId and hands its raw JSON to Pingpp, which reports back through
     * onActivityResult with Pingpp.REQUEST_CODE_PAYMENT. An empty response starts no payment.
     */
    private void startPayment(String chargeId) {
        Map<String, String> params = new HashMap<>();
        params.put("chargeId", chargeId);

        requestWithProgress(
                Api.getTokenService().getCharge(encryptMap(params)),
                new ProgressObserver(UnRealNameListActivity.this) {
                    @Override
                    protected void onDataReceived(String jsonData) {
                        if (!TextUtils.isEmpty(jsonData)) {
                            Pingpp.createPayment(UnRealNameListActivity.this, jsonData);
                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored. The payment result is logged along with its
        // error and extra messages and mapped to a toast. Any unrecognised value is reported like
        // "fail", and an empty result shows no toast.
        if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            Logger.d(result);
            Logger.d(errorMsg);
            Logger.d(extraMsg);

            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    ToastUtils.toast("支付订单成功");
                } else if (result.equals("cancel")) {
                    ToastUtils.toast("支付取消");
                } else if (result.equals("invalid")) {
                    ToastUtils.toast("没有安装支付插件");
                } else if (result.equals("fail")) {
                    ToastUtils.toast("支付失败");
                } else {
                    ToastUtils.toast("支付失败");
                }
            }
        }

        // For request code 13 the operator log is closed with the current time, and then the chat
        // opens with the mobile, realNameId and source that the returning activity put into data.
        // The list itself is reloaded by onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            operatorEndDate = new Date();
            operatorName = "拍照_返回成功";
            saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);

            Intent intent1 = new Intent(context, ChatActivity.class);
            SampleApplicationLike.isRealNameSource = null;
            String mobile = data.getStringExtra("mobile");
            String realNameId = data.getStringExtra("realNameId");
            String source = data.getStringExtra("source");
            intent1.putExtra("mobile", mobile);
            intent1.putExtra("realNameId", realNameId);
            intent1.putExtra("source", source);
            startActivity(intent1);
        }
    }

    /**
     * Shows a chat notification for each non-null incoming message, passing whether the app is in
     * the foreground, and then returns false.
     */
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int i) {
            if (message != null) {
                NotificationUtils.showChatNotification(context, message, SampleApplicationLike.getInstance().isForeground());
            }

            return false;
        }
    };

    /**
     * onCreate loads nothing, so the first page is fetched here. Every return to this screen, such
     * as from payment, signing or chat, reloads page 1 with the progress shown, which also sets
     * load-more again from the new page size. The message listener is set here each time too.
     */
    @Override
    protected void onResume() {
        super.onResume();

        pageNo = 1;
        loadMode = "refresh";
        showProgress = true;
        loadPage(String.valueOf(pageNo));

        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
    }

    private void loadPage(String pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);

        // Copied into a final local at send time, so a later gesture that changes loadMode does
        // not change how this response is applied. showProgress is likewise read now, when the
        // observer is built.
        final String mode = loadMode;
        requestWithProgress(
                Api.getTokenService().getUnRealNameList(encryptMap(params)),
                new ProgressObserver(UnRealNameListActivity.this, showProgress) {
                    @Override
                    protected void onDataReceived(String jsonData) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<UnRealNameListBean>>() {
                        }.getType();
                        // A null result from Gson, as for an empty body, is handled the same as an
                        // empty page.
                        List<UnRealNameListBean> pageList = gson.fromJson(jsonData, type);

                        // Refresh replaces the list. Load-more stays on only for a full page of
                        // 30, since a shorter page means there is no next one: 30 rows enable it
                        // and 12 disable it.
                        if (mode.equals("refresh")) {
                            if (pageList != null && !pageList.isEmpty()) {
                                unRealNameRefreshLayout.setEnableRefresh(true);
                                unRealNameRefreshLayout.setEnableOverScroll(true);

                                if (pageList.size() < 30) {
                                    unRealNameRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    unRealNameRefreshLayout.setEnableLoadmore(true);
                                }

                                items.clear();
                                items.addAll(pageList);
                                adapter.replaceData(items);
                            } else {
                                // An empty first page also turns off pull-to-refresh and
                                // overscroll, so the user can no longer pull to reload. Only
                                // onResume or a successful refund, which call loadPage in refresh
                                // mode, can turn them back on.
                                items.clear();
                                adapter.replaceData(items);

                                //禁止下拉刷新
                                unRealNameRefreshLayout.setEnableRefresh(false);
                                //禁止越界回弹
                                unRealNameRefreshLayout.setEnableOverScroll(false);
                            }
                        } else if (mode.equals("loadMore")) {
                            // Load-more appends rows. A short page shows the no-more-data toast
                            // and switches load-more off, and an empty page does the same without
                            // adding anything.
                            if (pageList != null && !pageList.isEmpty()) {
                                if (pageList.size() < 30) {
                                    ToastUtils.toast(getString(R.string.tip_no_more_data));

                                    unRealNameRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    unRealNameRefreshLayout.setEnableLoadmore(true);
                                }

                                items.addAll(pageList);
                                adapter.resetData(items);
                            } else {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));

                                unRealNameRefreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                }
        );
    }
}
