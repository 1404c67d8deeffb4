/*
 * Loads a like list with one GET request whose domain and path depend on dataType. It parses the
 * body into a FavourResult and turns the response meta into either that result or an error.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.FavourInput;
import com.syvero.trends.bean.FavourResult;
import com.syvero.trends.bean.LikeListBean;
import com.syvero.trends.config.MyFocusAndShareConfig;
import com.syvero.trends.contract.LikeListContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LikeListModel implements LikeListContract.Model {
    //点赞列表页面的数据
    List<LikeListBean> mData = new ArrayList<>();

    @Override
    public Observable<FavourResult> getNewFavourList(FavourInput information, String dataType) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String apiString = "/user/queryLikeListByRssId";
        // "0" selects the topic domain and "/user/getLikeList". "1" keeps the rss-id path but
        // switches to a fixed alternate domain. Any other value, including null, uses
        // MyFocusAndShareConfig.DOMAIN with "/user/queryLikeListByRssId".
        if ("0".equals(dataType)) {
            domain = MyFocusAndShareConfig.TOPIC_DOMAIN;
            apiString = "/user/getLikeList";
        } else if ("1".equals(dataType)) {
            domain = "api.staffcss.example";
        }
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain,
                apiString, information)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FavourResult>>() {
                    @Override
                    public Pair<MetaBean, FavourResult> call(
                            Pair<MetaBean, Object> data) {
                        // The raw body is converted with toString and parsed as a single
                        // FavourResult object.
                        FavourResult result = JsonConversionUtil.fromJson(
                                data.second.toString(), FavourResult.class);
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FavourResult>, Observable<FavourResult>>() {
                    @Override
                    public Observable<FavourResult> call(Pair<MetaBean, FavourResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Null meta gives RxError(-1, -1), and code 0 emits the payload. Any other code gives an
     * RxError with the server's code and message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
