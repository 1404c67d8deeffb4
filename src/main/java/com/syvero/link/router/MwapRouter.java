package com.syvero.link.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MwapRouter extends BaseModuleRouter {
    /**
     * 打开mwap应用
     *
     * @param activity
     * @param info     应用参数，{@link OpenAppInfo}
     */
    public static void openAppDisplayForApp(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);

        AndroidRouter.open(scheme, "mwapProvider", "/openAppDisplayForApp", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "mwapProvider", "/openAppDisplayForApp");
                    }
                });
    }

    /**
     * 打开通用网页
     *
     * @param activity
     * @param myFeedId     个人名片feedId
     * @param title        title名称
     * @param requestCode
     */
    public static void openCommonWeb(Activity activity, String myFeedId, String title, String url, String backLeft, boolean isHideClose, boolean isHideShare, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // myFeedId is sent as "cardFeedId". backLeft, isHideClose, isHideShare and requestCode go
        // in as given, with the booleans and int boxed into the map.
        params.put("cardFeedId", myFeedId);
        params.put("title", title);
        params.put("url", url);
        params.put("backLeft", backLeft);
        params.put("isHideClose", isHideClose);
        params.put("isHideShare", isHideShare);
        params.put("requestCode", requestCode);

        AndroidRouter.open(scheme, "mwapProvider", "/openCommonWeb", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "mwapProvider", "/openCommonWeb");
                    }
                });
    }

    /**
     * 根据snUri打开界面
     *
     * @param activity
     * @param snUri     uri字符串
     */
    public static void openRouterEngine(Activity activity, String snUri) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", snUri);

        // The route path is "/openUri" even though the method is named openRouterEngine, and the
        // uri travels under "url", as in isUriRouterEngine.
        AndroidRouter.open(scheme, "mwapProvider", "/openUri", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "mwapProvider", "/openUri");
                    }
                });
    }

    /**
     * 判断是否是toon协议
     *
     * @param snUri     uri字符串
     */
    public static boolean isUriRouterEngine(Activity activity, String snUri) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", snUri);
        Object result = AndroidRouter.open(scheme, "mwapProvider", "/isToonProtocal", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "mwapProvider", "/isToonProtocal");
                    }
                });
        // Null or any non-Boolean result, such as the String "true", gives false; only a Boolean
        // is unboxed and returned as is.
        if (result != null && result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }
}
