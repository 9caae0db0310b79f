/*
 * Shared account-opening helpers held in static state. Requests are built from the operator fields
 * (province, username and channel). Each runs as a compiled Repository pipeline: the request
 * source, then errors wrapped by ResultErrorMapper, then KaiHuResultMapper, with a callback
 * registered through addUpdatable. indictSeq and telNum carry the current order between screens
 * and must be set before submitOrder or the work order screen reads them. parseResponse maps a
 * "0000" returnCode to success and anything else to an ApiException failure.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.api.OaService;
import com.jalnovia.cm10085.base.BaseView;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResponseHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.network.StringMap;
import com.melvera.framework.schedule.Rx;
import com.melrirex.result.core.Consumer;
import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Result;
import com.melrirex.result.core.Source;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KaiHu {
    /**
     * When true, KaihuSuccessActivity hides its home button.
     */
    public static boolean fromHome;
    public static ArrayList<Object> cachedObjects = new ArrayList<>();
    public static String indictSeq, telNum;

    /**
     * show selects between two paths: ORDER_FLAG "1" with a loading indicator, or "2" with no
     * indicator. orderType is "1" when telNum is null or empty and "2" otherwise, so a telNum of
     * "13912345678" sends "2".
     */
    static void submitOrder(final Activity activity, final boolean show) {
        Map request = new StringMap();
        request.put("PROV_CODE", App.getProvince());
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("CHANNEL_ID", App.getChannel());
        request.put("INDICTSEQ", indictSeq);
        request.put("ORDER_FLAG", show ? "1" : "2");
        request.put("TEL_NUM", telNum);
        request.put("orderType", TextUtils.isEmpty(telNum) ? "1" : "2");

        // Loading is shown only for a BaseView activity. handleOrderResult hides it under the same
        // condition, which keeps the show and hide balanced.
        if (show && activity instanceof BaseView) {
            ((BaseView) activity).showLoading("请稍候");
        }

        Repository task = Rx.fromValue(Result.absent())
                .getFrom(RetrofitClient.create2(OaService.class).submitWorkOrder(request))
                .orEnd(ResultErrorMapper.getInstance())
                .thenTransform(KaiHuResultMapper.getInstance())
                .compile();
        // The updatable from KaiHuTask.create receives show, activity and task, so the result can
        // be read back from task when it is ready.
        task.addUpdatable(KaiHuTask.create(show, activity, task));
    }

    /** The operator's fields that every account-opening request carries. */
    public static StringMap params() {
        StringMap params = new StringMap();
        params.put("PROV_CODE", App.getProvince());
        params.put("MS_OPCODE", App.getCurrentUsername());
        params.put("CHANNEL_ID", App.getChannel());
        return params;
    }

    /**
     * Sends an account-opening request while view shows loading: a "0000" answer goes to onSuccess,
     * a failure to onFailure, or to a toast when onFailure is null.
     */
    public static void call(final BaseView view, Source<Result<JSONObject>> request, final Consumer<JSONObject> onSuccess,
            final Consumer<Throwable> onFailure) {
        view.showLoading("请稍候");
        final Repository task = Rx.fromValue(Result.absent()).getFrom(request)
                .orEnd(ResultErrorMapper.getInstance())
                .thenTransform(KaiHuResultMapper.getInstance())
                .compile();
        // Loading is hidden before the result is dispatched, so it clears on both outcomes. The
        // default toast text comes from ResponseHelper.getErrorMessage.
        task.addUpdatable(() -> {
            view.hideLoading();
            ((Result<JSONObject>) task.get()).ifSucceededSendTo(onSuccess).ifFailedSendTo(onFailure != null ? onFailure
                    : e -> App.showToast(ResponseHelper.getErrorMessage(e)));
        });
    }

    /** Shows texts as the rows of list; a tap hands the row's position to onPick. */
    public static void showRows(RecyclerView list, final List<? extends CharSequence> texts, final Consumer<Integer> onPick) {
        // A fresh vertical LinearLayoutManager and adapter replace whatever the list had. texts is
        // read live, so later changes to it need an adapter notify call before they show.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(texts.get(position));
                // getAdapterPosition is read at tap time, so it gives the row's current place
                // rather than the place it had when bound.
                holder.itemView.setOnClickListener(v -> onPick.accept(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return texts.size();
            }
        });
    }

    public static OaService api() {
        return RetrofitClient.create2(OaService.class);
    }

    /**
     * Its parameters match a dialog button callback, so it can be passed as a method reference.
     * CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity, and the calling activity
     * finishes.
     */
    public static void goHome(final Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the failure text from ResponseHelper in a message dialog, below a fixed retry prompt.
     */
    static void showError(final Activity activity, Throwable e) {
        String message = ResponseHelper.getErrorMessage(e);
        MessageDialog.showMessage(activity, "生成电子工单失败，请重试。\n" + message);
    }

    /**
     * Only the visible path shows the dialog; when show is false, a success is silent.
     */
    static void showSuccess(final boolean show, final Activity activity, JSONObject value) {
        if (show) {
            MessageDialog.showMessageWithListener(activity, "成功", KaiHuDialogClickListener.create(activity));
        }
    }

    /**
     * The hide condition matches the show condition in submitOrder. Success and failure go to
     * consumers built for this activity.
     */
    static void handleOrderResult(final boolean show, final Activity activity, Repository task) {
        if (show && (activity instanceof BaseView)) {
            ((BaseView) activity).hideLoading();
        }

        ((Result) task.get()).ifSucceededSendTo(KaiHuSuccessConsumer.create(show, activity)).ifFailedSendTo(KaiHuErrorConsumer.create(activity));
    }

    /**
     * For example, returnCode "0000" yields Result.success with the whole response. "9999" or a
     * missing code yields a failure that carries the response in an ApiException.
     */
    static Result parseResponse(JSONObject respObj) {
        if ("0000".equals(respObj.getString("returnCode"))) {
            return Result.success(respObj);
        } else {
            return Result.failure(new ApiException(respObj));
        }
    }
}
