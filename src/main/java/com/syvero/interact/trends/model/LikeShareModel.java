/*
 * Sends like, unlike and share-info requests for a trends item and turns each reply into a
 * single-value Observable. Each method takes a request Observable from ToonServiceRxWrapper, maps
 * its metadata/raw-data pair into a pair holding a Gson-parsed bean, then flatMaps it through
 * toObservable, which checks the metadata code. The like toggle also records a tracking event
 * before it builds the request.
 */
package com.syvero.interact.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.GetShareInfoInput;
import com.syvero.interact.trends.bean.PraiseBean;
import com.syvero.interact.trends.bean.PraiseInput;
import com.syvero.interact.trends.bean.TNBShareContentItem;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.contract.LikeShareContract;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput RequestData, int likeOrCancel) {

        String likeType;

        // A value of 0 picks the like endpoint and the like label. Any other value, such as 1 or
        // -1, picks the cancel endpoint and the cancel label.
        String CGI;
        if (likeOrCancel == 0) {
            likeType = "点赞";
            CGI = TrendsConfig.DO_LIKE;

        } else {
            likeType = "取消点赞";
            CGI = TrendsConfig.DO_LIKE_CANCEL;

        }

        // The tracking event fires when this method is called, before the request and whatever its
        // outcome. If building the JSON properties throws, the event is skipped and the request is
        // still returned.
        try {
            JSONObject properties = new JSONObject();
            properties.put("rss_id", RequestData.getRssId());
            properties.put("like_type", likeType);
            BuriedPointUtil.track("MDynamicLike", properties);
        } catch (JSONException e) {

        }

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, CGI, RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PraiseBean>>() {
                    @Override
                    public Pair<MetaBean, PraiseBean> call(Pair<MetaBean, Object> pair) {
                        // The raw data is turned back into text with toString and parsed by Gson
                        // into a PraiseBean. The metadata is carried along unchanged so
                        // toObservable can judge success.
                        PraiseBean result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<PraiseBean>() {
                                }.getType());

                        return new Pair<MetaBean, PraiseBean>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<MetaBean, PraiseBean> metaBeanTrendsGetRssListResultPair) {
                        return toObservable(metaBeanTrendsGetRssListResultPair);
                    }
                });

    }

    /**
     * Fetches share content with a GET request and then follows the same parse-then-check chain as
     * doLikeAndCancel.
     */
    @Override
    public Observable<TNBShareContentItem> getShareInfo(GetShareInfoInput RequestData) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, TrendsConfig.GET_SHAREINFO, RequestData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNBShareContentItem>>() {
                    @Override
                    public Pair<MetaBean, TNBShareContentItem> call(Pair<MetaBean, Object> pair) {
                        TNBShareContentItem result = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<TNBShareContentItem>() {
                                }.getType());

                        return new Pair<MetaBean, TNBShareContentItem>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNBShareContentItem>, Observable<TNBShareContentItem>>() {
                    @Override
                    public Observable<TNBShareContentItem> call(Pair<MetaBean, TNBShareContentItem> metaBeanTrendsGetRssListResultPair) {
                        return toObservable(metaBeanTrendsGetRssListResultPair);
                    }
                });
    }

    /**
     * Null metadata gives an error built from -1, -1, and code 0 emits the bean once. Any other
     * code, for example 7, gives an error built from 1, code 7 and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }

        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
