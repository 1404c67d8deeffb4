/*
 * Loads the user's feeds through the card router, keeps them in a FeedsHost and reports results to
 * a FeedResponder. The current feed ID is saved under the "trends_local_feedid" preference and
 * restored after each full fetch. changeFeed switches the current feed, saves it and broadcasts a
 * FeedChangedEvent through EventDispatcher. Deleting the visited feed triggers a refetch that only
 * reports the first feed, while adding an unknown feed fetches it and inserts it into the map.
 */
package com.syvero.content.feed;

import android.text.TextUtils;

import com.syvero.content.event.EventDispatcher;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.router.CardModuleRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedPresenter {

    private final FeedsHost mFeeds = new FeedsHost();

    private final FeedResponder mResponder;

    /**
     * Collects the subscriptions started by obtainFeedInfo.
     */
    private CompositeSubscription compositeSubscription;

    public FeedPresenter(FeedResponder responder) {
        compositeSubscription = new CompositeSubscription();
        mResponder = responder;
    }

    public void fetchAllUsers() {
        fetchAllUsers(true, false);
    }

    /**
     * isFromWhenDelCard only refreshes the first feed via onDeleteFeed and leaves the stored feed
     * map untouched. A failed request goes through onFetched with an empty list only when no feeds
     * are loaded yet.
     */
    public void fetchAllUsers(boolean returnOnUi, final boolean isFromWhenDelCard) {
        // The request runs on a worker thread, and returnOnUi only picks the thread the callbacks
        // run on.
        CPromise c = new CardModuleRouter().getAllCardList().callOnSubThread();
        if (returnOnUi) {
            c = c.returnOnMainThread();
        } else {
            c = c.returnOnSubThread();
        }
        c.call(new Resolve<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feeds) {
                if (isFromWhenDelCard) {
                    reFreshFirstFeedWhenDelCard(CommonUtils.nonNullList(feeds));
                } else {
                    onFetched(CommonUtils.nonNullList(feeds));
                }
            }
        } , new Reject() {
            @Override
            public void call(Exception e) {
                // On failure, loaded feeds are kept. With none loaded, onFetched runs with an
                // empty list, which leaves the map empty and does not notify the responder.
                if (mFeeds.feeds.isEmpty()) {
                    onFetched(Collections.<TNPFeed> emptyList());
                }
            }
        });
    }

    private void onFetched(List<TNPFeed> feeds) {
        // Drops a null entry before the loop calls getFeedId on each feed.
        feeds.remove(null);
        // The map is rebuilt from the fetched list, so feeds inserted earlier by obtainFeedInfo
        // are kept only if the server returns them.
        mFeeds.feeds.clear();
        for (TNPFeed feed : feeds) {
            mFeeds.feeds.put(feed.getFeedId(), feed);
        }

        String feedId = SharedPreferencesUtil.getInstance()
                .getObject("trends_local_feedid", String.class);

        // The saved feed is restored if it is still among the fetched IDs. For example, saved "b"
        // with feeds [a, b] keeps b as current.
        if (mFeeds.feeds.keySet().contains(feedId)) {
            mFeeds.visitFeedId = feedId;
            mResponder.onFeedsFetched(mFeeds);

        } else if (!feeds.isEmpty()) {
            // Otherwise the first fetched feed becomes current and is saved. With an empty list
            // neither branch runs, and the responder is not told.
            mFeeds.visitFeedId = feeds.get(0).getFeedId();
            SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", mFeeds.visitFeedId);

            mResponder.onFeedsFetched(mFeeds);
        }
    }

    public void changeFeed(TNPFeed  tnpFeed) {
        if (tnpFeed != null) {
            final String feedId = tnpFeed.getFeedId();
            // The feed is put into the map before it becomes current, so a feed that was not yet
            // loaded can still be selected.
            mFeeds.feeds.put(feedId, tnpFeed);
            mFeeds.visitFeedId = feedId;
            SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", feedId);
            if (mResponder != null) {
                mResponder.onFeedChanged(tnpFeed);
            }
            EventDispatcher.post(new FeedChangedEvent(tnpFeed));
        }
    }

    public List<String> getAllFeedIds() {
        // Returns a copy, so changes to the list do not touch the map.
        return new ArrayList<>(mFeeds.feeds.keySet());
    }

    public void refreshFeedWhenDelCard(String feedId) {
        if(TextUtils.isEmpty(feedId)) {
            return;
        }
        if (mFeeds == null || mFeeds.feeds == null) {
            return;
        }
        TNPFeed feed = mFeeds.getFeed(feedId);
        if (feed != null) {
            // The entry is removed before the visited ID is compared. Only deleting the visited
            // feed triggers a refetch, and that refetch passes its first feed to onDeleteFeed
            // instead of rebuilding the map.
            mFeeds.feeds.remove(feedId);
            String visitantId = mFeeds.currentVisitant();
            if(TextUtils.equals(feedId, visitantId)) {
                fetchAllUsers(true, true);
            }
        }
    }

    /**
     * 删除卡片之后 重新刷新第一个卡片
     */
    private void reFreshFirstFeedWhenDelCard(List<TNPFeed> list) {
        if (list != null && list.size() > 0 && mResponder != null) {
            TNPFeed tnpFeed = list.get(0);
            if (tnpFeed != null) {
                mResponder.onDeleteFeed(tnpFeed);
            }
        }
    }

    /**
     * 添加卡片之后 更新list
     */
    public void refreshFeedWhenAddCard(String feedId) {
        if(TextUtils.isEmpty(feedId)) {
            return;
        }
        if (mFeeds == null || mFeeds.feeds == null) {
            return;
        }
        TNPFeed feed = mFeeds.getFeed(feedId);
        // Only IDs missing from the map are fetched.
        if (feed == null) {
            obtainFeedInfo(feedId);
        }
    }

    /**
     * 增加newFeedid的feed信息
     */
    private void obtainFeedInfo(final String newFeedid) {
        if(TextUtils.isEmpty(newFeedid)) {
            return;
        }
        Subscription subscription = new FeedModuleRouter().obtainFeed(newFeedid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {

            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
            }

            // The feed is inserted on the main thread, but it does not become current and the
            // responder is not told.
            @Override public void onNext(TNPFeed feed) {
                if (feed != null &&  mFeeds != null && mFeeds.feeds != null) {
                    mFeeds.feeds.put(newFeedid, feed);
                }
            }
        });
        compositeSubscription.add(subscription);
    }

}
