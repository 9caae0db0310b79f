package com.h.a.a;

import android.content.Context;
import android.content.Intent;

import com.a.a.e_2;
import com.jalnovia.cm10085.App;

import util.DesBase64Codec;
import util.Http;

public abstract class VersionCheckHandler extends aa
{
  private String token;
  private Context context;

  // 0: 校验通过, 1: 非法响应, 2: 需要强制更新
  private int checkResponse(String string)
  {
    try
    {
      String serverToken = getToken();
      e_2 jsonObject = com.a.a.a_2.b(string);
      if (jsonObject != null) {
        if ("1026".equals(jsonObject.i("returnCode")))
          return 2;
        e_2 jsonObject2 = jsonObject.d("bean");
        if (jsonObject2 != null) {
          String clientToken = jsonObject2.i("p");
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

  private void applyUpdateInfo(int statusCode, b.a.a.a.e_2[] headers, String responseBody) {
    try {
      e_2 jsonObject = com.a.a.a_2.b(responseBody);
      e_2 bean = jsonObject.d("bean");
      App.setLatestVersionName(bean.i("versionName"));
      App.setRealNameEnabled(bean.f("force"));
      App.setChannelCode(bean.i("size"));
      App.setProvinceCode(bean.i("desc"));
      App.setServiceName(bean.i("apkUrl"));
      Intent intent = new Intent();
      intent.setAction("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY");
      this.context.sendBroadcast(intent);
    } catch (Exception e) {
      e.printStackTrace();
      a(statusCode, headers, responseBody);
    }
  }
  private String getToken() {
    return this.token;
  }

  public void a(int statusCode, b.a.a.a.e_2[] headers, String responseBody, Throwable error)
  {
    if ((!(error instanceof b.a.a.a.e.m)) && (600 != statusCode)) {
      Http.switchHost();
    }
  }

  public void a(final int statusCode, final b.a.a.a.e_2[] headers, byte[] responseBody) {
    String responseBodyWithError = a(responseBody, f());
    int checkCode;
    String responseBodyWithoutError = null;
    try {
      responseBodyWithoutError = DesBase64Codec.decryptDes(responseBodyWithError, Http.encryptionKey);
    } catch (Exception e) {
      a(600, headers, responseBodyWithError, new Exception("不能解密"));
      e.printStackTrace();
    }

    if (responseBodyWithoutError != null) {
      checkCode = checkResponse(responseBodyWithoutError);
      if (checkCode == 1) {
        a(0, headers, responseBodyWithError, new ParamException("非法请求"));
      } else if (checkCode == 2) {
        applyUpdateInfo(statusCode, headers, responseBodyWithoutError);
      } else
        a(statusCode, headers, responseBodyWithoutError);
    }
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  void setToken(String token) {
    this.token = token;
  }
}
