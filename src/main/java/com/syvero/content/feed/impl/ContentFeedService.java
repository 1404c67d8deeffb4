/*
 * Singleton that loads feed data through AndroidRouter. obtainFeed wraps one id in a list and
 * hands it to obtainFeedList. obtainFeedList and obtainMyFeedList each build a parameter map, open
 * a "toon" router address and cast the returned value to an Observable. That Observable goes
 * through filterNull, is subscribed on the io scheduler and reports on the Android main thread.
 * obtainFeedList copies each TNPFeed into a new ContentFeed, while obtainMyFeedList hands the
 * emitted list straight to the listener. Router rejections and stream errors both reach the
 * listener's onError.
 */
package com.syvero.content.feed.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.feed.IContentFeed;
import com.syvero.content.feed.IContentFeedAdapter;
import com.syvero.content.like.impl.ContentLikeService;
import com.syvero.content.router.BaseModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFeedService extends BaseModuleRouter implements IContentFeedAdapter {
    /**
     * The scheme, host and path constants together form the router address for each call; the KEY_
     * constants name the entries of the parameter maps sent with it.
     */
    private final String VALUE_SCHEME = "toon";
    private final String VALUE_HOST_FEED = "feedProvider";
    private final String VALUE_HOST_CARD = "feedCardProvider";
    private final String VALUE_OBTAIN_FEED_LIST_1 = "/obtainFeedList_1";
    private final String VALUE_GET_MY_CARDS_BY_TYPE_1 = "/getMyCardsByType_1";
    private final String VALUE_CARD_USE_STATUS_ENABLE = "1";
    private final String VALUE_ORDER_BY_COLUMN = "-1";
    private final String KEY_FEED_LIST = "feedList";
    private final String KEY_IS_SORT = "isSort";
    private final String KEY_TYPE = "type";
    private final String KEY_STATUS = "status";
    private final String KEY_ORDER_BY_COLUMN = "orderByColumn";
    private final String KEY_ORDER = "order";
    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * built instance.
     */
    private static volatile ContentFeedService contentFeedService;


    /**
     * Private, so instances come only from getInstance.
     */
    private ContentFeedService() {

    }

    public static ContentFeedService getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second check stops a thread that waited on the lock from building a second instance.
        if (contentFeedService == null) {
            synchronized (ContentLikeService.class) {
                if (contentFeedService == null) {
                    contentFeedService = new ContentFeedService();
                }
            }
        }
        return contentFeedService;
    }

    @Override
    public void obtainFeed(@NonNull String feedId, @NonNull final OnFeedResponseListener response) {
        // With no listener there is nowhere to report, so the call does nothing.
        if (response == null) {
            return;
        }
        // An empty or null id answers null at once, without a router call.
        if (TextUtils.isEmpty(feedId)) {
            response.onFeedResponse(null);
            return;
        }
        // A single-element list with isSort false reuses the list lookup for one id.
        List<String> feedIds = new ArrayList<>(1);
        feedIds.add(feedId);
        obtainFeedList(feedIds, false, new OnFeedListResponseListener() {
            @Override
            public <T extends IContentFeed> void onFeedListResponse(@Nullable List<T> tList) {
                // Only the first element is reported; a null or empty result list becomes a null
                // feed.
                if (tList != null && !tList.isEmpty()) {
                    response.onFeedResponse(tList.get(0));
                } else {
                    response.onFeedResponse(null);
                }
            }

            @Override
            public void onError(@NonNull Exception e) {
                response.onError(e);
            }
        });
    }

    @Override
    public void obtainFeedList(@NonNull List<String> feedIds, @Nullable boolean isSort, @NonNull final OnFeedListResponseListener response) {
        // With no listener the call returns before any router work.
        if (response == null) {
            return;
        }
        // A list with no ids answers null without opening the router.
        if (CommonUtils.nonNullList(feedIds).size() < 1) {
            response.onFeedListResponse(null);
            return;
        }
        // The map carries the id list and the sort flag to the feed provider path.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put(KEY_FEED_LIST, feedIds);
        map.put(KEY_IS_SORT, isSort);
        // The Reject callback passes a router failure to the listener's onError; the value
        // returned by getValue is then cast to an Observable.
        Observable obr = (Observable) AndroidRouter.open(VALUE_SCHEME, VALUE_HOST_FEED, VALUE_OBTAIN_FEED_LIST_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        response.onError(e);
                    }
                });
        ((Observable<List<TNPFeed>>) filterNull(obr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener takes an Exception, so the Throwable is wrapped in one.
                        response.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        List<ContentFeed> contentFeeds = new ArrayList<>();
                        // Null entries are dropped, and only id, title, subtitle, avatar id and
                        // user id are copied. For example, three feeds with one null entry give
                        // two ContentFeeds.
                        for (TNPFeed feed : feeds) {
                            if (feed != null) {
                                ContentFeed contentFeed = new ContentFeed();
                                contentFeed.setFeedId(feed.getFeedId());
                                contentFeed.setTitle(feed.getTitle());
                                contentFeed.setSubtitle(feed.getSubtitle());
                                contentFeed.setAvatarId(feed.getAvatarId());
                                contentFeed.setUserId(feed.getUserId());
                                contentFeeds.add(contentFeed);
                            }
                        }
                        // Runs on the main thread because of observeOn, so the listener may touch
                        // views.
                        response.onFeedListResponse(contentFeeds);
                    }
                });
    }

    @Override
    public void obtainRelationship(@NonNull String target, @NonNull List<String> feedIds, @NonNull OnFeedRelationshipResponseListener response) {
    }

    @Override
    public void obtainMyFeedList(@Nullable OnFeedRelationshipResponseListener.FeedType type, int order, @NonNull final OnFeedListResponseListener response) {
        if (response == null) {
            return;
        }
        // A null type falls back to FeedType.ALL.
        OnFeedRelationshipResponseListener.FeedType type1 = type == null
                ? OnFeedRelationshipResponseListener.FeedType.ALL : type;
        Map<String, Object> map = new HashMap<String, Object>(4);
        // The type is sent as its toString form, beside the fixed status "1" and order column
        // "-1".
        map.put(KEY_TYPE, type1.toString());
        map.put(KEY_STATUS, VALUE_CARD_USE_STATUS_ENABLE);
        map.put(KEY_ORDER_BY_COLUMN, VALUE_ORDER_BY_COLUMN);
        // The caller's order value is put into the map unchanged as an Integer.
        map.put(KEY_ORDER, order);
        Observable object = (Observable) AndroidRouter.open(VALUE_SCHEME, VALUE_HOST_CARD, VALUE_GET_MY_CARDS_BY_TYPE_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // A router rejection goes to onError; the stream below still runs on
                        // whatever value getValue returned.
                        response.onError(e);
                    }
                });
        ((Observable<List<ContentFeed>>) filterNull(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContentFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped to fit the listener's Exception-only onError.
                        response.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(List<ContentFeed> feeds) {
                        // The emitted list is forwarded as it stands, with no filtering of null
                        // entries and no copying.
                        response.onFeedListResponse(feeds);
                    }
                });
    }

}
