/*
 * Asks the main app module, through AndroidRouter, to open the frame page and switch to a given
 * menu. getInstance supplies the shared instance; openMainActivityForMenu sends the context and
 * menu id, and routing errors are dropped by an empty Reject.
 */
package com.syvero.interestgroup.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * androidtoon的路由接口
 */

public class ToonAndroidModuleRouter extends BaseModuleRouter {
    private static ToonAndroidModuleRouter instance;
    private static final String scheme = "toon";
    private static final String host = "mainProvider";
    private final String path_openMainActivityForMenu = "/openMainActivityForMenu";//打开框架页->进入菜单主界面

    public static ToonAndroidModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ToonAndroidModuleRouter.class) {
                instance = new ToonAndroidModuleRouter();
            }
        }
        return instance;
    }

    /**
     * 打开框架页->进入菜单主界面
     *
     * @param context
     * @param menuId
     */
    public void openMainActivityForMenu(Context context, int menuId) {
        Map<String, Object> param = new HashMap<>();
        param.put("context", context);
        // The menu id goes under the key "index", so the receiving side must read that key;
        // GSurroundAndRecommendFragment passes 2 here.
        param.put("index", menuId);
        AndroidRouter.open(scheme, host, path_openMainActivityForMenu, param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }

}
