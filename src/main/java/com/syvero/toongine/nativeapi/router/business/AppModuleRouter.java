/*
 * Wraps three calls to the "appProvider" host under the "toon" scheme. Two of them forward the
 * caller's map and return the provider's result cast to an RxJava Observable of strings. The third
 * builds its own map from an Activity and an OpenAppInfo to open an app display. Each failure is
 * only logged at info level with its path.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.util.Log;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AppModuleRouter {
    private static final String TAG = AppModuleRouter.class.getSimpleName();

    public Observable<String> getCode(Map<String, Object> mParam) {
        final String path = "/getCypherText";
        Object splitData = AndroidRouter.open("toon", "appProvider", path
                , mParam).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
        // Only the Observable type is checked at runtime; the String element type is erased, so a
        // wrong element type fails later, where a value is read.
        return (Observable<String>) splitData;
    }

    public Observable<String> getOAuthText(Map<String, Object> mParam) {
        final String path = "/getOauthText";
        Object splitData = AndroidRouter.open("toon", "appProvider", path
                , mParam).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
        return (Observable<String>) splitData;
    }

    public void openAppDisplay(Activity activity, OpenAppInfo toonAppParam) {
        final String path = "/sharebackOpenAppDisplay";

        // The keys "activity" and "info" are the names under which this path receives its
        // arguments.
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("info", toonAppParam);
        AndroidRouter.open("toon", "appProvider", path
                , param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
    }
}
