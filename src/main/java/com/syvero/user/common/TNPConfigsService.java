/*
 * Fetches configuration parameters with a GET string request through the shared wrapper. The
 * payload is parsed into TNPConfigsOutput and the meta part is kept.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;

import rx.Observable;
import rx.functions.Func1;

public class TNPConfigsService {

    /**
     * 获取枚举
     */
    public static Observable<Pair<MetaBean, TNPConfigsOutput>> getListConfigParam(TNPConfigsInput configsIntputForm) {
        // This uses the wrapper's GET call rather than a POST, with the input form passed as the
        // request argument.
        return ToonServiceRxWrapper.getInstance()
                        .addGetStringRequest("api.appconfig.service.example", "/user/getListConfigParam", configsIntputForm)
                        .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPConfigsOutput>>() {
                            @Override
                            public Pair<MetaBean, TNPConfigsOutput> call(Pair<MetaBean, Object> objectPair) {
                                TNPConfigsOutput output = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPConfigsOutput.class);
                                return new Pair<>(objectPair.first, output);
                            }

                        });
    }
}
