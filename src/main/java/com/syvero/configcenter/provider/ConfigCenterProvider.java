/*
 * Exposes two router endpoints for configuration values. getListAppConfig fetches the app
 * configuration list on an IO thread and delivers the result on the main thread. On success or
 * error it reloads the shared ConfigCenterUtil map from the database before settling the promise.
 * getControlConfigValue then reads from that cached map.
 */
package com.syvero.configcenter.provider;

import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.configcenter.model.ConfigCenterNetworkModel;
import com.syvero.configcenter.util.ConfigCenterUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(host = "configCenterProvider", scheme = "toon")
public class ConfigCenterProvider {

    @RouterPath("/getListAppConfig")
    public void getListAppConfig(final VPromise promise) {

        ConfigCenterNetworkModel networkModel = new ConfigCenterNetworkModel();
        networkModel.getListAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPConfigCenterOutput>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cache is reloaded even on failure, so later getControlConfigValue
                        // calls see whatever the database already holds. A null promise is
                        // tolerated.
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        if (promise != null) promise.reject(new Exception());
                    }

                    @Override
                    public void onNext(TNPConfigCenterOutput tnpConfigCenterOutput) {
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        if (promise != null) promise.resolve(tnpConfigCenterOutput);
                    }
                });
    }

    @RouterPath("/getControlConfigValue")
    public Map<String, String> getControlConfigValue(List<String> keys) {
        // Returns one entry per requested key, with a null value for any key missing from the
        // cache.
        return ConfigCenterUtil.getInstance().getConfigCenterMap(keys);
    }
}
