/*
 * Opens the provider's search page and voice input window at "toon"/"searchProvider". Both methods
 * tag their request with the scene "bigSearchTrendsHome" and fire the route with call. Unlike the
 * sibling routers, a failure is written as a fixed debug message through ToonLog under the tag
 * "SearchModuleRouter", not through printLog.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

public class SearchModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "searchProvider";

    private String path_showXunFeiWindow = "/showXunFeiWindow";// 语音识别开本地方法

    private String path_openGreatSearchActivity = "/openGreatSearchActivity";// 搜索页面打开

    /**
     * Passes the caller's feed id and request code, while the voice method sends neither a feed id
     * nor a request code of the caller's own.
     */
    public void openSearchActivity(Activity activity, String myFeedID, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("scene", "bigSearchTrendsHome");
        param.put("feedId", myFeedID);
        param.put("requestCode", requestCode);
        // The path comes from the field, so both methods depend on those two strings matching the
        // provider's routes.
        AndroidRouter.open(scheme, host, path_openGreatSearchActivity, param).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_d("SearchModuleRouter", "searchProvider 大搜索页面打开失败");
            }
        });
    }

    public void openSearchVoiceActivity(Activity activity) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("scene", "bigSearchTrendsHome");
        // No request code is taken from the caller; 0 is sent every time.
        param.put("requestCode", 0);
        AndroidRouter.open(scheme, host, path_showXunFeiWindow, param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_d("SearchModuleRouter", "searchProvider 讯飞语音打开失败");
                    }
                });
    }

}
