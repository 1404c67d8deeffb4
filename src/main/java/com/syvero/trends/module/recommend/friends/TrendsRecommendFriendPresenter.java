/*
 * Sends the request that blocks card recommendations for a feed and reports the result to a
 * TrendsRecommendResponder as a number: 1 for success, 0 for a rejected or empty reply, 2 for no
 * network and 3 for any error. The request runs on the io scheduler, reports on the main thread
 * and is kept in a CompositeSubscription. onDestory cancels it and drops the holder, so
 * blockFeedRecommend must not run afterwards.
 */
package com.syvero.trends.module.recommend.friends;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.trends.bean.HideCardRecommendInput;
import com.syvero.trends.bean.RecommendHideBean;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.module.recommend.TrendsRecommendResponder;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 处理屏蔽推荐feed点击事件
 */

class TrendsRecommendFriendPresenter {

    private final TrendsRecommendResponder mResponder;
    private CompositeSubscription mSubscription;
    private static final TrendsHomePageModel sTrendsHomePageModel = new TrendsHomePageModel();
    /**
     * Value sent as the card-not-recommend status in a block request.
     */
    private static final String STATUS_BLOCK_RECOMMEND = "1";

    TrendsRecommendFriendPresenter(TrendsRecommendResponder responder){
        this.mResponder = responder;
        mSubscription = new CompositeSubscription();
    }

    /**
     * 屏蔽推荐feed
     */
    void blockFeedRecommend(String currentFeedId){
        // Without a network, only code 2 is reported and no request is made.
        if (underNonNetWork())
            return;
        HideCardRecommendInput input = new HideCardRecommendInput();
        input.setFeedId(currentFeedId);
        input.setCardNotRecommendStatus(STATUS_BLOCK_RECOMMEND);
        Subscription subscription = sTrendsHomePageModel.hideRecommend(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendHideBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(RecommendHideBean bean) {
                        // A null reply counts as failure, so only an explicit success yields 1.
                        boolean success = bean!=null&&bean.isSuccess();
                        mResponder.onBlockRecommendState(success?1:0, "");
                    }
                });

        mSubscription.add(subscription);
    }

    private void handleError(Throwable e) {
        // Every throwable maps to code 3, and the error itself is not inspected.
        mResponder.onBlockRecommendState(3, "");
    }

    private boolean underNonNetWork() {
        boolean isUnderNonNetWork = !NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
        if (isUnderNonNetWork) {
            mResponder.onBlockRecommendState(2, "");
        }
        return isUnderNonNetWork;
    }

    void onDestory() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
