/*
 * Decrypts each response body with Http.encryptionKey and sorts it into one of three outcomes. A
 * returnCode of "1026" stores update fields in App and broadcasts a force-update action through
 * the stored Context. A bean.p equal to the token from ContextRequestFactory passes the decrypted
 * text to the subclass's onSuccess(String), and anything else becomes a failure. setToken and
 * setContext must run before the response arrives.
 */
package com.h.a.a;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.HttpHostConnectException;

import util.DesBase64Codec;
import util.Http;

public abstract class VersionCheckHandler extends TextHttpResponseHandler
{
  private String token;
  private Context context;

  // 0: 校验通过, 1: 非法响应, 2: 需要强制更新
  private int checkResponse(String string)
  {
    try
    {
      // A null token throws at the comparison below; the exception is caught, which gives 1.
      String serverToken = getToken();
      JSONObject jsonObject = JSON.parseObject(string);
      if (jsonObject != null) {
        // Checked before the token, so an update response is accepted even without a matching "p".
        if ("1026".equals(jsonObject.getString("returnCode")))
          return 2;
        JSONObject jsonObject2 = jsonObject.getJSONObject("bean");
        if (jsonObject2 != null) {
          String clientToken = jsonObject2.getString("p");
          if (serverToken.equals(clientToken))
            return 0;
        }
      }
      return 1;
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return 1;
  }

  private void applyUpdateInfo(int statusCode, Header[] headers, String responseBody) {
    try {
      JSONObject jsonObject = JSON.parseObject(responseBody);
      // A missing bean or a null context throws, and the catch then hands the decrypted body to
      // onSuccess instead.
      JSONObject bean = jsonObject.getJSONObject("bean");
      App.setLatestVersionName(bean.getString("versionName"));
      App.setRealNameEnabled(bean.getBooleanValue("force"));
      App.setChannelCode(bean.getString("size"));
      App.setProvinceCode(bean.getString("desc"));
      App.setServiceName(bean.getString("apkUrl"));
      Intent intent = new Intent();
      intent.setAction("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY");
      this.context.sendBroadcast(intent);
    } catch (Exception e) {
      e.printStackTrace();
      onSuccess(statusCode, headers, responseBody);
    }
  }
  private String getToken() {
    return this.token;
  }

  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
  {
    // Status 600 marks a decryption failure here and, like connection errors, does not trigger
    // Http.switchHost.
    if ((!(error instanceof HttpHostConnectException)) && (600 != statusCode)) {
      Http.switchHost();
    }
  }

  public void onSuccess(final int statusCode, final Header[] headers, byte[] responseBody) {
    String responseBodyWithError = getResponseString(responseBody, getCharset());
    int checkCode;
    String responseBodyWithoutError = null;
    try {
      responseBodyWithoutError = DesBase64Codec.decryptDes(responseBodyWithError, Http.encryptionKey);
    } catch (Exception e) {
      // After this, responseBodyWithoutError stays null, so none of the checks below run.
      onFailure(600, headers, responseBodyWithError, new Exception("不能解密"));
      e.printStackTrace();
    }

    if (responseBodyWithoutError != null) {
      checkCode = checkResponse(responseBodyWithoutError);
      if (checkCode == 1) {
        // Status 0 is not 600, so a rejected response also switches host.
        onFailure(0, headers, responseBodyWithError, new ParamException("非法请求"));
      } else if (checkCode == 2) {
        applyUpdateInfo(statusCode, headers, responseBodyWithoutError);
      } else
        onSuccess(statusCode, headers, responseBodyWithoutError);
    }
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  /**
   * Package-private, so only code in this package, such as ContextRequestFactory, can set it.
   */
  void setToken(String token) {
    this.token = token;
  }
}
