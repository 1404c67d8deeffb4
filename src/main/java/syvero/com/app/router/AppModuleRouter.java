/*
 * Static entry points that ask other modules for work through AndroidRouter: each builds a
 * parameter map and opens a provider host and path on the inherited scheme. Fire-and-forget calls
 * go through call, which only logs a failure with printLog. The two query methods read a value
 * back with getValue and fall back when it is missing. The map keys are all the provider receives,
 * so renaming one changes what arrives on the other side.
 */
package syvero.com.app.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用模块调用其他模块：mwap 打开应用、通用网页、toon 协议，toongine 打开应用，打开名片
 */
public class AppModuleRouter extends BaseModuleRouter {

    /**
     * Provider hosts: the mwap host serves app display, common web pages and toon URIs, the
     * toongine host serves its app opening and extra info, and the frame host opens cards.
     */
    private static final String HOST_MWAP = "mwapProvider";
    private static final String HOST_TOONGINE = "toongineProvider";
    private static final String HOST_FRAME = "frameProvider";

    /**
     * 在 mwap 中打开应用
     */
    public static void openAppDisplayForApp(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        call(HOST_MWAP, "/openAppDisplayForApp", params);
    }

    /**
     * 在 Toongine 中打开应用
     */
    public static void openAppDisplayForAppAtToongine(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        call(HOST_TOONGINE, "/openAppAtToongine", params);
    }

    /**
     * 把应用的附加打开信息（customMapping）交给 Toongine
     */
    public static void setOpenExtraAppInfo(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        // Only the info's custom mapping is sent, so a null customMapping reaches the provider as
        // a null value.
        params.put("openMap", info.getCustomMapping());
        call(HOST_TOONGINE, "/setOpenExtraAppInfo", params);
    }

    /**
     * 打开通用网页
     */
    public static void openCommonWeb(Activity activity, String cardFeedId, String title, String url, String backLeft,
                                     boolean isHideClose, boolean isHideShare, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("cardFeedId", cardFeedId);
        params.put("title", title);
        params.put("url", url);
        params.put("backLeft", backLeft);
        params.put("isHideClose", isHideClose);
        params.put("isHideShare", isHideShare);
        params.put("requestCode", requestCode);
        call(HOST_MWAP, "/openCommonWeb", params);
    }

    /**
     * 按 toon 协议打开界面
     */
    public static void openRouterEngine(Activity activity, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        call(HOST_MWAP, "/openUri", params);
    }

    /**
     * 是否是 toon 协议；调用失败时为 false
     */
    public static boolean isUriRouterEngine(Activity activity, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        Object result = AndroidRouter.open(scheme, HOST_MWAP, "/isToonProtocal", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // The Reject callback only logs the scheme, host and path.
                        printLog(scheme, HOST_MWAP, "/isToonProtocal");
                    }
                });
        // A null or non-Boolean result counts as false.
        return result instanceof Boolean && (Boolean) result;
    }

    /**
     * 打开名片
     */
    public static void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        call(HOST_FRAME, "/openFrame", params);
    }

    /**
     * 名片类型；调用失败时为 null
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("tag", tag);
        return (String) AndroidRouter.open(scheme, "feedProvider", "/getCardType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, "feedProvider", "/getCardType");
            }
        });
    }

    /**
     * Fire-and-forget helper: the router's result is never read, and a failure only logs the
     * scheme, host and path.
     */
    private static void call(final String host, final String path, Map<String, Object> params) {
        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
