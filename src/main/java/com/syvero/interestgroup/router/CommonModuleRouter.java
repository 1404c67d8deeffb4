/*
 * Forwards a request to open a titled single-fragment screen to another module through
 * AndroidRouter, addressed by the scheme, host and path constants. Callers take the shared
 * instance from getInstance and then call openSingleFragment, which packs its arguments into a map
 * keyed by name for the receiving provider.
 */
package com.syvero.interestgroup.router;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.BaseFragment;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class CommonModuleRouter extends BaseModuleRouter {

    private static CommonModuleRouter instance;
    private static final String scheme = "toon";
    private static final String host = "commonProvider";
    private static final String path_openSingleFragment = "/openSingleFragmentIntTitle";//打开普通界面

    public static CommonModuleRouter getInstance(){
        if (instance == null){
            synchronized (CommonModuleRouter.class){
                instance = new CommonModuleRouter();
            }
        }
        return instance;
    }

    /**
     * 打开普通界面
     */
    public void openSingleFragment(Activity activity, int titleID, Bundle bundle, Class<? extends BaseFragment> fragmentCls){
        // The keys must match the names the commonProvider side reads; the title goes as a boxed
        // int, not as text.
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("title", titleID);
        param.put("bundle", bundle);
        param.put("fragmentCls", fragmentCls);
        // Errors passed to this Reject are dropped without calling printLog, so the caller gets no
        // sign that routing failed.
        AndroidRouter.open(scheme, host, path_openSingleFragment, param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }

}
