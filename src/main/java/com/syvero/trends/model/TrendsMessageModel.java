/*
 * Fetches trends interaction messages from the server and attaches sender feed details to them.
 * The three list methods share one pipeline. Each sends a GET with the given input through
 * ToonServiceRxWrapper to a path on the chosen domain and parses the reply into
 * TrendsMessageUnreadBean while keeping the MetaBean. toObservable then turns the MetaBean code
 * into the bean or an RxError. The domain is fixed at construction: TrendsConfig.DOMAIN unless a
 * non-empty env string replaces it. getFeedInfos reports through a callback instead of returning
 * an Observable, loading feeds through FeedModuleRouter off the main thread and answering on the
 * main thread.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.interact.trends.bean.TrendsMessageUnreadBean;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.TrendsMessageContract;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsMessageModel implements TrendsMessageContract.Model {

    /**
     * Host for all three list requests; only the env constructor changes it.
     */
    private String domain = TrendsConfig.DOMAIN;

    public TrendsMessageModel() {
    }

    /**
     * A null or empty env keeps TrendsConfig.DOMAIN; any other string becomes the host for every
     * later request made by this instance.
     */
    public TrendsMessageModel(String env) {
        if(!TextUtils.isEmpty(env)) {
            domain = env;
        }
    }

    /**
     * A null MetaBean gives RxError.create(-1, -1), and code 0 emits the parsed bean, even if it
     * is null. Any other code gives RxError.create(1, code, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanArrayListPair) {
        if (metaBeanArrayListPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (metaBeanArrayListPair.first.getCode() == 0) {
            return Observable.just(metaBeanArrayListPair.second);
        }
        return Observable.error(RxError.create(1, metaBeanArrayListPair.first.getCode(), metaBeanArrayListPair.first.getMessage()));
    }


    @Override
    public Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput input) {
        // Requests the getNotReadTrendsMsgList path; the next two methods differ from this one
        // only in the path they call.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, "/user/getNotReadTrendsMsgList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageUnreadBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageUnreadBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsMessageUnreadBean messageUnreadBean = JsonConversionUtil.fromJson(
                                metaBeanObjectPair.second.toString(),
                                TrendsMessageUnreadBean.class);
                        return new Pair<>(metaBeanObjectPair.first, messageUnreadBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageUnreadBean>, Observable<TrendsMessageUnreadBean>>() {
                    @Override
                    public Observable<TrendsMessageUnreadBean> call(Pair<MetaBean, TrendsMessageUnreadBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getNewUnreadMessageList(TrendsMessageUnreadListInput input) {
        // Same pipeline as getUnreadMessageList, but against the getNewNotReadTrendsMsgList path.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, "/user/getNewNotReadTrendsMsgList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageUnreadBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageUnreadBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsMessageUnreadBean messageUnreadBean = JsonConversionUtil.fromJson(
                                metaBeanObjectPair.second.toString(),
                                TrendsMessageUnreadBean.class);
                        return new Pair<>(metaBeanObjectPair.first, messageUnreadBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageUnreadBean>, Observable<TrendsMessageUnreadBean>>() {
                    @Override
                    public Observable<TrendsMessageUnreadBean> call(Pair<MetaBean, TrendsMessageUnreadBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput input) {
        // Same pipeline against the getTrendsMsgList path, with the reply parsed into the same
        // TrendsMessageUnreadBean type.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, "/user/getTrendsMsgList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TrendsMessageUnreadBean>>() {
                    @Override
                    public Pair<MetaBean, TrendsMessageUnreadBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TrendsMessageUnreadBean messageUnreadBean = JsonConversionUtil.fromJson(
                                metaBeanObjectPair.second.toString(),
                                TrendsMessageUnreadBean.class);
                        return new Pair<>(metaBeanObjectPair.first, messageUnreadBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TrendsMessageUnreadBean>, Observable<TrendsMessageUnreadBean>>() {
                    @Override
                    public Observable<TrendsMessageUnreadBean> call(Pair<MetaBean, TrendsMessageUnreadBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    /**
     * Looks up the sender feed of every item and reports the items through the listener rather
     * than a return value. The input items are changed in place by setFeed, and the success list
     * holds those same objects in input order.
     */
    @Override
    public void getFeedInfos(List<TrendsMessageUnreadListItem> list
            , ModelListener<List<TrendsMessageUnreadListItem>> listener) {
        final List<TrendsMessageUnreadListItem> feedsItems = new ArrayList<>();
        // Collects one id per item, in order, keeping duplicates and nulls as they are; all of
        // them go to obtainFeedList in a single call.
        List<String> feedIds = new ArrayList<>();
        for (TrendsMessageUnreadListItem item : list) {
            feedIds.add(item.getSendFeedId());
        }
        // The lookup runs on the io scheduler and the listener is called on the main thread, so
        // the caller may update views in onSuccess or onFail.
        new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported with code 0 and the throwable's message, which may
                        // be null.
                        listener.onFail(0,e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Indexes the returned feeds by id so each item finds its feed directly.
                        // If two feeds share an id, the later one wins, and a null list leaves the
                        // index empty.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                        if(feeds != null){
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        for (TrendsMessageUnreadListItem item : list) {
                            TNPFeed feed = feedHashMap.get(item.getSendFeedId());
                            // An item whose sender feed was not returned still gets one: a new
                            // TNPFeed with only the id and an empty title, so later code sees a
                            // non-null feed.
                            if(feed == null){
                                feed = new TNPFeed();
                                feed.setFeedId(item.getSendFeedId());
                                feed.setTitle("");
                            }
                            item.setFeed(feed);
                            feedsItems.add(item);
                        }
                        // Every input item is present in the reported list, whether or not its
                        // feed was found.
                        listener.onSuccess(feedsItems);
                    }
                });
    }
}
