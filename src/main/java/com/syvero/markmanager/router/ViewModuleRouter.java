/*
 * Opens dialogs through the view provider. All four methods open the same "/dialogUtils" path and
 * differ only in which keys the parameter map carries. Each returns the CPromise without running
 * it, so the caller chooses how to run the route and handle its result or failure.
 */
package com.syvero.markmanager.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ViewModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "viewProvider";
    private final String path_dialogUtils = "/dialogUtils";

    /**
     * 显示提示框
     *
     * @param context
     * @param message
     * @return
     */
    public CPromise showDialog(Context context, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("message", message);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * Same as the message-only variant, plus a "title" key.
     */
    public CPromise showDialog(Context context, String title, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * show Dialog with color appoint.
     *
     * @param context
     * @param message
     * @param btnLeftContent  the text of the left button.
     * @param btnRightContent the text of the right button.
     * @param btnRightColor   the text color of the right button.
     * @return
     */
    public CPromise showDialogWithColor(Context context, String message, String btnLeftContent
            , String btnRightContent, int btnRightColor) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        // The color goes under the key "btnRightTextColor", not the parameter name.
        params.put("btnRightTextColor", btnRightColor);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * Same as showDialogWithColor but without the "btnRightTextColor" key.
     */
    public CPromise showDialogNoColor(Context context, String message, String btnLeftContent, String btnRightContent) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }
}
