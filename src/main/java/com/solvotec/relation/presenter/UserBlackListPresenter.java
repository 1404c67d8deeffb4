/*
 * Drives the blacklist screen. It loads type-1 relations where the given feed is the active side,
 * passes non-empty results to the view and shows the empty state otherwise. A long press asks for
 * confirmation, then sends switchOff with the chosen relation's ids through BlackListModel and
 * reloads the list on success. Every subscription goes into one CompositeSubscription, and
 * onDestroyPresenter unsubscribes them and drops the view, so no other presenter method should be
 * called after it.
 */
package com.solvotec.relation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.relation.R;
import com.solvotec.relation.adapter.BlackListAdapter;
import com.solvotec.relation.contract.UserBlackListContract;
import com.solvotec.relation.model.BlackListModel;
import com.solvotec.relation.router.DialogUtilRouter;
import com.solvotec.relation.router.FeedRelationModuleRouter;
import com.solvotec.relation.router.FrameModuleRouter;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserBlackListPresenter implements UserBlackListContract.Presenter {

    private UserBlackListContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Set in onNext so that onCompleted can tell a delivered list from an empty one the filter
     * dropped. It is reset at the start of each load.
     */
    private boolean hasData = false;
    /**
     * Relation type passed to the blacklist query in loadBackList.
     */
    private static final int TYPE = 1;

    public UserBlackListPresenter(UserBlackListContract.View mWebSettingView) {
        mView = mWebSettingView;
        mSubscription = new CompositeSubscription();
    }


    @Override
    public void onItemClick(BlackListAdapter adapter, int position) {
        if(adapter.getList() != null){
            TNPFeed tnpFeed = (TNPFeed) adapter.getList().get(position);
            if(tnpFeed instanceof TNPFeedRelation){
                TNPFeedRelation tnpFeedRelation = (TNPFeedRelation) tnpFeed;
                new FrameModuleRouter().openFrame((Activity) mView.getContext(), tnpFeedRelation.getActiveFeedId(), tnpFeedRelation.getFeedId(), null);
            }
        }
    }


    /**
     * 查询黑名单列表
     *
     * @param myFeedId
     */
    @Override
    public void loadBackList(String myFeedId) {
        // Cleared first because the same presenter reloads after each successful removal.
        hasData = false;
        FeedRelationModuleRouter mFeedRelationRouter = new FeedRelationModuleRouter();
        if (mFeedRelationRouter != null) {
            // The relations are read on the calling thread, while Observable.just builds its
            // argument. The schedulers only move the filtering and the callbacks.
            Subscription subscription = Observable.just(mFeedRelationRouter.getRelationsByType(true, TYPE, myFeedId))
                    .observeOn(Schedulers.io())
                    .filter(new Func1<List<TNPFeedRelation>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPFeedRelation> tnpUserSwitches) {
                            // A null or empty list is dropped here, so onNext never runs and
                            // onCompleted shows the empty state.
                            return tnpUserSwitches != null && tnpUserSwitches.size() > 0;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeedRelation>>() {
                        @Override
                        public void onCompleted() {
                            if (!hasData) {
                                mView.setNoContent(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.setNoContent(null);
                        }

                        @Override
                        public void onNext(List<TNPFeedRelation> tnpUserSwitches) {
                            hasData = true;
                            mView.showBackList(tnpUserSwitches);
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onItemLongClick(final BlackListAdapter adapter, final int position, final String myFeedId) {
        // The confirm dialog has no title. The resolve callback gets an Integer, and only 1 starts
        // the removal; any other value does nothing.
        CPromise cPromise = new DialogUtilRouter().showDialogTwoBtn(mView.getContext(),
                "",
                mView.getContext().getString(R.string.relieve_blacklist),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.ok));

        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    relieveBlackList(adapter, position, myFeedId);
                }

            }
        });
    }

    /**
     * 解除黑名单
     */
    @Override
    public void relieveBlackList(final BlackListAdapter adapter, final int position, final String myFeedId) {
        // The item is used without an instanceof check, unlike in onItemClick.
        if (adapter.getList() == null || adapter.getList().get(position) == null)
            return;
        TNPFeedRelation relation = adapter.getList().get(position);
        // The loading dialog appears before the id check, so the else branch below must dismiss it
        // as well.
        mView.showLoadingDialog(true);
        TNPSetSwitchInput tnpSetSwitchInput = new TNPSetSwitchInput();
        tnpSetSwitchInput.setBizType(1);
        tnpSetSwitchInput.setFeedId(relation.getActiveFeedId());
        tnpSetSwitchInput.setPassiveFeedId(relation.getFeedId());
        if (!TextUtils.isEmpty(relation.getUserId())){
            tnpSetSwitchInput.setPassiveUserId(relation.getUserId());
        }
        // The request needs the active feed id, the listed feed id and the user id. If any is
        // empty, no request is sent and the failure toast is shown.
        if(!TextUtils.isEmpty(relation.getActiveFeedId()) && !TextUtils.isEmpty(relation.getFeedId()) && !TextUtils.isEmpty(relation.getUserId())){
        UserBlackListContract.Model mSettingModel = new BlackListModel();
        Subscription subscription = mSettingModel.switchOff(tnpSetSwitchInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getString(R.string.relieve_blacklist_fail));
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingDialog();
                        // On success the whole list is reloaded rather than the row being removed
                        // from the adapter.
                        loadBackList(myFeedId);
                    }
                });
        mSubscription.add(subscription);} else {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.relieve_blacklist_fail));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        // Unsubscribing keeps pending load or removal results from calling into the view after it
        // has been released.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
