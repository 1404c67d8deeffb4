/*
 * Fills in a personal friend's detail screen. It reads the friend's feeds synchronously and
 * requests the friend's card data on an IO thread. The card is requested twice through separate
 * getListCard calls: once for the full result and once for the join method, which defaults to
 * MODE_OPEN. It also loads trends as JSON and parses them into TrendsForRelationshipBean. The
 * communication status here is worked out synchronously from the local card status only.
 * Subscriptions share mSubscriptions until onDestroyPresenter cancels them.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.relationship.contract.FriendDetailsByPersonalContract;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.CompanyModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.TrendsModuleRouter;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendDetailsByPersonalPresenter implements FriendDetailsByPersonalContract.Presenter {
    private FriendDetailsByPersonalContract.View mView;
    private CompositeSubscription mSubscriptions;
    private final int MODE_OPEN = 1;
    private final int MODE_APPLY = 2;
    private final int MODE_HIDDEN = 3;
    private CardModuleRouter cardModule;
    /**
     * Join method last sent to the view. It is written only in getJoinType's main-thread
     * callbacks.
     */
    private int JoinMethod;
    private CompanyModuleRouter companyRouter;

    public FriendDetailsByPersonalPresenter(FriendDetailsByPersonalContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        cardModule = new CardModuleRouter();
        companyRouter = new CompanyModuleRouter();

    }

    @Override
    public void getFriendData(List<String> feedIds) {
        // Synchronous: the view is updated before this method returns.
        List<TNPFeed> tnpFeeds = new FeedModuleRouter().getFeedsByIds(feedIds);
        mView.showFriendData(tnpFeeds);
    }

    @Override
    public void getPersonalData(String friendFeedId) {
        // The view gets the card result, or null if the request fails.
        Subscription subscription=new CardModuleRouter().getListCard(friendFeedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TNPGetListCardResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showPersonalData(null);
            }

            @Override
            public void onNext(TNPGetListCardResult tnpFeeds) {
                mView.showPersonalData(tnpFeeds);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openRelationOfCard(String myFeedId, String friendFeedId) {
        // Passes 1 where the organization presenter passes 4. The view's context must be an
        // Activity.
        RelationOfCardBean bean=new RelationOfCardBean(myFeedId, friendFeedId, 1, "4", "");
        new CardModuleRouter().openRelationOfCardNeedSetResult((Activity)mView.getContext(),bean);
    }

    @Override
    public void getJoinType(String friendFeedId) {
        Subscription subscription = new CardModuleRouter().getListCard(friendFeedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGetListCardResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (mView != null) {
                    // A failure is shown as MODE_OPEN.
                    JoinMethod = MODE_OPEN;
                    mView.setJoinTypeShow(JoinMethod);
                }
            }

            @Override
            public void onNext(TNPGetListCardResult tnpFeeds) {

                if (mView != null) {
                    // A missing card or a null join method falls back to MODE_OPEN before the
                    // Integer is unboxed.
                    if (tnpFeeds != null && tnpFeeds.getJoinMethod() != null) {
                        JoinMethod = tnpFeeds.getJoinMethod();
                    } else {
                        JoinMethod = MODE_OPEN;
                    }
                    mView.setJoinTypeShow(JoinMethod);
                }
            }
        });
        mSubscriptions.add(subscription);
    }
    /**
     * 通信状态
     */
    @Override
    public void getCommunicateStatus(String myFeedId) {
        // Runs without a request. Only a local status of "0" hides communication; any other value,
        // including null, shows it.
        if (TextUtils.equals(cardModule.getOrgCommunicateStatus(myFeedId), "0")) {
                    mView.showCommunicate(false);
                } else {
                mView.showCommunicate(true);
          }
    }

    @Override
    public void getTendsData(String myFeedId, String friendFeedId) {
        // Failures are ignored, so the view keeps its previous trends.
        Subscription subscription = new TrendsModuleRouter().getTrendsUrlListForFrame(myFeedId,friendFeedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String result) {
                // An empty or null string skips parsing. A null bean, or a view already detached,
                // means setTrendsData is not called.
                if (!TextUtils.isEmpty(result)) {
                    TrendsForRelationshipBean trendsForFrameBean = JsonConversionUtil.fromJson(result, TrendsForRelationshipBean.class);
                    if (trendsForFrameBean != null && mView != null){
                        mView.setTrendsData(trendsForFrameBean);
                    }
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // After this, mSubscriptions is null and no new requests may be started.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView=null;
    }
}
