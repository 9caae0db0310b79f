package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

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
import com.melrirex.result.core.s;
import com.melrirex.result.core.v;

import java.util.ArrayList;
import java.util.Map;

/**
 * State and helpers for the account-opening flow. The static fields carry data between screens and
 * outlive any one activity. submitOrder reads indictSeq and telNum at the moment it is called.
 */
public class KaiHu {
    public static boolean fromHome;
    public static ArrayList<Object> cachedObjects = new ArrayList<>();
    public static String indictSeq, telNum;

    /**
     * Submits the work order. With show set, ORDER_FLAG is "1", loading is shown and success opens
     * a dialog. Otherwise ORDER_FLAG is "2" and success is silent. orderType is "1" when telNum is
     * null or empty, else "2".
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

        // Loading appears only for activities that implement BaseView. handleOrderResult hides it
        // under the same test.
        if (show && activity instanceof BaseView) {
            ((BaseView) activity).showLoading("请稍候");
        }

        s task = Rx.fromValue(v.kb())
                .c(RetrofitClient.create2(OaService.class).submitWorkOrder(request))
                .f(ResultErrorMapper.getInstance())
                .e(KaiHuResultMapper.getInstance())
                .jZ();
        task.b(KaiHuTask.create(show, activity, task));
    }

    static void goHome(final Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The server's message goes on a new line after the fixed retry prompt.
     */
    static void showError(final Activity activity, Throwable e) {
        String message = ResponseHelper.getErrorMessage(e);
        MessageDialog.showMessage(activity, "生成电子工单失败，请重试。\n" + message);
    }

    static void showSuccess(final boolean show, final Activity activity, JSONObject value) {
        if (show) {
            MessageDialog.showMessageWithListener(activity, "成功", KaiHuDialogClickListener.create(activity));
        }
    }

    /**
     * Hides loading before passing the result to the success or the error consumer.
     */
    static void handleOrderResult(final boolean show, final Activity activity, s task) {
        if (show && (activity instanceof BaseView)) {
            ((BaseView) activity).hideLoading();
        }

        ((v) task.cV()).a(KaiHuSuccessConsumer.create(show, activity)).b(KaiHuErrorConsumer.create(activity));
    }

    /**
     * Only returnCode "0000" counts as success. Any other code, or no code at all, becomes an
     * ApiException failure.
     */
    static v parseResponse(JSONObject respObj) {
        if ("0000".equals(respObj.getString("returnCode"))) {
            return v.X(respObj);
        } else {
            return v.f(new ApiException(respObj));
        }
    }
}
