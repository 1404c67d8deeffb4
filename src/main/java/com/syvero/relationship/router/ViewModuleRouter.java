/*
 * Builds dialog routes for the view provider. The three showDialog overloads and
 * showDialogOfRouter all target the dialogUtils path and differ only in which keys the map
 * carries. dialogOperate uses the dialogOperate path for a list of entries with colors. Most
 * methods return the CPromise from open without calling it, leaving the caller to attach handlers
 * and run it; showDialogOfRouter instead calls it at once with the supplied Resolve.
 */
package com.syvero.relationship.router;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用界面块router
 */

public class ViewModuleRouter extends BaseModuleRouter {

    private final String scheme = "toon";

    private final String host = "viewProvider";

    //弹出自定义的alertDialog
    private final String path_dialogUtils = "/dialogUtils";

    //弹出自定义的alertDialog
    private final String path_dialogOperate = "/dialogOperate";

    /***
     *自定义dialog
     *
     * @param context
     * @param message
     */
    public CPromise showDialog(Context context, String message) {
        // The route is opened, but neither call nor getValue is invoked here, so the caller
        // decides how to run the returned promise.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("message", message);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_dialogUtils, map);
        return cPromise;
    }

    /***
     *自定义dialog
     *
     * @param context
     * @param message
     * @param title
     */
    public CPromise showDialog(Context context, String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_dialogUtils, map);
        return cPromise;
    }

    /***
     *自定义dialog
     *
     * @param context
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     */
    public CPromise showDialog(Context context, String message, String btnLeftContent, String btnRightContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftContent);
        map.put("btnRightContent", btnRightContent);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_dialogUtils, map);
        return cPromise;
    }

    /***
     *自定义dialog(最全参数)
     *
     * @param context
     * @param resolve
     * @param title
     * @param message
     * @param leftBtn
     * @param ringhtBtn
     */
    public void showDialogOfRouter(Context context, Resolve resolve, String title, String message, String leftBtn, String ringhtBtn) {
        // context is always added. Each optional text is added only when TextUtils.isEmpty reports
        // it is neither null nor empty, so a null or "" title leaves the "title" key out instead
        // of sending an empty value.
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        if (!TextUtils.isEmpty(leftBtn)) {
            map.put("btnLeftContent", leftBtn);
        }
        if (!TextUtils.isEmpty(ringhtBtn)) {
            map.put("btnRightContent", ringhtBtn);
        }
        CPromise cPromise = AndroidRouter.open(scheme, host, path_dialogUtils, map);
        // The caller's Resolve is handed to call here, unlike the showDialog overloads, which
        // leave running the promise to the caller.
        cPromise.call(resolve);
    }

    /**
     * 自定义的dialog(文字在上面)，只需传入string和color
     *
     * @param context
     * @param list
     * @param colors
     * @param position
     * @return
     */
    public CPromise dialogOperate(Context context, List<String> list, List<Integer> colors, int position, boolean isNotCancel) {
        // list and colors go into the map as two separate lists, with no length check here.
        // position and isNotCancel are boxed into the map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("list", list);
        map.put("colors", colors);
        map.put("position", position);
        map.put("isNotCancel", isNotCancel);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_dialogOperate, map);
        return cPromise;
    }

}
