/*
 * Opens the searchProvider's two search screens by route, and both carry the fixed scene
 * bigSearchBooksHome. The two methods differ only in their path, in requestCode (0 for the voice
 * window, 1 for the general search screen) and in the order the keys are put.
 */
package com.syvero.contact.router;

import android.app.Activity;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Does not extend BaseModuleRouter. Its paths are private instance fields, not public static
 * constants.
 */
public class SearchModuleRouter {

    //约定路由的host和scheme
    public final String host = "searchProvider";
    public final String scheme = "toon";

    //API定义路由Url
    private String path_showXunFeiWindow = "/showXunFeiWindow";
    private String path_openGreatSearchActivity = "/openGreatSearchActivity";


    /**
     * showXunFeiWindow
     * 语音搜索
     *
     * @param activity
     * @param feedId
     */
    public void showXunFeiWindow(Activity activity,String feedId) {
        Map<String,Object> param = new HashMap<>();
        param.put("activity",activity);
        // feedId is left out of the map when it is null or empty.
        if(!TextUtils.isEmpty(feedId)) {
            param.put("feedId",feedId);
        }
        param.put("scene","bigSearchBooksHome");
        // requestCode is fixed at 0 here and at 1 in openGreatSearchActivity.
        param.put("requestCode",0);
        AndroidRouter.open(scheme, host, path_showXunFeiWindow, param).call();
    }

    /**
     * openGreatSearchActivity
     * 普通搜索
     *
     * @param activity
     * @param feedId
     */
    public void openGreatSearchActivity(Activity activity, String feedId) {
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("scene", "bigSearchBooksHome");
        if(!TextUtils.isEmpty(feedId)) {
            param.put("feedId", feedId);
        }
        param.put("requestCode",1);
        AndroidRouter.open(scheme, host, path_openGreatSearchActivity, param).call();
    }
}
