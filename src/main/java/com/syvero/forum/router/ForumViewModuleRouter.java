/*
 * Builds dialog and card-list panel requests for the provider at scheme "toon", host
 * "viewProvider". Unlike the other routers here, it extends no base class and logs nothing.
 * dialogUtils, dialogOperate and openCardsListPanel return the CPromise from AndroidRouter.open,
 * leaving the caller to decide how to run it or read its value. showDialog runs the route itself
 * and passes the caller's Resolve<Integer> to call.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ForumViewModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "viewProvider";

    private final String path_dialogUtils = "/dialogUtils";
    private final String path_dialogOperate = "/dialogOperate";
    /**
     * path_showDialog has the same "/dialogUtils" value as path_dialogUtils, so showDialog reaches
     * the dialogUtils route with a map it builds itself.
     */
    private final String path_showDialog = "/dialogUtils";
    private final String path_openCardDropListPanel = "/openCardDropListPanel";

    /**
     * 显示大多数样式的dialog
     * @param params dialog参数
     */
    public CPromise dialogUtils(Map<String,Object> params) {
      // The caller's map is passed through as is, so its keys must match what the route reads.
      return AndroidRouter.open(scheme, host, path_dialogUtils,params);
    }
    /**
     * 显示大多数样式的dialog
     **/
    public CPromise dialogOperate(Map<String,Object> params) {
       return AndroidRouter.open(scheme, host, path_dialogOperate,params);
    }


    /** 通用Dialog的弹框
     *
     * @param btnLeftContent    左边按钮的文字
     * @param btnRightContent   右边按钮的文字
     */
    public void showDialog(Activity context, String title,
                           String message,
                           String btnLeftContent,
                           String btnRightContent,
                           Resolve<Integer> callback) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);

        // No Reject is supplied; the Resolve<Integer> is the only handler given to this call.
        AndroidRouter.open(scheme, host, path_showDialog, params).call(callback);
    }


    /**
     * 打开名片列表分享的弹框
     *
     * @param activity   Activity
     * @param baseFooter
     * @param param      {@link CardListPanelParamBean}
     */
    public CPromise openCardsListPanel(Activity activity, View baseFooter, CardListPanelParamBean param) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        // The footer View goes under "view" and the bean under "cardListPanelParamBean".
        params.put("view", baseFooter);
        params.put("cardListPanelParamBean", param);
        return AndroidRouter.open(scheme, host, path_openCardDropListPanel, params);
    }



}
