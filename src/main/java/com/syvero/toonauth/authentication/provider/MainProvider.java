/*
 * Forwards main-screen requests to the router's mainProvider host, packing each argument into a
 * parameter map under fixed keys. The shorter tab overloads supply null feed id and card type and
 * a false clear-task flag, and all of them end in the five-argument form.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class MainProvider implements IMainProvider{

    /**
     * Map key under which the tab index is sent in the router parameters.
     */
    public static final String OPENINDEX = "index";

    @Override
    public void openMainActivity(Context context, Uri uri) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("uri", uri);
        // After the router call, the context is cast to Activity and finished, so this overload
        // needs an Activity; any other context throws ClassCastException.
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityForUri", params).call();

        ((Activity) context).finish();
    }

    @Override
    public void openMainActivityFromMenu(Context context, int index) {
        openMainActivity(context, index, null, null);
    }

    @Override
    public void openMainActivity(Context context, int openIndex, String feedId, String cardType) {
        openMainActivity(context, openIndex, feedId, cardType, false);
    }

    /**
     * @param context
     * @param openIndex 打开首页的第几个tab页
     * @param feedId
     * @param cardType
     * @param isClearTask 是否清除此activity上面的所有activity
     */
    @Override
    public void openMainActivity(Context context, int openIndex, String feedId, String cardType, boolean isClearTask) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put(OPENINDEX, openIndex);
        params.put("feedId", feedId);
        params.put("cardType", cardType);
        params.put("isClearTask", isClearTask);
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityIsClearTask", params).call();
    }

}
