package com.syvero.addressBook.router;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class ViewModuleRouter {

    public final String scheme = "toon";
    public final String host = "viewProvider";
    public final String path_dialogUtils = "/dialogUtils";
    private final String path_dialogOperate = "/dialogOperate";

    public CPromise showDialog(Context context, String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        return AndroidRouter.open(scheme, host, path_dialogUtils, map);
    }

    /**
     * Only non-empty texts and colors other than -1 go into the map, so "" or -1 means the setting
     * is left out; for example, passing "" as title and -1 as btnLeftTextColor sends neither key.
     */
    public CPromise showDialog(Context context, String title, String message, String btnLeftContent,
                               int btnLeftTextColor, String btnRightContent, int btnRightTextColor) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        if (!TextUtils.isEmpty(btnLeftContent)) {
            map.put("btnLeftContent", btnLeftContent);
        }
        if (btnLeftTextColor != -1) {
            map.put("btnLeftTextColor", btnLeftTextColor);
        }
        if (!TextUtils.isEmpty(btnRightContent)) {
            map.put("btnRightContent", btnRightContent);
        }
        if (btnRightTextColor != -1) {
            map.put("btnRightTextColor", btnRightTextColor);
        }
        return AndroidRouter.open(scheme, host, path_dialogUtils, map);
    }

    /**
     * Every argument goes into the map as given, including a null colors list; saveAddressBook
     * passes null colors, position 1 and false, and reads the chosen index from the Resolve.
     */
    public void dialogOperate(Context context, List<String> list, List<Integer> colors, int position, boolean isNotCancel, Resolve promise) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("list", list);
        map.put("colors", colors);
        map.put("position", position);
        map.put("isNotCancel", isNotCancel);
        AndroidRouter.open(scheme, host, path_dialogOperate, map)
                .call(promise);
    }
}
