/*
 * Sends the request that marks group recommendations as blocked for a feed and reports the outcome
 * to the responder as a numeric state. The states are 1 for success, 0 for a response without
 * success, 2 for no network (checked before sending) and 3 for a request error. Requests run on
 * the io scheduler with results on the main thread, and onDestory unsubscribes them.
 */
package com.syvero.trends.module.recommend.group;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.module.recommend.TrendsRecommendResponder;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群聊展示业务
 */

class TrendsRecommendGroupPresenter {
    private static final TrendsHomePageModel sTrendsHomePageModel = new TrendsHomePageModel();
    private CompositeSubscription mSubscription;
    /**
     * Status value sent to mark group recommendations as blocked.
     */
    private static final String STATUS_BLOCK_RECOMMEND = "1";
    private final TrendsRecommendResponder mResponder;

    TrendsRecommendGroupPresenter(TrendsRecommendResponder responder) {
        this.mResponder = responder;
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * 屏蔽群聊推荐业务
     */
    void blockGroupRecommend(String feedId){
        // With no network the responder has already been given state 2, and nothing is sent.
        if (underNonNetWork()){
            return;
        }

        UpdateGroupNotRecommendStatusInput input = new UpdateGroupNotRecommendStatusInput();
        input.setFeedId(feedId);
        input.setGroupNotRecommendStatus(STATUS_BLOCK_RECOMMEND);

        Subscription subscription = sTrendsHomePageModel.updateGroupNotRecommendStatus(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean bean) {
                        // A null response counts as failure, so state 0 is reported.
                        boolean requestSuccess = (bean != null && bean.isSuccess());
                        mResponder.onBlockRecommendState(requestSuccess ? 1 : 0, "");
                    }
                });
        // blockGroupRecommend must not be called after onDestory, because mSubscription is null by
        // then.
        mSubscription.add(subscription);
    }

    private void handleError(Throwable e) {
        // Every error, whatever its type, is reported as state 3.
        mResponder.onBlockRecommendState(3, "");//数据加载异常
    }

    private boolean underNonNetWork() {
        boolean isNonNetWork = !NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
        if (isNonNetWork){
            mResponder.onBlockRecommendState(2, "");//网络未连接
        }
        return isNonNetWork;
    }

    void onDestory() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
