/*
 * Opens routes of the dialog and card panel provider through AndroidRouter, all on the one scheme
 * and host. Each method packs its arguments into a HashMap under fixed keys, and the provider
 * reads them by those keys, so a renamed key breaks that call. The paths are constant strings and
 * are the only state. Three methods hand the CPromise back to the caller. dialogOperate instead
 * binds its own Resolve at once.
 */
package com.syvero.contact.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

/**
 * Dialogs and the card panel of the view module.
 */
public class ViewModuleRouter extends BaseModuleRouter {

    /**
     * Scheme and host are public and shared by every route here, while the paths stay private.
     */
    public final String scheme = "toon";
    public final String host = "viewProvider";
    private final String path_dialogUtils = "/dialogUtils";
    private final String path_dialogOperate = "/dialogOperate";
    private final String path_openCardDropListPanel = "/openCardDropListPanel";

    /**
     * Returns the promise unfired; the caller handles the pressed button.
     */
    public CPromise showDialog(Context context, String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        // showDialog and showDialogNoColor open the same path and differ only in the keys they
        // send: a title here, button texts in the other.
        return AndroidRouter.open(scheme, host, path_dialogUtils, map);
    }

    /**
     * A two-button dialog without a title and with the provider's default colours.
     */
    public CPromise showDialogNoColor(Context context, String message, String btnLeftContent, String btnRightContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftContent);
        map.put("btnRightContent", btnRightContent);
        return AndroidRouter.open(scheme, host, path_dialogUtils, map);
    }

    /**
     * A list of operations; the chosen index goes to promise.
     */
    public void dialogOperate(Context context, List<String> list, List<Integer> colors, int position, boolean isNotCancel, Resolve promise) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("list", list);
        map.put("colors", colors);
        // The int and boolean are autoboxed into the Object map as Integer and Boolean.
        map.put("position", position);
        map.put("isNotCancel", isNotCancel);
        // Unlike the other methods this one fires the route itself with call(promise) and returns
        // nothing, so the caller only sees the result through the Resolve it passed in.
        AndroidRouter.open(scheme, host, path_dialogOperate, map).call(promise);
    }

    /**
     * The drop-down panel of my cards under view; the chosen card comes back as CardListPanelBackBean.
     */
    public CPromise openCardsListPanel_1(Activity activity, View view, CardListPanelParamBean param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("view", view);
        // The parameter bean travels whole under this one key, next to the activity and the anchor
        // view.
        map.put("cardListPanelParamBean", param);
        return AndroidRouter.open(scheme, host, path_openCardDropListPanel, map);
    }
}
