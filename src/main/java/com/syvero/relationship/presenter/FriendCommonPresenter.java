/*
 * Shows a list of friend feeds and opens a friend's frame from that list. getFriendData reads the
 * feeds for the given ids at once, on the calling thread. It then starts an IO-thread request for
 * the caller's own feed. When that request finishes, whether it succeeds or fails, the list read
 * earlier is passed to the view on the main thread. Requests are held in mSubscriptions until
 * onDestroyPresenter cancels them.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.FriendCommonAdapter;
import com.syvero.relationship.contract.FriendCommonContract;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.FrameModuleRouter;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendCommonPresenter implements FriendCommonContract.Presenter {
    private FriendCommonContract.View mView;
    private CompositeSubscription mSubscriptions;

    public FriendCommonPresenter(FriendCommonContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getFriendData(List<String> feedIds, String myFeedId) {
        // The lookup is synchronous and runs before the subscription. Both callbacks below capture
        // this same list.
        final List<TNPFeed> tnpFeeds = new FeedModuleRouter().getFeedsByIds(feedIds);
        Subscription subscription = new FeedModuleRouter().obtainFeed_1(myFeedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TNPFeed>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure still shows the list, so the view gets it whatever the outcome of the
                // own-feed request.
                mView.showFriendData(tnpFeeds);

            }

            @Override
            public void onNext(TNPFeed tnpFeed) {
                mView.showFriendData(tnpFeeds);
            }
        });
        mSubscriptions.add(subscription);

    }

    @Override
    public void openFrame(FriendCommonAdapter mayKnowAdapter, int position) {
        // The adapter item may be null; in that case no frame is opened.
        TNPFeed feed = mayKnowAdapter.getItem(position);
        if (feed != null) {
            OpenFrameBean openFrameBean = new OpenFrameBean();
            // Precondition: the view's context must be an Activity, or this cast throws
            // ClassCastException.
            openFrameBean.setActivity((Activity) mView.getContext());
            openFrameBean.setBeVisitFeedId(feed.getFeedId());
            openFrameBean.setBackTitle(mView.getContext().getString(R.string.relationship_search));
            openFrameBean.setFromWhere("4");
            new FrameModuleRouter().openFrameByObj(openFrameBean);
        }
    }



    @Override
    public void onDestroyPresenter() {
        // mSubscriptions is left null, so no request method may be called after this.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
    }
}
