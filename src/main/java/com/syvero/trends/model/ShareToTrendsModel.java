/*
 * Posts share requests to the trends domain, one for an RSS item and one for other content, and
 * fetches share-completion info from a host the caller chooses. All three calls send the input as
 * a JSON body and convert the response data. The meta then decides between emitting that value and
 * failing with an RxError. Each step here tolerates a null data field and forwards null instead of
 * parsing it.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.ShareCompleteInput;
import com.syvero.trends.bean.ShareInput;
import com.syvero.trends.bean.ShareOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.ShareToTrendsContract;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class ShareToTrendsModel implements ShareToTrendsContract.Model {
    @Override
    public Observable<ShareOutput> shareRssToTrends(ShareInput input) {
        // The input's toString() is logged before the request is built, so the input must be
        // non-null.
        ToonLog.log_d("ShareToTrendsModel", "参数：" + input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN
                , TrendsConfig.SHARERSSTOTRENDS
                , input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareOutput>>() {
            @Override
            public Pair<MetaBean, ShareOutput> call(Pair<MetaBean, Object> dataPair) {
                // A null meta or data is logged as null and passed on, so toObservable can
                // inspect the meta.
                ToonLog.log_d("ShareToTrendsModel", "返回值，meta=" + dataPair.first);
                ToonLog.log_d("ShareToTrendsModel", "返回值，data=" + dataPair.second);
                ShareOutput data = dataPair.second == null ? null : JsonConversionUtil.fromJson(dataPair.second.toString(), ShareOutput.class);
                return new Pair<MetaBean, ShareOutput>(dataPair.first, data);
            }
        }).flatMap(new Func1<Pair<MetaBean, ShareOutput>, Observable<ShareOutput>>() {
            @Override
            public Observable<ShareOutput> call(Pair<MetaBean, ShareOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    @Override
    public Observable<ShareOutput> shareContentToTrends(ShareInput input){
        ToonLog.log_d("ShareToTrendsModel", "参数：" + input.toString());
        // Same flow as shareRssToTrends, differing only in the endpoint path.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN
                , TrendsConfig.SHARECONTENTTOTRENDS
                , input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareOutput>>() {
            @Override
            public Pair<MetaBean, ShareOutput> call(Pair<MetaBean, Object> dataPair) {
                ToonLog.log_d("ShareToTrendsModel", "返回值，meta=" + dataPair.first);
                ToonLog.log_d("ShareToTrendsModel", "返回值，data=" + dataPair.second);
                ShareOutput data = dataPair.second == null ? null : JsonConversionUtil.fromJson(dataPair.second.toString(), ShareOutput.class);
                return new Pair<MetaBean, ShareOutput>(dataPair.first, data);
            }
        }).flatMap(new Func1<Pair<MetaBean, ShareOutput>, Observable<ShareOutput>>() {
            @Override
            public Observable<ShareOutput> call(Pair<MetaBean, ShareOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    @Override
    public Observable<String> getShareCompleteInfo(ShareCompleteInput input, String serverUrl) {
        // The host comes from the serverUrl argument rather than a fixed domain, while the path is
        // a fixed TrendsConfig constant.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(serverUrl
                , TrendsConfig.GET_SHARE_COMPLETE_INFO
                , input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> dataPair) {
                // There is no bean parsing here: the data's string form is passed on as is, so
                // subscribers receive raw text. A null data becomes a null string, which code 0
                // still emits.
                return new Pair<MetaBean, String>(dataPair.first, dataPair.second == null ? null : dataPair.second.toString());
            }
        }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Example: meta code 0 emits the ShareOutput or string, possibly null. A null meta yields
     * RxError.create(-1, -1), and any other code yields RxError.create(1, code, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable
                    .error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
