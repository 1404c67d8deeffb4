/*
 * Sends the GET request for the app config list and converts the raw response into a pair of meta
 * data and a typed body.
 */
package com.syvero.configcenter.model;

import android.support.v4.util.Pair;

import com.syvero.configcenter.bean.TNPConfigCenterInputForm;
import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterTNPService {
    /**
     * The host and path are passed to ToonServiceRxWrapper separately.
     */
    private static final String domain ="api.appsettings.example";

    private static final String URL_GET_LIST_APP_CONFIG = "/user/getListAppConfig";

    public static Observable<Pair<MetaBean, TNPConfigCenterOutput>> getListAppConfig(TNPConfigCenterInputForm inputForm) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, URL_GET_LIST_APP_CONFIG, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPConfigCenterOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPConfigCenterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The raw body's toString() is parsed as JSON. An exception here, such as
                        // a null body, reaches the subscriber as onError through map.
                        TNPConfigCenterOutput out = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPConfigCenterOutput.class);
                        // The meta bean is kept unchanged, so ConfigCenterNetworkModel can check
                        // its code after storing the body.
                        return new Pair<>(metaBeanObjectPair.first, out);
                    }
                });
    }
}
