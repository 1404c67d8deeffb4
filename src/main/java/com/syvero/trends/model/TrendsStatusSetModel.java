/*
 * Turns the trend-setting endpoints into RxJava Observables for TrendsStatusSetContract.Model.
 * Each method builds a GET or JSON POST request through the ToonServiceRxWrapper singleton. A map
 * step turns the raw (MetaBean, Object) pair into a typed pair, either by calling toString on the
 * payload or by parsing it as JSON. A flatMap step then hands that pair to toObservable, which
 * checks the meta code. The add, delete and get methods take an int type: 0 routes to the
 * "NotFollow" endpoint and any other value routes to the "NotAllow" endpoint. The class has no
 * fields, so every call builds an independent chain.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.GetTrendsStatusInput;
import com.syvero.interact.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.TrendsStatusSetContract;

import rx.Observable;
import rx.functions.Func1;

public class TrendsStatusSetModel implements TrendsStatusSetContract.Model {

    @Override
    public Observable<String> getTrendsStatus(GetTrendsStatusInput input) {
        // GETs /user/getFeedTrendsSet and emits the payload as a plain string, not a parsed bean,
        // so any parsing is left to the caller.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedTrendsSet", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // Only the payload is converted with toString; the MetaBean passes through
                        // untouched so toObservable can still read its code and message.
                        return new Pair<>(data.first, data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        // flatMap rather than map is used so that a failing meta code can become
                        // an onError notification instead of an emitted value.
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input) {
        // POSTs input as JSON to /user/updateCardNotRecommendStatus and returns the raw payload
        // string through the same string-then-check chain as getTrendsStatus.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateCardNotRecommendStatus", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        return new Pair<>(data.first, data.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input) {
        // Same chain as the other update calls, aimed at /user/updateFeedNotAllowStatus.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateFeedNotAllowStatus", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        return new Pair<>(data.first, data.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input) {
        // Same chain as the other update calls, aimed at /user/updateGroupNotRecommendStatus.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateGroupNotRecommendStatus", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        return new Pair<>(data.first, data.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Maps a response pair to a one-value or error Observable in three cases. A null MetaBean
     * gives RxError.create(-1, -1). Code 0 emits pair.second as the single value. Any other code,
     * for example 3, gives RxError.create(1, 3, message), carrying the server message to the
     * subscriber.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 增加不允许关注和评论对象
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> addAllowFollow(AddFeedNotAllowFollowInput input, final int type) {
        // type 0 goes to addFeedNotFollow. Every other value, such as 1 or -1, goes to
        // addFeedNotAllow, so callers must use exactly 0 to reach the follow list.
        return type == 0 ? addFeedNotFollow(input) : addFeedNotAllow(input);
    }

    /**
     * 增加一个评论的号到不允许评论列表中
     */
    private Observable<UpdateCardTrendsStatusBean> addFeedNotAllow(AddFeedNotAllowFollowInput input) {
        // POSTs input to /user/addFeedNotAllow and expects the body to parse into an
        // UpdateCardTrendsStatusBean.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/addFeedNotAllow", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        // Parsing runs before the meta code is checked, so a body is converted
                        // even on a failing response. toObservable then drops that bean and emits
                        // the error instead.
                        final UpdateCardTrendsStatusBean output = JsonConversionUtil.fromJson(data.second.toString(), UpdateCardTrendsStatusBean.class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 增加一个关注的号到不允许关注列表中
     */
    private Observable<UpdateCardTrendsStatusBean> addFeedNotFollow(AddFeedNotAllowFollowInput input) {
        // Counterpart of addFeedNotAllow for /user/addFeedNotFollow, with the same
        // parse-then-check order.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/addFeedNotFollow", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        final UpdateCardTrendsStatusBean output = JsonConversionUtil.fromJson(data.second.toString(),
                                UpdateCardTrendsStatusBean
                                        .class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 删除不允许关注或评论的对象
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> deleteAllowFollow(DeleteFeedNotALlowFollowInput input, int type) {
        // Same routing rule as addAllowFollow: type 0 deletes from the follow list through
        // deleteFeedNotFollow, and anything else deletes through deleteFeedNotAllow.
        return type == 0 ? deleteFeedNotFollow(input) : deleteFeedNotAllow(input);
    }

    /**
     * 从不允许评论列表中删除
     */
    private Observable<UpdateCardTrendsStatusBean> deleteFeedNotAllow(DeleteFeedNotALlowFollowInput input) {
        // POSTs input to /user/deleteFeedNotAllow; the body is parsed into
        // UpdateCardTrendsStatusBean, as in the add calls.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteFeedNotAllow", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        final UpdateCardTrendsStatusBean output = JsonConversionUtil.fromJson(data.second.toString(), UpdateCardTrendsStatusBean.class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 从不允许关注列表中删除
     */
    private Observable<UpdateCardTrendsStatusBean> deleteFeedNotFollow(DeleteFeedNotALlowFollowInput input) {
        // POSTs input to /user/deleteFeedNotFollow with the same parsing and code check as the
        // other delete call.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteFeedNotFollow", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> data) {
                        final UpdateCardTrendsStatusBean output = JsonConversionUtil.fromJson(data.second.toString(),
                                UpdateCardTrendsStatusBean
                                        .class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                    @Override
                    public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 获取不允许评论或关注的列表
     */
    @Override
    public Observable<GetFeedNotAllowFollowBean> getAllowFollow(GetFeedNotAllowFollowInput input, int type) {
        // Same routing rule again, but the list fetches are GET requests whose input becomes query
        // parameters instead of a JSON body.
        return type == 0 ? getFeedNotFollowList(input) : getFeedNotAllowList(input);
    }

    /**
     * 获得不允许评论列表
     */
    private Observable<GetFeedNotAllowFollowBean> getFeedNotAllowList(GetFeedNotAllowFollowInput input) {
        // GETs /user/getFeedNotAllowList and parses the body into GetFeedNotAllowFollowBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedNotAllowList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Pair<MetaBean, GetFeedNotAllowFollowBean> call(Pair<MetaBean, Object> data) {
                        // Both list endpoints share GetFeedNotAllowFollowBean, so the two kinds of
                        // list have the same result shape.
                        final GetFeedNotAllowFollowBean output = JsonConversionUtil.fromJson(data.second.toString(), GetFeedNotAllowFollowBean.class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, GetFeedNotAllowFollowBean>, Observable<GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Observable<GetFeedNotAllowFollowBean> call(Pair<MetaBean, GetFeedNotAllowFollowBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * 获得不允许关注列表
     */
    private Observable<GetFeedNotAllowFollowBean> getFeedNotFollowList(GetFeedNotAllowFollowInput input) {
        // GETs /user/getFeedNotFollowList and parses into the same bean type as
        // getFeedNotAllowList.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedNotFollowList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Pair<MetaBean, GetFeedNotAllowFollowBean> call(Pair<MetaBean, Object> data) {
                        final GetFeedNotAllowFollowBean output = JsonConversionUtil.fromJson(data.second.toString(), GetFeedNotAllowFollowBean.class);
                        return new Pair<>(data.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, GetFeedNotAllowFollowBean>, Observable<GetFeedNotAllowFollowBean>>() {
                    @Override
                    public Observable<GetFeedNotAllowFollowBean> call(Pair<MetaBean, GetFeedNotAllowFollowBean> data) {
                        return toObservable(data);
                    }
                });
    }

}
