/*
 * Adapts one TrendsHomePageListItem to BaseFooterView. The base asks for counts, time and request
 * flags through the overridden getters, and reports taps through the click hooks. Those hooks
 * forward to OnTrendsItemClickListener with the reader's card and the item position. Every getter
 * reads the bean's trends afresh, so values reflect the bean at the moment the base asks. The
 * trends show type picks which detail or comment screen opens, and any playing audio is stopped
 * when one opens.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.view.BaseFooterView;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnStopAudioListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;

/**
 * Footer for a trends list item. Like, share and comment counts come from the bean's ToonTrends,
 * and each getter returns null when the bean or trends is missing. showType false hides the like
 * and comment parts.
 */
public class TrendsLikeCommentManager extends BaseFooterView {

    private TrendsHomePageListItem mBean;
    private Context mContext;
    private int mPosition;
    private String mVisitFeedId;
    private OnTrendsItemClickListener mListener;

    private OnStopAudioListener mOnStopAudioListener;

    public TrendsLikeCommentManager(@NonNull View itemView, @NonNull Context context, @NonNull TrendsHomePageListItem bean, int position, boolean showType, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener, @NonNull OnStopAudioListener onStopAudioListener) {
        // Sets the audio listener only after the other constructor has run bindViews, so it is
        // null during binding.
        this(itemView, context, bean, position, showType, visitFeedId, listener);
        this.mOnStopAudioListener = onStopAudioListener;
    }

    public TrendsLikeCommentManager(@NonNull View itemView, @NonNull Context context, @NonNull TrendsHomePageListItem bean, int position, boolean showType, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener) {
        // The fields are assigned only after super returns, so a getter the base calls from its
        // own constructor sees a null bean and returns null.
        super(itemView, true, showType ? -1 : 0);
        this.mBean = bean;
        this.mContext = context;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
        this.mPosition = position;

        // bindViews runs last, once the bean, listener and position are set, so the getters and
        // click hooks have what they need.
        bindViews();
    }

    @Override
    protected Integer getLikeState() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null ? trends.getLikeStatus() : null;
    }

    @Override
    protected Integer getLikeCount() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null ? trends.getLikeCount() : null;
    }

    @Override
    protected Integer getShareCount() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null ? trends.getShareCount() : null;
    }

    @Override
    protected Integer getCommentCount() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null ? trends.getCommentCount() : null;
    }

    @Override
    protected Long getTime() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null ? trends.getCreateTime() : null;
    }

    @Override
    protected boolean onShareRequesting() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        // Also false when trends is missing, so a missing item never reports a share in progress.
        return trends != null && trends.onShareRequesting();
    }

    @Override
    protected boolean onLikeRequesting() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        return trends != null && trends.onLikeRequesting();
    }

    /**
     * Tells the base footer that like UI updates come from outside, not from the footer itself.
     */
    @Override
    protected boolean refreshLikeUiByExternal() {
        return true;
    }

    @Override
    protected void clickInfoBackground() {
        ToonTrends trends = (mBean != null ? mBean.getTrends() : null);
        // All three stay null when trends is missing, which fails the check below, so nothing
        // opens.
        String rssId = null;
        Integer showType = null;
        Long trendsId = null;
        if (trends != null) {
            rssId = trends.getRssId();
            showType = trends.getShowType();
            trendsId = trends.getTrendsId();
        }
        // Navigates only when rssId, showType and trendsId are all present. Audio is stopped only
        // if the navigation happens.
        if (mListener != null && !TextUtils.isEmpty(rssId) && showType != null && trendsId != null) {
            // showType 1 opens the rich text detail. Every other type opens the share detail.
            if (showType == 1) {
                //正文类型跳转富文本详情
                mListener.toRichDetail(rssId, mVisitFeedId, trends.getFrom(), trends.getAppId(), trendsId, mPosition);
            } else {
                //其他类型跳转分享详情
                mListener.shareToRichDetail(rssId, mVisitFeedId, trends.getFrom(), trends.getAppId(), trendsId, mPosition);
            }
            stopAudio();
        }
    }

    @Override
    protected void clickShare(View view) {
        if (mListener != null) {
            // Share passes the bean as it is, with no check on it or its trends, unlike the detail
            // and comment clicks.
            mListener.share(mVisitFeedId, mBean);
        }
    }

    @Override
    protected void clickComment(View view) {
        // Audio stops on every comment click, even when nothing is opened afterward.
        stopAudio();
        // Nothing opens with no listener, trends or show type, but by this point audio has already
        // stopped.
        if (mListener != null && mBean != null && mBean.getTrends() != null && mBean.getTrends().getShowType() != null) {
            ToonTrends trends = mBean.getTrends();
            // Show types 3, 20 and 4 open comments with the SHARE detail type. All others pass
            // null.
            if (mBean.getTrends().getShowType() == 3 || mBean.getTrends().getShowType() == 20
                    || mBean.getTrends().getShowType() == 4) {
                mListener.toComment(trends.getRssId(), trends.getTrendsId(), ContentDetailType.SHARE);
            } else {
                mListener.toComment(trends.getRssId(), trends.getTrendsId(), null);
            }
        }
    }

    @Override
    protected void clickLike(View view, int showState, int showCount) {
        if (mListener != null) {
            // Passes the state and count currently shown so the listener can toggle from what the
            // user sees.
            mListener.doLikeAndCancel(mVisitFeedId, mBean, showState, showCount);
        }
    }

    /**
     * Used by the detail and comment clicks; it does nothing while no audio listener is set.
     */
    private void stopAudio() {
        if (mOnStopAudioListener != null) {
            mOnStopAudioListener.stopAudio();
        }
    }
}
