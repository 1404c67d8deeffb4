/*
 * Fills in an organization friend's detail screen. Most getters start a router request on an IO
 * thread and observe it on the main thread. Each request pushes either the data or null to the
 * view, so the screen always gets an answer. getFriendData instead reads the feeds synchronously.
 * getJoinType keeps the resulting join method in JoinMethod and falls back to MODE_OPEN.
 * getCommunicateStatus combines the organization's remote status with the local card status for
 * the caller's feed. All subscriptions share mSubscriptions, and onDestroyPresenter cancels them
 * and then detaches the view.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.relationship.bean.CompanyDataEntity;
import com.syvero.relationship.contract.FriendDetailsByOrgContract;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.CompanyModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendDetailsByOrgPresenter implements FriendDetailsByOrgContract.Presenter {
    public FriendDetailsByOrgContract.View mView;
    public CompositeSubscription mSubscriptions;
    /**
     * Fallback join method, used when the card lookup fails or returns no join method.
     */
    public final int MODE_OPEN = 1;
    public final int MODE_APPLY = 2;
    public final int MODE_HIDDEN = 3;
    public CardModuleRouter cardModule;
    public final CompanyModuleRouter companyRouter;
    /**
     * Holds the join method last sent to the view. It is written only inside getJoinType's
     * main-thread callbacks.
     */
    public int JoinMethod;

    public FriendDetailsByOrgPresenter(FriendDetailsByOrgContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        cardModule = new CardModuleRouter();
        companyRouter = new CompanyModuleRouter();

    }

    @Override
    public void getFriendData(List<String> feedIds) {
        // Synchronous lookup: the view is updated before this method returns.
        List<TNPFeed> tnpFeeds = new FeedModuleRouter().getFeedsByIds(feedIds);
        mView.showFriendData(tnpFeeds);
    }

    @Override
    public void getAddressData(String feedId) {
        // The view gets null on failure or on a null entity; otherwise it gets only the address
        // taken from the entity.
        Subscription subscription=new CompanyModuleRouter().getListOrgCard(feedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrgCardEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showAddressData(null);
            }

            @Override
            public void onNext(OrgCardEntity tnpFeed) {
                if(tnpFeed==null){
                    mView.showAddressData(null);
                }else{
                    mView.showAddressData(tnpFeed.getAddress());
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getOrgData(String feedId) {
        Subscription subscription=new CompanyModuleRouter().getListOrgAttachField(feedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CompanyDataEntity<AttachFieldEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showOrgData(null);
            }

            @Override
            public void onNext(CompanyDataEntity<AttachFieldEntity> tnpFeeds) {
                // A null entity, a null list or an empty list all become null, so showOrgData
                // receives data only when at least one field exists. For example, a list of size 0
                // gives null.
                if(tnpFeeds==null||tnpFeeds.getList()==null||tnpFeeds.getList().size()<=0){
                    mView.showOrgData(null);
                }else{
                    mView.showOrgData(tnpFeeds);
                }
            }
        });
        mSubscriptions.add(subscription);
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

                // A failure is shown as MODE_OPEN, so the view always gets a join type.
                if (mView != null) {
                    JoinMethod = MODE_OPEN;
                    mView.setJoinTypeShow(JoinMethod);
                }
            }

            @Override
            public void onNext(TNPGetListCardResult tnpFeeds) {

                if (mView != null) {
                    // getJoinMethod can return null and is checked before it is unboxed into the
                    // int field; a null value falls back to MODE_OPEN.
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
    public void getCommunicateStatus(String myFeedId,String feedId) {
        // companyRouter is reused here, while the other requests build a new router for each call.
        Subscription orgCommunicateStatu= companyRouter.getOrgCommunicateStatus(feedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPOrgGetCommunicateOutput>>() {
            @Override
            public void call(List<TNPOrgGetCommunicateOutput> tnpOrgGetCommunicateOutputs) {
                // With no view or no entries, the view is not called at all and keeps whatever it
                // showed before.
                if(mView==null||tnpOrgGetCommunicateOutputs==null||tnpOrgGetCommunicateOutputs.size()<=0){
                    return ;
                }

                // Only the first entry is checked. Communication is hidden if either the remote
                // status or the local status for myFeedId equals "0". For example, remote "1" and
                // local "0" give false, and remote "1" with a local null gives true.
                if (TextUtils.equals(tnpOrgGetCommunicateOutputs.get(0).getCommunicateStatus(), "0") || TextUtils.equals(cardModule.getOrgCommunicateStatus(myFeedId), "0")) {
                    mView.showCommunicate(false);
                } else {
                    mView.showCommunicate(true);

                    }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the view shows communication as available.
                if(mView!=null){
                    mView.showCommunicate(true);
                }

            }
        });
        mSubscriptions.add(orgCommunicateStatu);
    }
    @Override
    public void openRelationOfCard(String myFeedId, String friendFeedId) {
        // Uses 4 and "4" here, where the personal presenter passes 1 and "4". The context must be
        // an Activity for the cast below.
        RelationOfCardBean bean = new RelationOfCardBean(myFeedId, friendFeedId, 4, "4", "");
        new CardModuleRouter().openRelationOfCardNeedSetResult((Activity) mView.getContext(), bean);
    }
    @Override
    public void onDestroyPresenter() {
        // mSubscriptions becomes null, so the presenter must not start new requests after this.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView=null;
    }
}
