/*
 * Uploads a log record on a background thread. The three execute() arguments become a JSON map,
 * which is encrypted and sent synchronously through the recovery/insert Call, and only the
 * returned retCode is logged.
 */
package net.welrelia.tongxinbang.model.http;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.base.XXTEA;
import net.welrelia.tongxinbang.model.bean.HttpResult;

import retrofit2.Call;

public class H5LogUploadAsyncTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] objects) {
        return uploadLog(objects);
    }

    /**
     * params must hold at least three values: store mobile, type, then urls. With fewer, an
     * ArrayIndexOutOfBoundsException is thrown, which the IOException catch does not handle.
     */
    protected String uploadLog(Object... params) {
        try {
            Map<String, Object> reqMap = new HashMap<String, Object>();
            reqMap.put("storeMobile", params[0]);
            reqMap.put("type", params[1]);
            reqMap.put("urls", params[2]);
            Gson gson = new Gson();
            String re = gson.toJson(reqMap);
            // execute() blocks, which is why this runs in doInBackground.
            Call<HttpResult> call = Api.getTokenService().insertRecovery(XXTEA.encrypt(re, Constants.KEY));
            HttpResult req = call.execute().body();
            Logger.d("retCode=" + (req != null ? req.getRetCode() : null));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns an empty string both on success and after an IOException.
        return "";
    }
}
