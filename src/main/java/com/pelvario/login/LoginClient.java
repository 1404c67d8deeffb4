/*
 * Sends a wifi login as an asynchronous form POST and reports the outcome to a NetWorkStatus
 * callback, posted through the Handler given when the single instance was first created. login
 * checks the required fields of an AuthenticationItem, builds the form with buildFormBody and
 * enqueues the request on one shared OkHttpClient. The OkHttp callback parses the JSON reply and
 * posts onSuccess or onFail to the handler. The callback, the last response, resultCode and
 * resultMsg live in instance fields shared by all calls, so a later login changes the callback
 * target of one still in flight. Failure codes are -4 for network errors, -3 for a non-success
 * HTTP status, -2 for missing wifi fields, -1 for parse or other errors, or the server's own code.
 */
package com.pelvario.login;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelvario.net.AuthenticationItem;
import com.pelvario.net.NetConstant;
import com.pelvario.wifi.NetWorkStatus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginClient {

  /**
   * Keeps the latest reply so that the posted -3 runnable can still read its status code after
   * onResponse has returned.
   */
  private Response response;

  private static LoginClient instance;
  private final OkHttpClient httpClient;
  private Handler handler;
  private NetWorkStatus netStatus;
  private int resultCode;
  private String resultMsg;

  private LoginClient(Handler handler) {
    this.handler = handler;
    httpClient = new OkHttpClient();
  }

  /**
   * Creates the instance lazily on the first call; the handler passed on any later call is
   * ignored, so every result is posted to the first handler.
   */
  public static LoginClient getInstance(Handler handler) {
    if (instance == null) {
      instance = new LoginClient(handler);
    }
    return instance;
  }

  /**
   * userPhone falls back to appid when phonenumber is null or empty, e.g. phonenumber "" and appid
   * "a1" sends userPhone=a1. The token field always carries the same literal.
   */
  public FormBody buildFormBody(String phonenumber, String appid, String appKey, String mac, String userip,
      String acip) {
    return new FormBody.Builder()
        .add("userPhone", TextUtils.isEmpty(phonenumber) ? appid : phonenumber)
        .add("appId", appid)
        .add("appKey", appKey)
        .add("userMac", mac)
        .add("userip", userip)
        .add("acip", acip)
        .add("token", "YOUR_TOKEN")
        .build();
  }

  public void login(AuthenticationItem item, NetWorkStatus netStatus, String appid, String appKey, String phonenumber) {
    try {
      this.netStatus = netStatus;
      // acip, user IP and user MAC must all be non-null, but wlanapmac may be null; otherwise -2
      // is reported at once on the caller's thread, not through the handler.
      if (item != null && item.getWlanacip() != null && item.getWlanuserip() != null && item.getWlanusermac() != null) {
        String acip = item.getWlanacip();
        String userip = item.getWlanuserip();
        String mac = item.getWlanusermac();
        String acmac = item.getWlanapmac();
        FormBody body = buildFormBody(phonenumber, appid, appKey, mac, userip, acip);
        Log.i("OkHttpUtil", "login: " + body.toString());
        Request request = new Request.Builder()
            .url(NetConstant.WIFI_AUTH_URL + NetConstant.APP_LOGIN)
            .post(body)
            .build();

        // enqueue returns immediately, so login finishes before any of these callbacks runs.
        httpClient.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, final IOException e) {
            e.printStackTrace();
            Log.i("OkHttpUtil", "onFailure: " + e.getMessage());
            handler.post(new Runnable() {
              @Override
              public void run() {
                LoginClient.this.netStatus.onFail(-4, "网络异常:" + e.getMessage());
              }
            });
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              LoginClient.this.response = response;
              // The body is read once, before the status check, so error replies are logged as
              // well.
              String responseBody = response.body().string();
              Log.i("OkHttpUtil", "onResponse: " + LoginClient.this.response.code());
              Log.i("OkHttpUtil", "onResponse: " + responseBody);

              if (LoginClient.this.response.isSuccessful()) {
                try {
                  JSONObject jsonObject = new JSONObject(responseBody);
                  // optInt gives 0 for a missing code, so a JSON reply with no code field is
                  // reported as success; resultCode and resultMsg are read later on the handler
                  // thread.
                  resultCode = jsonObject.optInt("code");
                  resultMsg = jsonObject.optString("msg");
                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      if (resultCode == 0) {// 登录结果返回成功
                        LoginClient.this.netStatus.onSuccess(NetConstant.AUTHOK);
                      } else {
                        LoginClient.this.netStatus.onFail(resultCode, resultMsg);
                      }
                    }
                  });
                } catch (JSONException e) {
                  e.printStackTrace();
                  handler.post(new Runnable() {

                    @Override
                    public void run() {
                      LoginClient.this.netStatus.onFail(-1, "解析异常");
                    }
                  });
                }
              } else {
                handler.post(new Runnable() {

                  @Override
                  public void run() {
                    // -3 carries the HTTP status, e.g. a 500 reply.
                    LoginClient.this.netStatus.onFail(-3, "请求异常 code:" + LoginClient.this.response.code());
                  }
                });
              }

            } catch (Throwable throwable) {
              // Covers any other throwable in this callback, such as an I/O error while reading
              // the body, and reports -1 with its message.
              throwable.printStackTrace();
              handler.post(new Runnable() {
                @Override
                public void run() {
                  LoginClient.this.netStatus.onFail(-1, "解析异常:" + throwable.getMessage());
                }
              });
            }
          }
        });
      } else {
        netStatus.onFail(-2, "无法获取wifi信息");
      }
    } catch (Throwable e) {
      e.printStackTrace();
      netStatus.onFail(-1, "解析异常" + e.getMessage());
    }
  }
}
