package com.syvero.card.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MainModuleRouter extends BaseModuleRouter {
  public final String scheme = "toon";
  public final String host = "mainProvider";

  /**
   * Whether the existence of Main page
   */
  public Boolean isExistMainActivity() {
    return (Boolean) AndroidRouter.open(scheme, host, "/isExistMainActivity").getValue(new Reject() {
      @Override
      public void call(Exception e) {
        printLog(scheme, host, "/isExistMainActivity");
      }
    });
  }

  /**
   * Open the main page
   *
   * @param activity activity
   * @param indexPage Page number
   * @param targetFeedId feedId jump to the currently selected hi card
   */
  public void openMainActivity(Activity activity, int indexPage, String targetFeedId) {
    Bundle bundle = new Bundle();
    // -1 means "no page index": the key is then left out of the bundle.
    if (indexPage != -1) {
      bundle.putInt("indexPage", indexPage);
    }

    // Empty or null ids are left out so no blank feedId goes into the bundle.
    if (!TextUtils.isEmpty(targetFeedId)) {
      bundle.putString("feedId", targetFeedId);
    }

    // The flag value goes in as a plain int under its own key rather than being set on an Intent
    // here.
    bundle.putInt("FLAG_ACTIVITY_CLEAR_TOP", Intent.FLAG_ACTIVITY_CLEAR_TOP);
    bundle.putBoolean("isFirstCreateCard", true);


    Map<String, Object> params = new HashMap<>();
    params.put("context", activity);
    params.put("bundle", bundle);
    AndroidRouter.open(scheme, host, "/openMainActivityForBundle", params).call();
  }
  /**
   * Open the main page
   * @param context context
   * @param indexPage
   * @param targetFeedId
   * @param isClearTask Whether to clear all business pages
   */
  public void openMainActivity(Context context, int indexPage, String targetFeedId, String cardType, boolean isClearTask) {
    // Unlike the other overload, this one passes index and feedId as given, so -1 and null reach
    // the provider.
    Map<String, Object> params = new HashMap<>();
    params.put("context", context);
    params.put("index", indexPage);
    params.put("feedId", targetFeedId);
    params.put("cardType", cardType);
    params.put("isClearTask", isClearTask);
    AndroidRouter.open(scheme, host, "/openMainActivityIsClearTask", params).call(new Reject() {
      @Override
      public void call(Exception e) {
        printLog(scheme, host, "/openMainActivityIsClearTask");
      }
    });

  }

  /**
   * 同步数据接口
   * future服务 供开启服务使用 （根据登录用户身份是否启动多客户端版本 和 切换用户来启动 IntentService ）
   */
  public void startLoadDataService(Context context, String executeType) {
    Map<String, Object> params = new HashMap<>();
    params.put("context", context);
    params.put("executeType", executeType);
    AndroidRouter.open(scheme, host, "/startLoadDataService", params).call();
  }
}
