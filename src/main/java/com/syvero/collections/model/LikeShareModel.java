/*
 * Loads share details by GET from the endpoint named in TrendsConfig and parses the payload into
 * CollectionShareContentItem. It then unwraps the status pair, so subscribers receive only the
 * item. A missing or nonzero MetaBean status reaches them as an RxError instead of a value.
 */
package com.syvero.collections.model;

import android.support.v4.util.Pair;

import com.syvero.collections.TrendsConfig;
import com.syvero.collections.bean.CollectionShareContentItem;
import com.syvero.collections.bean.GetShareInfoInput;
import com.syvero.collections.contract.LikeShareContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {
    @Override
    public Observable<CollectionShareContentItem> getShareInfo(GetShareInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_SHAREINFO, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, CollectionShareContentItem> call(Pair<MetaBean, Object> pair) {
                        // The payload's toString is parsed directly, so second must be non-null
                        // here.
                        CollectionShareContentItem result = JsonConversionUtil.fromJson(pair.second.toString(), CollectionShareContentItem.class);
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CollectionShareContentItem>, Observable<CollectionShareContentItem>>() {
                    @Override
                    public Observable<CollectionShareContentItem> call(
                            Pair<MetaBean, CollectionShareContentItem> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * A null MetaBean yields RxError.create(-1, -1), code 0 emits the item, and any other code,
     * e.g. 3, fails with RxError.create(1, 3, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null? Observable.error(RxError.create(-1, -1)): pair.first.getCode() == 0?
                Observable.just(pair.second): Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));

    }
}
