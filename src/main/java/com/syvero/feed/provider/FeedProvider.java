/*
 * Serves feed records through router paths, reading and writing local rows through the FeedDBMgr
 * singleton and converting between stored Feed rows and TNPFeed with FeedUtils. Remote lookups go
 * through TNPFeedService, and fetched feeds are written back locally before they are returned.
 * Batch lookups first split the requested ids into feeds found locally and ids still missing,
 * fetch only the missing ids, merge both, and can reorder the result to match the request. The
 * class has no fields, so state is shared only among the callbacks of a single call, through the
 * lists and maps that call creates.
 */
package com.syvero.feed.provider;

import android.app.Application;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.db.dao.entity.Feed;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.feed.bean.TNPFeedInputForm;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.feed.model.TNPFeedService;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.bean.rxevent.RefreshFeedEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every public method carries a RouterPath under this module's host and scheme; private helpers
 * carry none.
 */
@RouterModule(host = "feedProvider", scheme = "toon")
public class FeedProvider implements IRouter {

    @RouterPath("/getUnEncryTable")
    public List<Class> getUnEncryTable() {
        // A new empty list on each call, so no table is reported in this group.
        return new ArrayList<>();
    }

    @RouterPath("/getEncryTable")
    public List<Class> getEncryTable() {
        List<Class> tables = new ArrayList<>();
        // FeedDao is the only table listed here.
        tables.add(FeedDao.class);
        return tables;
    }

    @RouterPath("/addOrUpdateFeed")
    public void addOrUpdateFeed(TNPFeed feed) {
        // A null feed or an empty id is ignored, with no database access.
        if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
            FeedDBMgr feedDBMgr = FeedDBMgr.getInstance();
            Feed newFeed = FeedUtils.convertTNPFeedToFeed(feed);
            // The stored row is read before writing so mergeFeedParams can combine it with the
            // incoming values; when the id has no stored row, oldFeed is null and is passed on
            // unchanged.
            Feed oldFeed = feedDBMgr.getFeedById(feed.getFeedId());
            newFeed = FeedUtils.mergeFeedParams(newFeed, oldFeed);
            feedDBMgr.addOrUpdataFeed(newFeed);
        }
    }

    @RouterPath("/addOrUpdateFeedList")
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        if (feedList != null && !feedList.isEmpty()) {
            // Unlike addOrUpdateFeed, the batch path writes the converted list directly and never
            // reads or merges existing rows.
            FeedDBMgr.getInstance().addOrUpdataFeed(FeedUtils.convertTNPFeedToFeed(feedList));
        }
    }

    @RouterPath("/getUserIdById")
    public String getUserIdById(String feedId) {
        Feed feed = FeedDBMgr.getInstance().getFeedById(feedId);
        // Null covers both a missing row and a stored row whose user id is null.
        return feed != null ? feed.getUserId() : null;
    }

    @RouterPath("/getFeedById")
    public TNPFeed getFeedById(String feedId) {
        // A missing row reaches the converter as null; how null is handled is left to
        // convertFeedToTNPFeed.
        return FeedUtils.convertFeedToTNPFeed(FeedDBMgr.getInstance().getFeedById(feedId));
    }

    @RouterPath("/getFeedsByIds")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        return FeedUtils.convertFeedToTNPFeed(FeedDBMgr.getInstance().getFeedsByIds(feedIds));
    }

    @RouterPath("/isFeedExist")
    public boolean isFeedExist(String feedId) {
        Feed feed = FeedDBMgr.getInstance().getFeedById(feedId);
        return feed != null;
    }

    @RouterPath("/deleteFeedById")
    public void deleteFeedById(String... feedId) {
        // The varargs arrive as an array; a call with no ids passes an empty array.
        FeedDBMgr.getInstance().deleteFeedById(feedId);
    }

    @RouterPath("/getFeedByColumnName")
    public String getFeedByColumnName(String feedId, String columnName) {
        // A null or empty id or column name returns null without touching the database.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(columnName)) {
            return FeedDBMgr.getInstance().getFeedByColumnName(feedId, columnName);
        }
        return null;
    }


    @RouterPath("/obtainFeed")
    public void obtainFeed(final String feedId, final ModelListener<TNPFeed> modelListener) {
        // Both single-feed overloads build the same request: this id and version "0".
        TNPFeedInputForm input = new TNPFeedInputForm();
        input.setFeedId(feedId);
        input.setVersion("0");
        TNPFeedService.obtainFeed(input, new ToonCallback<TNPFeed>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeed data) {
                super.onSuccess(meta, data);
                if (data != null) {
                    // 其他页面刷新
                    addOrUpdateFeed(data);
                    // The refresh event is posted to the main-thread handler, so RxBus delivery
                    // happens there and not on the callback thread. It carries the requested
                    // feedId, not the id inside the response, and it is queued only after
                    // addOrUpdateFeed has returned.
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            RefreshFeedEvent refreshFeedEvent = new RefreshFeedEvent();
                            refreshFeedEvent.setFeedId(feedId);
                            RxBus.getInstance().send(refreshFeedEvent);
                        }
                    });
                }
                // A null response still reaches the listener as success, but without a database
                // write or a refresh event.
                if (modelListener != null)
                    modelListener.onSuccess(data);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                // Failure reports only the code with an empty message; nothing from the local
                // store is offered as fallback.
                if (modelListener != null)
                    modelListener.onFail(code, "");
            }
        });

    }

    /**
     * Observable方式
     *
     * @param feedId
     * @return
     */
    @RouterPath("/obtainFeed_1")
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        TNPFeedInputForm input = new TNPFeedInputForm();
        input.setFeedId(feedId);
        input.setVersion("0");
        // Unlike the callback overload, the refresh event is queued before the database write. A
        // null pair.second is skipped by addOrUpdateFeed and still passed downstream.
        return TNPFeedService.obtainFeed(input).map(new Func1<Pair<MetaBean, TNPFeed>, TNPFeed>() {
            @Override
            public TNPFeed call(Pair<MetaBean, TNPFeed> pair) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        RefreshFeedEvent refreshFeedEvent = new RefreshFeedEvent();
                        refreshFeedEvent.setFeedId(feedId);
                        RxBus.getInstance().send(refreshFeedEvent);
                    }
                });
                addOrUpdateFeed(pair.second);
                return pair.second;
            }
        });
    }

    @RouterPath("/obtainFeedList")
    public void obtainFeedList(final List<String> feedList,
                               final ModelListener<List<TNPFeed>> modelListener, final boolean isSort) {
        final List<TNPFeed> feeds = new ArrayList<>();
        // filterLocalCache appends locally found feeds to feeds and returns the ids it could not
        // find; it returns null when feedList is null or empty.
        final List<String> noHitFeed = filterLocalCache(feedList, feeds);
        // When nothing is missing, the else branch answers synchronously on the caller's thread
        // without a network call.
        if (noHitFeed != null && !noHitFeed.isEmpty()) {
            TNPFeedInputForm inputForm = new TNPFeedInputForm();
            inputForm.setFeedIds(noHitFeed);
            TNPFeedService.obtainFeedList(inputForm, new ToonCallback<List<TNPFeed>>() {
                @Override
                public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
                    super.onSuccess(meta, data);
                    // The database write and the sort run on a pool thread, and only the finished
                    // result is posted back to the main handler for the listener.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data.size() > 0) {
                                addOrUpdateFeedList(data);
                                feeds.addAll(data);
                            }
                            // Example: request [a,b,c], c cached, network returns a, so feeds is
                            // [c,a]; sorted gives [a,c] and b is dropped, while unsorted gives
                            // [c,a].
                            final List<TNPFeed> result = isSort ? sortFeedList(feedList, feeds) : feeds;
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (modelListener != null)
                                        modelListener.onSuccess(result);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFail(int code) {
                    // On failure the locally found feeds already in feeds are not delivered; the
                    // listener gets only the code.
                    super.onFail(code);
                    if (modelListener != null)
                        modelListener.onFail(code, "");
                }
            });
        } else {
            if (modelListener != null) {
                // With an empty request and isSort true, sortFeedList returns null, so the
                // listener receives null; with isSort false it receives an empty list.
                List<TNPFeed> resultList = isSort ? sortFeedList(feedList, feeds) : feeds;
                modelListener.onSuccess(resultList);
            }
        }
    }

    /**
     * Observable方式
     *
     * @param feedList
     * @return
     */
    @RouterPath("/obtainFeedList_1")
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedList,
                                                    final boolean isSort) {
        final List<TNPFeed> feeds = new ArrayList<>();
        final List<String> noHitFeed = filterLocalCache(feedList, feeds);
        if (noHitFeed != null && !noHitFeed.isEmpty()) {
            TNPFeedInputForm input = new TNPFeedInputForm();
            input.setFeedIds(noHitFeed);
            // The map step runs on the thread the service observable emits on, merging fetched
            // feeds into the same feeds list that already holds the local hits.
            return TNPFeedService.obtainFeedList(input).map(new Func1<Pair<MetaBean, List<TNPFeed>>, List<TNPFeed>>() {
                @Override
                public List<TNPFeed> call(Pair<MetaBean, List<TNPFeed>> data) {
                    if (data != null && data.second != null && data.second.size() > 0) {
                        addOrUpdateFeedList(data.second);
                        feeds.addAll(data.second);
                    }
                    return isSort ? sortFeedList(feedList, feeds) : feeds;
                }
            });
        } else {
            // Everything was found locally, or the request was empty, so the observable just emits
            // the local result on subscription.
            return generateObservable(feedList, isSort, feeds);
        }
    }

    /**
     * Observable方式，Rx版实现
     *
     * @param feedList
     * @return
     */
    @RouterPath("/obtainFeedList_2")
    public Observable<List<TNPFeed>> obtainFeedList_2(final List<String> feedList,
                                                      final boolean isSort) {
        final List<TNPFeed> feeds = new ArrayList<>();
        final List<String> noHitFeed = filterLocalCache(feedList, feeds);
        if (noHitFeed != null && !noHitFeed.isEmpty()) {
            // The network call is deferred until subscription and wrapped so that both success and
            // failure of the inner request end in completeRx. A failed fetch therefore still emits
            // the locally found feeds instead of an error.
            return Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
                @Override
                public void call(final Subscriber<? super List<TNPFeed>> subscriber) {
                    // An already unsubscribed subscriber causes no network request at all.
                    if (!subscriber.isUnsubscribed()) {
                        TNPFeedInputForm input = new TNPFeedInputForm();
                        input.setFeedIds(noHitFeed);
                        // The inner chain requests and observes on the io scheduler; its
                        // onCompleted does nothing because completeRx has already completed the
                        // outer subscriber.
                        TNPFeedService.obtainFeedList(input).map(new Func1<Pair<MetaBean, List<TNPFeed>>, List<TNPFeed>>() {
                            @Override
                            public List<TNPFeed> call(Pair<MetaBean, List<TNPFeed>> data) {
                                if (data != null && data.second != null && data.second.size() > 0) {
                                    addOrUpdateFeedList(data.second);
                                    feeds.addAll(data.second);
                                }
                                return isSort ? sortFeedList(feedList, feeds) : feeds;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<TNPFeed>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Error path: emits only what filterLocalCache found, ordered if
                                // requested.
                                completeRx(subscriber, isSort, feedList, feeds);
                            }

                            @Override
                            public void onNext(List<TNPFeed> tnpFeeds) {
                                // The emitted list is not used; feeds already holds the merged
                                // result from the map step above.
                                completeRx(subscriber, isSort, feedList, feeds);
                            }
                        });
                    }
                }
            });
        } else {
            return generateObservable(feedList, isSort, feeds);
        }
    }

    private Observable<List<TNPFeed>> generateObservable(final List<String> feedList, final boolean isSort, final List<TNPFeed> feeds) {
        // Nothing is computed until subscription; the subscriber then gets the local result once,
        // followed by completion.
        return Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    completeRx(subscriber, isSort, feedList, feeds);
                }
            }
        });
    }

    private void completeRx(Subscriber<? super List<TNPFeed>> subscriber, boolean isSort, List<String> feedList, List<TNPFeed> feeds) {
        // An exception thrown while delivering onNext goes to Exceptions.throwOrReport, which
        // rethrows fatal errors and reports others to the subscriber's onError.
        try {
            subscriber.onNext(isSort ? sortFeedList(feedList, feeds) : feeds);
        } catch (Exception e1) {
            Exceptions.throwOrReport(e1, subscriber);
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }

    /**
     * 获取不存在本地的feeds
     *
     * @param feedList
     * @return
     */
    private List<String> filterLocalCache(List<String> feedList, List<TNPFeed> feeds) {
        // Besides returning the missing ids, this fills the caller's feeds list, which the callers
        // rely on as a second output.
        List<String> noHitFeed = null;
        if (feedList != null && !feedList.isEmpty()) {
            final List<TNPFeed> temp = getFeedsByIds(feedList);
            if (temp != null) {
                feeds.addAll(temp);
            }
            final List<TNPFeed> cache = feeds;
            if (cache.size() == 0) {
                // No local hits returns the caller's own list object, not a copy.
                noHitFeed = feedList;
            } else {
                noHitFeed = new ArrayList<>();
                // Each requested id is checked against every cached feed, keeping request order
                // and repeated ids. Example: request [a,b,c], cache [b] gives [a,c]. Each cached
                // feed must have a non-null id for the equals call.
                for (int j = 0, size = feedList.size(); j < size; j++) {
                    final String feedId = feedList.get(j);
                    boolean noContain = true;
                    for (int i = 0; i < cache.size(); i++) {
                        final TNPFeed feed = cache.get(i);
                        final String fi = feed.getFeedId();
                        if (fi.equals(feedId)) {
                            noContain = false;
                            break;
                        }
                    }
                    if (noContain) {
                        noHitFeed.add(feedId);
                    }
                }
            }
        }
        return noHitFeed;
    }

    private List<TNPFeed> sortFeedList(List<String> feedList, List<TNPFeed> feeds) {
        // Null, not an empty list, is returned when feeds is null or empty.
        List<TNPFeed> sortFeeds = null;
        // 数据排序
        if (feeds != null && !feeds.isEmpty()) {
            sortFeeds = new ArrayList<>();
            HashMap<String, TNPFeed> temp = new HashMap<>();
            // Feeds with a null or empty id are skipped; when two feeds share an id, the later one
            // wins.
            for (TNPFeed feed : feeds) {
                if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                    temp.put(feed.getFeedId(), feed);
                }
            }
            // Walking the request fixes the order; ids with no feed are dropped, and repeated ids
            // repeat. Example: feeds [c,a], request [a,b,c,a] gives [a,c,a].
            for (String feedId : feedList) {
                TNPFeed tnpFeed = temp.get(feedId);
                if (tnpFeed != null) {
                    sortFeeds.add(tnpFeed);
                }
            }
        }
        return sortFeeds;
    }

    @RouterPath("/obtainFeedMap")
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedList) {
        final HashMap<String, TNPFeed> result = new HashMap<>();
        List<String> noHitFeed = null;
        if (feedList != null && feedList.size() > 0) {
            // This works on stored Feed rows directly instead of going through filterLocalCache.
            List<Feed> localFeeds = FeedDBMgr.getInstance().getFeedsByIds(feedList);
            if (localFeeds != null && !localFeeds.isEmpty()) {
                // The request is copied so the removals below do not change the caller's list.
                noHitFeed = new ArrayList<>();
                noHitFeed.addAll(feedList);
                for (Feed localFeed : localFeeds) {
                    if (localFeed != null) {
                        String feedId = localFeed.getFeedId();
                        if (!TextUtils.isEmpty(feedId)) {
                            result.put(feedId, FeedUtils.convertFeedToTNPFeed(localFeed));
                            // List.remove(Object) drops only the first match. Example: request
                            // [a,a,b] with a stored leaves [a,b] to fetch.
                            noHitFeed.remove(feedId);
                        }
                    }
                }
            } else {
                // No stored rows at all: the caller's list itself becomes the fetch list.
                noHitFeed = feedList;//全部走网络
            }
        }
        if (noHitFeed != null && noHitFeed.size() > 0) {
            TNPFeedInputForm input = new TNPFeedInputForm();
            input.setFeedIds(noHitFeed);
            // result already holds the stored hits; fetched feeds are added to it and replace any
            // stored entry with the same id.
            return TNPFeedService.obtainFeedList(input).map(new Func1<Pair<MetaBean, List<TNPFeed>>, HashMap<String, TNPFeed>>() {
                @Override
                public HashMap<String, TNPFeed> call(Pair<MetaBean, List<TNPFeed>> data) {
                    if (data != null && data.second != null && data.second.size() > 0) {
                        addOrUpdateFeedList(data.second);
                        for (TNPFeed feed : data.second) {
                            if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                                result.put(feed.getFeedId(), feed);
                            }
                        }
                    }
                    return result;
                }
            });
        } else {
            // Reached when every id was stored or the request was null or empty; the map, possibly
            // empty, is emitted once and completed.
            return Observable.create(new Observable.OnSubscribe<HashMap<String, TNPFeed>>() {
                @Override
                public void call(Subscriber<? super HashMap<String, TNPFeed>> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        try {
                            subscriber.onNext(result);
                        } catch (Exception e1) {
                            Exceptions.throwOrReport(e1, subscriber);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }
            });
        }
    }

    @RouterPath("/obtainFeeds")
    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback) {
        // No local lookup and no database write happen here; the caller's callback gets the
        // service result as is.
        TNPFeedInputForm inputForm = new TNPFeedInputForm();
        inputForm.setFeedIds(feedIds);
        TNPFeedService.obtainFeedList(inputForm, callback);
    }

    @RouterPath("/obtainLatestFeedList")
    public Observable<List<TNPFeed>> obtainLatestFeedList(final List<String> feedIdList, final boolean isSort) {
        // Every requested id is fetched from the network regardless of local rows; the results are
        // still written locally.
        if (feedIdList != null && !feedIdList.isEmpty()) {
            TNPFeedInputForm inputForm = new TNPFeedInputForm();
            inputForm.setFeedIds(feedIdList);
            return TNPFeedService.obtainFeedList(inputForm).map(new Func1<Pair<MetaBean, List<TNPFeed>>, List<TNPFeed>>() {
                @Override
                public List<TNPFeed> call(Pair<MetaBean, List<TNPFeed>> data) {
                    if (data != null) {
                        List<TNPFeed> feeds = data.second;
                        if (feeds != null && !feeds.isEmpty()) {
                            addOrUpdateFeedList(feeds);
                            // Only the fetched feeds are ordered, so ids the server did not return
                            // are absent.
                            return isSort ? sortFeedList(feedIdList, feeds) : feeds;
                        }
                    }
                    // A missing or empty response emits null rather than an empty list.
                    return null;
                }
            });
        } else {
            // A null or empty request emits a single null, then completes.
            return Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
                @Override
                public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        try {
                            subscriber.onNext(null);
                        } catch (Exception e1) {
                            Exceptions.throwOrReport(e1, subscriber);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }
            });
        }
    }

    @RouterPath("/obtainLatestFeedMap")
    public Observable<HashMap<String, TNPFeed>> obtainLatestFeedMap(List<String> feedIdList) {
        if (feedIdList != null && !feedIdList.isEmpty()) {
            TNPFeedInputForm inputForm = new TNPFeedInputForm();
            inputForm.setFeedIds(feedIdList);
            // Same flow as obtainLatestFeedList, but keyed by feed id; feeds with an empty id are
            // left out of the map.
            return TNPFeedService.obtainFeedList(inputForm).map(new Func1<Pair<MetaBean, List<TNPFeed>>, HashMap<String, TNPFeed>>() {
                @Override
                public HashMap<String, TNPFeed> call(Pair<MetaBean, List<TNPFeed>> data) {
                    if (data != null) {
                        List<TNPFeed> feeds = data.second;
                        if (feeds != null && !feeds.isEmpty()) {
                            addOrUpdateFeedList(feeds);
                            HashMap<String, TNPFeed> map = new HashMap<>();
                            for (TNPFeed feed : feeds) {
                                if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                                    map.put(feed.getFeedId(), feed);
                                }
                            }
                            return map;
                        }
                    }
                    // A missing or empty response emits null rather than an empty map.
                    return null;
                }
            });
        } else {
            return Observable.create(new Observable.OnSubscribe<HashMap<String, TNPFeed>>() {
                @Override
                public void call(Subscriber<? super HashMap<String, TNPFeed>> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        try {
                            subscriber.onNext(null);
                        } catch (Exception e1) {
                            Exceptions.throwOrReport(e1, subscriber);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }
            });
        }
    }

    @RouterPath("/showAvatar")
    public void showAvatar(Application context, String feedId, String cardType, String feedUrl, ImageView imageView, ToonDisplayImageConfig options, String compressExpress) {
        // A non-empty feedId replaces the passed cardType with the one FeedUtils derives from that
        // id; only with an empty feedId does the argument count.
        if (!TextUtils.isEmpty(feedId)) {
            cardType = FeedUtils.getCardType(feedId);
        }
        // An empty compressExpress falls back to the fixed default expression shown here.
        AvatarUtils.showAvatar(context, cardType, feedUrl, imageView, options, TextUtils.isEmpty(compressExpress) ? "_300_300_90_0" : compressExpress);
    }

    @RouterPath("/getCardType")
    public String getCardType(String feedId, String feedCardType) {
        // Uses the two-argument FeedUtils overload, unlike showAvatar, which derives the type from
        // the id alone.
        return FeedUtils.getCardType(feedId, feedCardType);
    }

    @RouterPath("/getEnterType")
    public int getEnterType(String feedId) {
        return FeedUtils.getEnterType(feedId);
    }

}
