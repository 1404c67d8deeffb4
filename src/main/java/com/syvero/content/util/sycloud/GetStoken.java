/*
 * Fetches the storage token with a GET to the configured domain's token path, which yields a
 * meta/payload pair. The payload's string form is parsed into SCloudTokenOutput. toObservable then
 * turns the meta status into either that single value or an RxError. Nothing is sent until the
 * returned Observable is subscribed.
 */
package com.syvero.content.util.sycloud;

import android.support.v4.util.Pair;

import com.syvero.content.config.TrendsConfig;
import com.syvero.content.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetStoken {

    /**
     * 获取存储东西用到的Token
     */
    public Observable<SCloudTokenOutput> getSCloudToken() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getSCloudToken", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SCloudTokenOutput>>() {
            @Override
            public Pair<MetaBean, SCloudTokenOutput> call(Pair<MetaBean, Object> pair) {
                SCloudTokenOutput result = JsonConversionUtil.fromJson(pair.second.toString(), SCloudTokenOutput.class);
                return new Pair<>(pair.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
            @Override
            public Observable<SCloudTokenOutput> call(Pair<MetaBean, SCloudTokenOutput> data) {
                return GetStoken.this.toObservable(data);
            }
        });
    }

    /**
     * A missing meta becomes RxError(-1, -1), and code 0 emits the parsed payload. Any other code,
     * say 403, fails with RxError(1, 403, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1)) : pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

}
