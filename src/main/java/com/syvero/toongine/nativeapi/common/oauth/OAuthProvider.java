/*
 * Starts an OAuth text request through AppModuleRouter and reports the outcome on GlobalEventBus
 * rather than returning it. The request runs on the IO scheduler and its results arrive on the
 * Android main thread. Both outcomes post a GlobalBean with code 304, whose Value carries 0 on
 * success and -1 on failure.
 */
package com.syvero.toongine.nativeapi.common.oauth;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.nativeapi.router.business.AppModuleRouter;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OAuthProvider {

    private static final String TAG = OAuthProvider.class.getSimpleName();
    public static void oauthPersonal(Activity activity, OpenAppInfo info) {
        // The activity and app info travel to the router inside this map rather than as separate
        // arguments.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("info", info);
        paramsMap.put("activity", activity);
        AppModuleRouter appModuleRouter = new AppModuleRouter();
        appModuleRouter.getOAuthText(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //实现onError方法，作为error的备份
                        GlobalEventBus.post(new GlobalBean(304, new Value(-1, "msg-failure", "data-failure")));
                    }

                    // The emitted item is ignored; each onNext posts a success bean, so several
                    // emissions post several success events.
                    @Override
                    public void onNext(Object statusBean) {

                            GlobalEventBus.post(new GlobalBean(304, new Value(0, "msg-success", "data-success")));
                        }
                });
    }



}
