/*
 * Resolves the URL that a remote app should load and hands it to the caller's ICallbackLoadUrl.
 * For apps not flagged as new, it fetches the manifest through getManifestJson from the base
 * class, then reads the install or start URL from getInsideAppsInfo, keyed by app id. For new
 * apps, it reads the URL from the "extraOpenAppInfo" entry of the info's custom mapping. Results
 * arrive through callbacks, and no callback fires when no URL is found.
 */
package syvero.com.app.appManager.App;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.app.appManager.bean.ICallbackLoadUrl;
import syvero.com.app.appManager.bean.ICallbackManifest;
import syvero.com.app.appManager.bean.MainifestInfo;
import syvero.com.app.appManager.bean.TNPInfoByAppIdInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.bean.TNPOpenAppInfoByIdOutput;
import syvero.com.app.appManager.service.AppMgrModel;
import syvero.com.app.appManager.utils.LogUtils;

public class RemoteApp extends BaseApp {
    /**
     * Marks the key parameter inside the original URL; KEY_FIRST_FLAG re-adds it as the first
     * query parameter of the install URL.
     */
    private static final String KEY_FLAG = "&key=";
    private static final String KEY_FIRST_FLAG = "?key=";
    private static final String TAG = RemoteApp.class.getSimpleName();
    private static final long DELAY_MILLIS_TIME = 200;

    private RemoteApp() {
    }

    public static RemoteApp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class builds the instance on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final RemoteApp INSTANCE = new RemoteApp();
    }

    /**
     * Expects a non-null info; with an empty appId it logs and returns without calling the
     * callback.
     */
    public void loadRemoteAppUrl(final Activity activity, final OpenAppInfo info, final boolean isInstall, final boolean isNewApp, final ICallbackLoadUrl callbackLoadUrl) {
        if (TextUtils.isEmpty(info.appId)) {
            LogUtils.e(TAG, "appid is error!");
            return;
        }
        // Creating the mapping here keeps the new-app branch's containsKey lookup from failing on
        // null.
        if (info.getCustomMapping() == null) {
            info.setCustomMapping(new HashMap<String, Object>());
        }
        try {
            if (!isNewApp) {
                ICallbackManifest callback = new ICallbackManifest() {
                    @Override
                    public void onCallBack(Object data) {
                        String rst = (String) data;
                        // Any result string that contains "success" counts as a successful
                        // manifest load; anything else is only logged.
                        if (!TextUtils.isEmpty(rst) && rst.contains("success")) {
                            String url;
                            MainifestInfo remoteMainifest = getInsideAppsInfo().get(info.appId);
                            if (isInstall) {
                                url = remoteMainifest.getInstallUrl();
                                String originalUrl = info.url;
                                // carry the key of the original url over to the install url
                                if (originalUrl.contains(KEY_FLAG)) {
                                    // Takes everything after the first "&key=". For example,
                                    // "p?a=1&key=abc&b=2" yields "abc&b=2", so the install URL
                                    // becomes installUrl + "?key=abc&b=2".
                                    int begin = originalUrl.indexOf(KEY_FLAG) + KEY_FLAG.length();
                                    String key = originalUrl.substring(begin);
                                    url += (KEY_FIRST_FLAG + key);
                                }
                            } else {
                                url = remoteMainifest.getStartUrl();
                            }
                            LogUtils.d(TAG, "url: %s", url);
                            callbackLoadUrl.onCallBack(url);
                        } else {
                            LogUtils.e(TAG, "get Manifest is error!");
                        }
                    }
                };
                getManifestJson(activity, info, 10208, 4, callback);
            } else {
                String url = null;
                // The URL stays null when "extraOpenAppInfo" is absent, and then no callback
                // fires; info.url is used only as a fallback when that entry's own URL is empty.
                if (info.getCustomMapping().containsKey("extraOpenAppInfo")) {
                    TNPInfoOpenAppOutput tnpInfoOpenAppOutput = (TNPInfoOpenAppOutput) info.getCustomMapping().get("extraOpenAppInfo");
                    url = tnpInfoOpenAppOutput.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = info.url;
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    callbackLoadUrl.onCallBack(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "load remote url is error!");
        }
    }

    /**
     * Queries open-app info by appId on the IO scheduler and delivers the result on the Android
     * main thread. The response is stored under "extraOpenInfo", and its start URL goes to the
     * callback only when it is non-empty. Errors are only logged.
     */
    private void openAppUrl(final Activity activity, final OpenAppInfo info, final ICallbackLoadUrl callbackLoadUrl) {
        TNPInfoByAppIdInput input = new TNPInfoByAppIdInput();
        input.setAppId(info.appId);
        new AppMgrModel().getOpenAppInfo(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPOpenAppInfoByIdOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "get open appid info failure!");
                    }

                    @Override
                    public void onNext(TNPOpenAppInfoByIdOutput statusBean) {
                        LogUtils.e(TAG, "get open appid info success!");
                        info.getCustomMapping().put("extraOpenInfo", statusBean);
                        if (!TextUtils.isEmpty(statusBean.getStartUrl())) {
                            callbackLoadUrl.onCallBack(statusBean.getStartUrl());
                        }
                    }
                });
    }
}
