/*
 * Fetches the CA key and CA config modules from the config service as an Observable.
 * getGetAppConfigs sends the cached version, or "0" when nothing is cached, parses the response's
 * data part with Gson into TNPGetAppConfigsOut, and then toObservable turns the accompanying meta
 * into either the parsed value or an RxError.
 */
package com.syvero.network.api;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.network.api.entitys.TNPGetAppConfigsIn;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.NetworkSP;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class NetworkModule {

    /*************************************域名 + Mothod**************************************************/

    private static final String domain = "api.caconfig.example";
    private static final String url_getAppConfigs = "/user/getCAConfigs"; //获取CA总配置

    /**
     * A missing meta gives RxError(-1, -1); code 0 emits the payload; any other code, for example
     * 3, gives an error carrying 3 and the server's message.
     */
    private static <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        }
        return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
    }

    /**
     * 获取应用配置
     * @return Observable<TNPGetAppConfigsOut>
     */
    public static Observable<TNPGetAppConfigsOut> getGetAppConfigs() {
        TNPGetAppConfigsIn in = new TNPGetAppConfigsIn();
        // Both modules are requested in a single call.
        in.setModuleCode("CA_KEYS,CA_CONFIG");
        TNPGetAppConfigsOut cache = NetworkSP.getCaConfigs();
        String version = "0";

        if (cache != null) {
            version = cache.getVersion();
        }
        in.setVersion(version);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getAppConfigs, in)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetAppConfigsOut>>() {
                    @Override
                    public Pair<MetaBean, TNPGetAppConfigsOut> call(Pair<MetaBean, Object> data) {
                        // Gson parses the string form of the raw data object, and the meta is
                        // carried along unchanged for the check in toObservable.
                        TNPGetAppConfigsOut res = JsonUtil.gson().fromJson(data.second.toString(),
                                new TypeToken<TNPGetAppConfigsOut>() {
                                }.getType());
                        return new Pair<>(data.first, res);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetAppConfigsOut>, Observable<TNPGetAppConfigsOut>>() {
                    @Override
                    public Observable<TNPGetAppConfigsOut> call(Pair<MetaBean, TNPGetAppConfigsOut> data) {
                        return toObservable(data);
                    }
                });
    }
}
