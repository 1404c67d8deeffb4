/*
 * Opens the common web view route on host mwapProvider. It passes the page URL, title, back-button
 * text, two visibility flags and a request code, together with the owning activity and a card feed
 * id.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class MwapModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "mwapProvider";

    private static final String path_openCommonWeb = "/openCommonWebAtMwap";

    /** 打开webview
     *
     * @param url  加载html5的地址
     * @param title    界面的标题
     * @param backLeft 返回按钮上显示的文字
     * @param  isHideClose      是否隐藏关闭按钮
     * @param  isHideShare      是否隐藏分享按钮
     */
    public void openCommonWeb(Activity activity, String cardFeedId, String title, String url, String backLeft, boolean isHideClose,
                              boolean isHideShare, int requestCode) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("cardFeedId", cardFeedId);
        map.put("title", title);
        map.put("url", url);
        map.put("backLeft", backLeft);
        map.put("isHideClose", isHideClose);
        map.put("isHideShare", isHideShare);
        map.put("requestCode", requestCode);
        // The route is fired with call() and no Reject, so a failure to open is not logged here.
        // The path is "/openCommonWebAtMwap", which does not match the method's own name.
        AndroidRouter.open(scheme, host, path_openCommonWeb, map)
                .call();
    }
}
