/*
 * Loads the news content list, like and comment counts for a set of items, and news detail from
 * the interact service, each as an RxJava Observable. Each call gets a metadata and raw-data pair
 * from the shared request wrapper and parses the raw data with Gson in a map step. A flatMap step
 * then passes the pair to this class's own toObservable, which turns the response code into either
 * the parsed value or an RxError. The detail call also decodes a JSON string nested inside its
 * result.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.contract.NewsContract;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NewsModel implements NewsContract.Model {

    @Override
    public Observable<TrendsContentListBean> getInteractList(InteractMainListInput input) {
        // The list fetch goes out through the wrapper's GET-string request.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getNewContentList",
                input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsContentListBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsContentListBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        Gson gson = new Gson();
                        TrendsContentListBean result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<TrendsContentListBean>() {
                                }.getType());

                        return new Pair<MetaBean, TrendsContentListBean>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TrendsContentListBean>, Observable<TrendsContentListBean>>() {
                    @Override
                    public Observable<TrendsContentListBean> call(Pair<MetaBean, TrendsContentListBean> pair) {

                        return toObservable(pair);
                    }
                });


    }

    @Override
    public Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput input) {
        // Counts are fetched with a JSON POST and parsed into a list, one DoLikeBean per element
        // of the response array.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/getLikeCommentCount",
                input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DoLikeBean>>>() {
                    @Override
                    public Pair<MetaBean, List<DoLikeBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic List<DoLikeBean> type, so Gson builds
                        // DoLikeBean elements rather than plain maps.
                        List<DoLikeBean> result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<List<DoLikeBean>>() {
                                }.getType());
                        return new Pair<MetaBean, List<DoLikeBean>>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<DoLikeBean>>, Observable<List<DoLikeBean>>>() {
                    @Override
                    public Observable<List<DoLikeBean>> call(Pair<MetaBean, List<DoLikeBean>> pair) {

                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput body) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getNewsDetailById",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, NewsDetailResult>>() {
                    @Override
                    public Pair<MetaBean, NewsDetailResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        NewsDetailResult result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<NewsDetailResult>() {
                                }.getType());
                        // detailContent is a JSON array kept as a string, so it is parsed a second
                        // time only when the result exists and the string is non-empty. Otherwise
                        // detailContentList stays as the first parse left it.
                        if (result != null && !TextUtils.isEmpty(result.getDetailContent())) {
                            List<ContentBean> detailContentList = gson.fromJson(result.getDetailContent(), new
                                    TypeToken<List<ContentBean>>() {
                                    }.getType());
                            result.setDetailContentList(detailContentList);
                        }
                        // Even with a non-zero response code the body has already been parsed
                        // above, because the status check only runs in the flatMap that follows.
                        return new Pair<MetaBean, NewsDetailResult>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, NewsDetailResult>, Observable<NewsDetailResult>>() {
                    @Override
                    public Observable<NewsDetailResult> call(Pair<MetaBean, NewsDetailResult> pair) {

                        return toObservable(pair);
                    }
                });
    }

    /**
     * Three outcomes: no metadata gives RxError(-1, -1), code 0 emits the parsed value, and any
     * other code, say 3, gives RxError(1, 3, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        return data.first == null
                ? Observable.error(RxError.create(-1, -1))
                : data.first.getCode() == 0 ? Observable.just(data.second)
                : Observable.error(RxError.create(1, data
                .first.getCode(), data.first.getMessage()));
    }
}
