/*
 * Fetches a cloud upload token by sending a GET to "/user/getSCloudToken" on TrendsConfig.DOMAIN,
 * and exposes the result as an Observable of SCloudTokenOutput. The map step parses the raw
 * payload with Gson and keeps the MetaBean beside it. flatMap then passes the pair to
 * toObservable, which emits the bean when the meta code is 0 and an RxError otherwise.
 */
package com.syvero.interact.trends.util.sycloud;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取stoken操作Utils
 */

public class GetStoken {

    public GetStoken() {
        super();
    }

    public Observable<SCloudTokenOutput> getSCloudToken() {


        Observable<SCloudTokenOutput> observable = ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getSCloudToken", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SCloudTokenOutput>>() {
                    @Override
                    public Pair<MetaBean, SCloudTokenOutput> call(Pair<MetaBean, Object> responsePair) {

                        // The payload's string form must be JSON whose keys match the bean's
                        // fields (scloudUrl, stoken), because Gson maps them by name.
                        SCloudTokenOutput output = new Gson().fromJson(responsePair.second.toString(), new TypeToken<SCloudTokenOutput>() {
                        }.getType());

                        return new Pair<MetaBean, SCloudTokenOutput>(responsePair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
                    @Override
                    public Observable<SCloudTokenOutput> call(final Pair<MetaBean, SCloudTokenOutput> responsePair) {

                        return toObservable(responsePair);
                    }
                });
        return observable;
    }


    /**
     * A missing MetaBean gives RxError.create(-1, -1). A nonzero code, for example 3, gives
     * RxError.create(1, 3, message) with the server's message.
     */
    private <T> Observable<T> toObservable(final Pair<MetaBean, T> responsePair) {
        if (responsePair.first == null)
            return Observable.error(RxError.create(-1, -1));

        if (responsePair.first.getCode() == 0)
            return Observable.just(responsePair.second);
        else
            return Observable.error(RxError.create(1, responsePair.first.getCode(), responsePair.first.getMessage()));
    }
}
