/*
 * Opens the shared two-button alert dialog through the router by packing the caller's arguments
 * into a parameter map and sending it to a fixed scheme, host and path. Whatever provider is
 * registered for that address reads the map and shows the dialog. The returned CPromise carries
 * the clicked button back to the caller.
 */
package com.solvotec.relation.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用弹窗router (toon://viewProvider)
 */
public class DialogUtilRouter {

    /**
     * Scheme, host and path_dialogUtils together form the address that AndroidRouter.open
     * resolves, so all three must match the provider's registration.
     */
    private static final String scheme = "toon";

    private static final String host = "viewProvider";

    //弹出自定义的alertDialog
    private static final String path_dialogUtils = "/dialogUtils";

    /**
     * 双按钮提示框, 结果为点击的按钮
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent, String btnRightContent) {
        // The keys are the parameter names the provider looks up, so renaming a key breaks the
        // dialog even though this code still compiles; the Context travels in the map as an
        // object, not as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }
}
