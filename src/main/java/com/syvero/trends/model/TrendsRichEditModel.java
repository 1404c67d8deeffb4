/*
 * Posts new trend content as JSON, with an extra header, to a domain and url the caller passes in.
 * It turns the response body into a string and unwraps it through TrendsModelUtil.toObservable, so
 * this model keeps no endpoint state of its own.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.util.TrendsModelUtil;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class TrendsRichEditModel implements RichEditContract.Model{
    @Override
    public Observable<String> addTrendsContent(TrendsAddContentInput input,String domain,String url) {
        // A new header map is built on each call, carrying RetryPolicy set to "0" alongside the
        // JSON body.
        HashMap<String,String> header = new HashMap<>();
        header.put("RetryPolicy", "0");
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // A null pair becomes a pair of two nulls, and a null body becomes "", so
                        // this map step never dereferences missing data and toObservable decides
                        // the outcome.
                        if (data == null) {
                            return new Pair<MetaBean, String>(null, null);
                        }
                        return new Pair<MetaBean, String>(data.first, data.second == null ? "" : data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> result) {
                        return TrendsModelUtil.toObservable(result);
                    }
                });
    }
}
