/*
 * Fetches a code for an app by sending a JSON description of visitor, owner and frame as plaintext
 * to AppModuleRouter.getCode, and reports every outcome on GlobalEventBus as a GlobalBean of type
 * 303. A code cached for the same appId in the static map is posted at once, but a fresh request
 * is still made each time. A success then overwrites the cache and posts again, so listeners may
 * get two success events for one call. Errors and empty responses post -1 with "msg-failure".
 */
package com.syvero.toongine.nativeapi.common.code;

import android.text.TextUtils;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toongine.nativeapi.router.business.AppModuleRouter;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeKey {

    private static final String TAG = CodeKey.class.getSimpleName();
    /**
     * A static, public, mutable cache keyed by appId; this class writes to it only from onNext, on
     * the main thread.
     */
    public static Map<String, Object> CODEKEY_MAP = new HashMap<>();

    public static void getCodeKey(OpenAppInfo openAppInfo) {
        if (CODEKEY_MAP.containsKey(openAppInfo.appId)) {
            String code = String.valueOf(CODEKEY_MAP.get(openAppInfo.appId));
            // A cached entry whose text is empty posts nothing here and relies on the request
            // below.
            if (!TextUtils.isEmpty(code)) {
                GlobalEventBus.post(new GlobalBean(303, new Value(0, "msg-success", code)));
            }
        }
        TNPSecretKeyInput input = new TNPSecretKeyInput();
        input.setAppId(openAppInfo.appId);
        input.setPlainText(generateText(openAppInfo));
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("input", input);

        AppModuleRouter appModuleRouter = new AppModuleRouter();
        // The request runs on the io scheduler, and the callbacks are delivered on the Android
        // main thread.
        appModuleRouter.getCode(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GlobalEventBus.post(new GlobalBean(303, new Value(-1, "msg-failure", "data-failure")));
                    }

                    @Override
                    public void onNext(String statusBean) {
                        // An empty response is reported the same way as a request error, and the
                        // cache is left unchanged.
                        if (TextUtils.isEmpty(statusBean)) {
                            GlobalEventBus.post(new GlobalBean(303, new Value(-1, "msg-failure", "data-failure")));
                        } else {
                            ToonLog.log_i(TAG, "code received");
                            CODEKEY_MAP.put(openAppInfo.appId, statusBean);
                            GlobalEventBus.post(new GlobalBean(303, new Value(0, "msg-success", statusBean)));
                        }
                    }
                });
    }

    /**
     * Builds a map of visitor (feed_id and user_id), owner (feed_id and company_id), frame and
     * toon_type, with null feed and company ids replaced by empty strings, then serializes it to
     * JSON.
     */
    private static String generateText(OpenAppInfo openAppInfo) {
        HashMap<String, Object> dataMap = new HashMap<>();

        HashMap<String, String> visitorMap = new HashMap<>();
        visitorMap.put("feed_id", openAppInfo.feedId == null ? "" : openAppInfo.feedId);
        visitorMap.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        dataMap.put("visitor", visitorMap);

        HashMap<String, String> ownerMap = new HashMap<>();
        ownerMap.put("feed_id", openAppInfo.beVisitFeedId == null ? "" : openAppInfo.beVisitFeedId);
        ownerMap.put("company_id", openAppInfo.companyId == null ? "" : openAppInfo.companyId);
        dataMap.put("owner", ownerMap);

        // An aspect of "3" maps to "sf" and "2" maps to "ff"; any other value, including null,
        // maps to "af".
        dataMap.put("frame", TextUtils.equals(openAppInfo.aspect, "3" + "") ? "sf" : (TextUtils.equals(openAppInfo.aspect, "2" + "") ? "ff" : "af"));
        dataMap.put("toon_type", ToonMetaData.TOON_APP_TYPE);

        return JsonConversionUtil.toJson(dataMap);
    }
}
