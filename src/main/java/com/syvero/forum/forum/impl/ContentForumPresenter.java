/*
 * Runs the forum permission lookup on a lazily created model and delivers the result or error to
 * the result callback on the Android main thread. It also forwards join or exit broadcasts from
 * EventDispatcher to that callback. Subscriptions collect in one CompositeSubscription, which
 * onDestroyPresenter unsubscribes and drops. The join screen is opened through a lazily created
 * card router, passing the group feed's exchange mode.
 */
package com.syvero.forum.forum.impl;

import android.content.Intent;

import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.content.utils.EventDispatcher;
import com.syvero.forum.forum.IContentForumPresenter;
import com.syvero.forum.forum.IContentForumResultInterface;
import com.syvero.forum.router.CardModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Content视图的Presenter层，用于获取Model数据以后将数据转化，传递给view层展示
 */
public class ContentForumPresenter implements IContentForumPresenter {
    private IContentForumResultInterface iContentForumResultInterface;

    protected CompositeSubscription subscription = new CompositeSubscription();

    ContentForumModel mContentForumModel;

    CardModuleRouter cardModuleRouter;

    public ContentForumPresenter(IContentForumResultInterface iContentForumResultInterface) {
        this.iContentForumResultInterface = iContentForumResultInterface;
    }

    /**
     * 获取我与当前论坛的权限关系
     *
     * @param feedId
     */
    @Override
    public void getRelationWithForum(String feedId) {
        // Work is scheduled on the io scheduler and results are observed on the main thread, so
        // the callbacks can touch views.
        Subscription sub = getmContentForumModel().getRelationWithForum(feedId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PermissionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The Throwable is wrapped in a new Exception because the callback interface
                    // accepts only Exception.
                    @Override
                    public void onError(Throwable e) {
                        if (iContentForumResultInterface != null) {
                            iContentForumResultInterface.getRelationWithForumError(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(PermissionBean permissionBean) {

                        if (iContentForumResultInterface != null) {
                            iContentForumResultInterface.getRelationWithForumSuccess(permissionBean);
                        }
                    }
                });
        // After onDestroyPresenter the composite is null, so a later call still subscribes but the
        // subscription is not tracked.
        if (subscription != null) {
            subscription.add(sub);
        }
    }

    @Override
    public void openJoinGroup(String visitFrom, String userId) {
        if (cardModuleRouter == null) {
            cardModuleRouter = new CardModuleRouter();
        }
        TNPFeed groupFeed = getmContentForumModel().getFeedById(userId);
        // userId is used as the group card's feed id. The exchange mode becomes text, or null when
        // no feed was found or userId is empty.
        String exchangeMode = groupFeed == null ? null : groupFeed.getExchangeMode() + "";
        cardModuleRouter.openRelationOfCard(visitFrom, userId, exchangeMode, 2);
    }

    /**
     * 销毁时候调用
     */
    @Override
    public void onDestroyPresenter() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulling the field makes later additions skip it, since an unsubscribed
            // CompositeSubscription immediately unsubscribes anything added afterwards.
            subscription = null;
        }
    }

    protected ContentForumModel getmContentForumModel() {
        if (mContentForumModel == null) {
            mContentForumModel = new ContentForumModel();
        }
        return mContentForumModel;
    }

    /**
     * 监听加入和退出论坛的接口
     */
    @Override
    public void receiveForumJoinAndExit() {
        // The handler is registered with the shared composite, which is null if this runs after
        // onDestroyPresenter.
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                // Only intents with action REFRESH_GROUP_FRAME_DATE are forwarded. Their
                // visitFeedId and beVisitFeedId extras pass on as given and may be null.
                if (REFRESH_GROUP_FRAME_DATE.equals(action)) {
                    String visitorUserId = intent.getStringExtra("visitFeedId");
                    String beVisitorFeedId = intent.getStringExtra("beVisitFeedId");
                    if (iContentForumResultInterface != null) {
                        iContentForumResultInterface.receiveForumJoinAndExit(visitorUserId, beVisitorFeedId);
                    }

                }
            }


        }, subscription);
    }
}
