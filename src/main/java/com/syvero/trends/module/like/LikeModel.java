/*
 * Sends a like or unlike request through LikeShareModel off the main thread. The outcome is
 * delivered on the main thread to a LikeListener: a non-null PraiseBean reports its like status,
 * and a null bean or a failure becomes an error code with an optional message.
 */
package com.syvero.trends.module.like;

import com.syvero.content.util.ErrorUtil;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.model.LikeShareModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class LikeModel {

    private LikeShareModel mModel;

    private final LikeListener mLikeListener;

    /**
     * A LikeShareModel is created per instance for the given module id. The listener is kept final
     * and receives every result.
     */
    public LikeModel(int moduleId, LikeListener likeListener) {
        mModel = new LikeShareModel(moduleId);
        mLikeListener = likeListener;
    }

    /**
     * contentId goes into the rss id and feedId into the feed id. likeState is whatever the caller
     * passes; LikePresenter passes the state shown before its optimistic toggle.
     */
    void putLikeState(String contentId,
                      String feedId,
                      int likeState) {
        PraiseInput input = new PraiseInput();
        input.setFeedId(feedId);
        input.setRssId(contentId);
        mModel.doLikeAndCancel(input, likeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PraiseBean>() {
                    @Override
                    public void onCompleted() {
                        //no op.
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(PraiseBean praiseBean) {
                        if (praiseBean != null) {
                            mLikeListener
                                    .onLikeChanged(praiseBean.getLikeStatus());
                        } else {
                            mLikeListener.onError(LikeListener.STATE_ERROR_UNKNOWN, null);
                        }
                    }
                });
    }

    /**
     * Defaults to STATE_ERROR_UNKNOWN with no message. A parsed error result supplies the message
     * and switches to STATE_ERROR_NOT_EXISTS when notExists() is true.
     */
    private void handleError(Throwable e) {
        if (mLikeListener != null) {
            int errorState = LikeListener.STATE_ERROR_UNKNOWN;
            String msg = null;
            ErrorUtil.NetWorkErrorResult result = ErrorUtil.getErrorResult(e);
            if (result != null) {
                msg = result.getErrorMsg();
                if (result.notExists()) {
                    errorState = LikeListener.STATE_ERROR_NOT_EXISTS;
                }
            }
            mLikeListener.onError(errorState, msg);
        }
    }
}
