/*
 * Binds the author head of one trends item, all in the constructor. It finds the head layout in
 * the item view, sets its visibility and fills it from the bean's feed. The click handler is
 * attached at the same time and keeps the author id read then, so a later change to the bean does
 * not reach it. The audio listener is set by the longer constructor only after binding, and it is
 * read when a tap happens, so it still takes effect.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnStopAudioListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

/**
 * Binds the head of a trends item: the author's avatar, name (the reader's remark where it has
 * one) and subtitle; a tap on them opens the author's card. With isShowFeedInfo false the head is
 * hidden (a card's own trends page).
 */
public class TrendsFeedManager {

    private final RelativeLayout mFeedView;
    private final TrendsHomePageListItem mBean;
    private final String mVisitFeedId;
    private final OnTrendsItemClickListener mListener;
    private OnStopAudioListener mOnStopAudioListener;
    private int mPosition;

    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean, boolean isShowFeedInfo,
                             String visitFeedId, OnTrendsItemClickListener listener) {
        mFeedView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_head);
        mBean = bean;
        mVisitFeedId = visitFeedId;
        mListener = listener;
        // An item layout without the head view skips all binding, and getHeadView then returns
        // null.
        if (mFeedView != null) {
            mFeedView.setVisibility(isShowFeedInfo ? View.VISIBLE : View.GONE);
            // The head is filled even when it is hidden.
            setFeed();
        }
    }

    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean, boolean isShowFeedInfo,
                             String visitFeedId, OnTrendsItemClickListener listener, OnStopAudioListener onStopAudioListener) {
        this(itemView, context, bean, isShowFeedInfo, visitFeedId, listener);
        mOnStopAudioListener = onStopAudioListener;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    public RelativeLayout getHeadView() {
        return mFeedView;
    }

    private void setFeed() {
        ShapeImageView head = (ShapeImageView) mFeedView.findViewById(R.id.trends_feed_head);
        TextView title = (TextView) mFeedView.findViewById(R.id.trends_feed_title);
        TextView subTitle = (TextView) mFeedView.findViewById(R.id.trends_feed_subtitle);
        // The tap target is the trends' from value, not the feed's id; it is fixed here and is
        // null when the bean or its trends is missing.
        final String from = mBean != null && mBean.getTrends() != null ? mBean.getTrends().getFrom() : null;
        if (mBean != null && mBean.getFeed() != null) {
            title.setText(GetRemarkNameUtil.getName(mBean.getFeed().getTitle(), mVisitFeedId, mBean.getFeed().getFeedId()));
            subTitle.setText(mBean.getFeed().getSubtitle());
            head.changeShapeType(1);
            // An empty avatar id shows the default head; otherwise the router loads the avatar for
            // that feed.
            if (TextUtils.isEmpty(mBean.getFeed().getAvatarId())) {
                head.setImageResource(R.drawable.default_head_person132);
            } else {
                new FeedModuleRouter().showAvatar(mBean.getFeed().getFeedId(), mBean.getFeed().getAvatarId(), head);
            }
        } else {
            // Without a feed, both texts and the head are reset, so nothing already in the layout
            // is left showing.
            title.setText("");
            subTitle.setText("");
            head.changeShapeType(1);
            head.setImageResource(R.drawable.default_head_person132);
        }
        mFeedView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // With no listener or an empty author id, a tap does nothing and audio keeps
                // playing.
                if (mListener != null && !TextUtils.isEmpty(from)) {
                    mListener.toPersonalFrame(from);
                    if (mOnStopAudioListener != null) {
                        mOnStopAudioListener.stopAudio();
                    }
                }
            }
        });
    }
}
