/*
 * Keeps the like state and count of one trends and toggles them optimistically. Each toggle is
 * pushed to the LikeResponder at once and then sent to the server through LikeModel. The server's
 * reply either confirms the toggle or flips it back. The in-flight flag is kept on the ToonTrends,
 * so a new toggle is refused until that trends' request finishes.
 */
package com.syvero.trends.module.like;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.trends.bean.ToonTrends;

public class LikePresenter {

    public static final String TAG = "LikePresenter";

    private ToonTrends mToonTrends;
    private LikeModel mLikeModel;

    private int mLikeState;
    private int mLikeCount;
    private String mContentId;

    private final FeedSupplier mFeedSupplier;
    private final LikeResponder mResponder;

    /**
     * Error path: the responder hears the error first, then the state is flipped back. Example: an
     * optimistic 1 with count 6 returns to 0 with count 5.
     */
    private final LikeListener mLikeListener = new LikeListener() {
        @Override
        public void onLikeChanged(int likeState) {
            changeRequestingState(false);
            changeState(likeState);
        }

        @Override
        public void onError(int errorState, String msg) {
            mResponder.onError(errorState, msg);
            changeRequestingState(false);
            changeState(getOppositeState(mLikeState));
        }
    };

    public LikePresenter(Context context,
                         FeedSupplier feedSupplier,
                         int moduleId,
                         LikeResponder likeResponder) {
        mFeedSupplier = feedSupplier;
        mResponder = likeResponder;
        mLikeModel = new LikeModel(moduleId, mLikeListener);
    }

    /**
     * Null status or count becomes 0. An empty content id falls back to the rss id.
     */
    public void setData(ToonTrends trends) {
        mToonTrends = trends;
        mLikeState = CommonUtils.nonNull(trends.getLikeStatus(), 0);
        mLikeCount = CommonUtils.nonNull(trends.getLikeCount(), 0);
        String contentId = trends.getContentId();
        mContentId = TextUtils.isEmpty(contentId) ? trends.getRssId() : contentId;
    }

    /**
     * Example: state 0 with count 5 becomes 1 with count 6, reported with optimize=true, and the
     * pre-toggle 0 is what gets sent.
     */
    public void toggleState() {
        if (isRequesting()) {
            return;
        }
        changeRequestingState(true);
        int currentState = mLikeState;
        int currentCount = mLikeCount;
        mLikeState = getOppositeState(currentState);
        mLikeCount = getOppositeCount(currentState, currentCount);
        mResponder.onStateChanged(true, mLikeState, mLikeCount);
        requestDoLike(currentState);
    }

    private void requestDoLike(int showState) {
        String currentId = mFeedSupplier.currentVisitant();
        mLikeModel.putLikeState(mContentId,
                currentId,
                showState
        );
    }

    public int likeState() {
        return mLikeState;
    }

    public int likeCount() {
        return mLikeCount;
    }

    /**
     * If the server state matches the optimistic one, only finishRequest is called. Otherwise the
     * state is replaced, the count is moved one step, and the result is reported with
     * optimize=false.
     */
    private void changeState(int likeState) {
        if (mLikeState != likeState) {
            int opState = mLikeState;
            mLikeState = likeState;
            mLikeCount = getOppositeCount(opState, mLikeCount);
            mResponder.onStateChanged(false, mLikeState, mLikeCount);
        } else {
            mResponder.finishRequest();
        }
    }

    private int getOppositeState(int state) {
        return state == 0 ?
                1 : 0;
    }

    /**
     * state is the value before the flip: from 0 the count rises by one, from any other value it
     * falls by one.
     */
    private int getOppositeCount(int state, int count) {
        return state == 0 ?
                count + 1 : count - 1;
    }

    /**
     * False until setData has supplied a trends.
     */
    private boolean isRequesting() {
        return mToonTrends != null && mToonTrends.onLikeRequesting();
    }

    private void changeRequestingState(boolean requesting) {
        if (mToonTrends != null) {
            mToonTrends.setLikeRequesting(requesting);
        }
    }
}
