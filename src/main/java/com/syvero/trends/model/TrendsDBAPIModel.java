/*
 * Gives the trends feature one entry point for local trends storage and for polling the server for
 * new-trend prompts. Each storage method creates a fresh TrendsPolicer and returns its Observable
 * unchanged, so the work and threading depend on that class and the subscriber. Polling builds a
 * request listing every card id with the highest trends id saved for it in shared preferences. It
 * posts that request, checks the response meta in toObservable and delivers results on an IO
 * thread to a ModelListener. Every returned list is passed to IMMessageLogic, but only results for
 * the caller's own feed id reach the listener.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsPromptingInput;
import com.syvero.interact.trends.bean.TrendsPromptingOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.util.TrendsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsDBAPIModel {
    public Observable<List<ToonTrends>> queryTrendsListRx(long trendsId, String feedId, int count, String modelId) {
        // The direction flag is always true here, so this path cannot ask TrendsPolicer for the
        // other direction.
        return new TrendsPolicer().queryRx(trendsId, feedId, count, true, modelId);
    }

    /**
     * 保存动态列表
     */
    public Observable<Boolean> saveTrendsList(List<ToonTrends> trendses) {
        return new TrendsPolicer().saveTrendsList(trendses);
    }

    /**
     * 更新点赞数据
     */
    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(String rssId, int commentCount, int count, int likestatus) {
        return new TrendsPolicer().updateCommentCountLikeCountLikeStatus(rssId, commentCount, count, likestatus);
    }

    public Observable<Boolean> deleteByTrendsId(Long trendsId) {
        return new TrendsPolicer().deleteByTrendsId(trendsId);
    }

    public Observable<Boolean> deleteByRssid(String rssid) {
        return new TrendsPolicer().deleteByRssid(rssid);
    }

    public Observable<Boolean> deleteByFromFeedId(String fromFeedid) {
        return new TrendsPolicer().deleteByFromid(fromFeedid);
    }


    /**
     * 新的动态轮询
     * 轮询当前的自出版和自创建信息
     */
    public void getNewTrendsPrompting(ModelListener<TrendsPromptingOutput> listener, String  mMyFeedId) {
        TrendsPromptingInput mTrendsPromptingInput = new TrendsPromptingInput();
        /* 请求自出版号的轮询 catelogid:121*/
        mTrendsPromptingInput.setCatelogid("121");
        // With catalogue id 121 the request goes to TrendsConfig.DOMAIN and reads preference keys
        // without the 157 prefix.
        getNewTrendsPrompting(mTrendsPromptingInput, listener, mMyFeedId);
    }

    public void getNewTrendsPrompting(TrendsPromptingInput input, ModelListener<TrendsPromptingOutput> listener,  String  mMyFeedId) {
        final String catelogid = input.getCatelogid();

        final List<TrendsPromptingInput.Item> itemList = new ArrayList<TrendsPromptingInput.Item>();
        List<String> cardDataList =TrendsUtils.getAllCardList();
        for (String id : cardDataList) {
            TrendsPromptingInput.Item item = new TrendsPromptingInput.Item();
            item.setFeedId(id);
            String spId = "";
            // Catalogue 157 keeps its own last-seen ids. For card id abc the key is
            // TrendsNewTrendsId_157abc; otherwise it is TrendsNewTrendsId_abc.
            if ("157".equals(catelogid)) {
                spId = "TrendsNewTrendsId_157" + id;
            } else {
                spId = "TrendsNewTrendsId_" + id;
            }
            long keyId = SharedPreferencesUtil.getInstance().getSpLong(spId);
            // A negative stored id is sent as "0", so ids below zero never reach the server.
            if (keyId < 0) {
                keyId = 0;
            }
            item.setMaxTrendsId(keyId + "");
            itemList.add(item);
        }
        input.setFeedList(itemList);
        Observable<List<TrendsPromptingOutput>> observable = getTrendsPrompting(input);
        // Both the request and the callbacks stay on the IO scheduler, so onSuccess and onFail run
        // off the main thread and must switch threads before touching views. The call returns at
        // once, and nothing keeps the subscription for cancelling.
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(Schedulers.io());
        observable.subscribe(new Subscriber<List<TrendsPromptingOutput>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
                if (listener != null) {
                    // Every failure is reported with code 0 and the throwable's message, so a
                    // non-zero meta code from the server is not passed on as the code.
                    listener.onFail(0, e.getMessage());
                }
            }

            @Override
            public void onNext(List<TrendsPromptingOutput> bean) {
                if (bean == null) {
                    return;
                }
                // The whole list, including entries for other feeds, is handed over before the
                // feed filter below.
                IMMessageLogic.getInstance().saveIMMessageToFile(bean, catelogid);
                for (TrendsPromptingOutput out : bean) {

                    if (out != null && listener != null) {
                        // Entries for other feeds are dropped, and an empty mMyFeedId means the
                        // listener never gets a success. One response can call onSuccess several
                        // times if several entries match.
                        if (!TextUtils.isEmpty(mMyFeedId)
                                && mMyFeedId.equals(out.getFeedId())) {
                            listener.onSuccess(out);
                        }

                    }
                }
            }
        });
    }

    /**
     * 新的动态轮询
     */
    private Observable<List<TrendsPromptingOutput>> getTrendsPrompting(TrendsPromptingInput input) {
        String doming = TrendsConfig.DOMAIN;
        // Catalogue 157 is the only case that uses another host.
        if ("157".equals(input.getCatelogid())) {
            doming = "api.staffcss.example";
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(doming, TrendsConfig.GET_NEW_TRENDS_PROMPTING, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TrendsPromptingOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TrendsPromptingOutput>> call(Pair<MetaBean, Object> data) {
                        List<TrendsPromptingOutput> output =
                                JsonConversionUtil.fromJsonList(data.second.toString(), TrendsPromptingOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TrendsPromptingOutput>>, Observable<List<TrendsPromptingOutput>>>() {
                    @Override
                    public Observable<List<TrendsPromptingOutput>> call(Pair<MetaBean, List<TrendsPromptingOutput>> data) {
                        return toObservable(data);
                    }
                });

    }


    /**
     * No meta fails with RxError.create(-1, -1), code 0 emits the parsed value, and any other code
     * fails with the code and message. For example, meta code 5 with message m gives
     * RxError.create(1, 5, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return null == pair.first ? Observable.<T>error(RxError.create(-1, -1)) :
                (pair.first.getCode() == 0 ? Observable.<T>just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }


}
