/*
 * Opens screens of the "searchProvider" route: a general search and a voice input window, both
 * tagged with the scene "bigSearchBBS", and a search scoped to one forum feed. Only the forum-feed
 * search logs failures; the other two call the promise with no error handling.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class SearchModelsRouter extends BaseForumModuleRouter{

    /**
     * These fields are per-instance and non-final, but nothing here reassigns them.
     */
    private String scheme = "toon";
    private String host = "searchProvider";
    private String Path = "/openGreatSearchActivity";
    private String ForumProject = "bigSearchBBS";
    private String path_showXunFeiWindow = "/showXunFeiWindow";

    public void  skipToSerachActivity(Activity activity,String feedId,int requestCode) {
        // With a null activity the method returns silently: no route is opened and no error is
        // raised.
        if (activity != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("activity", activity);
            params.put("feedId", null);
            params.put("scene", ForumProject);
            params.put("requestCode",requestCode);
            AndroidRouter.open(scheme, host, Path, params).call();
        }
    }

    public void showXunFeiWindow(Context context) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The Context goes under the key "activity", and requestCode is fixed at 1.
        param.put("activity", context);
        param.put("scene", ForumProject);
        param.put("requestCode",1);
        AndroidRouter.open(scheme, host, path_showXunFeiWindow, param).call();
    }

    public void openBbsSearchActivity(Activity activity, String bbsFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bbsFeedId", bbsFeedId);
        // The path is inlined here rather than held in a field like path_showXunFeiWindow.
        CPromise promise = AndroidRouter.open(scheme, host, "/openBbsSearchActivity", params);
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, "/openBbsSearchActivity");
            }
        });
    }
}
