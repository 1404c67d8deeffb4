/*
 * Base RecyclerView holder for trend list rows that keeps the row's view, context, click listener
 * and visiting feed id, plus per-row settings stored through setters. bindHolder only records the
 * item and its position and updates no view itself. The fields are protected so that code
 * extending the holder can read them.
 */
package com.syvero.interact.trends.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {
    protected OnTrendsItemClickListener mListener;
    protected View mView;
    protected Context mContext;
    protected TrendsHomePageListItem mBean;
    protected int mPosition;
    protected String mVisitFeedId;
    /**
     * source_channel defaults to 0 and mIsShowFeedInfo defaults to true until the setters below
     * change them.
     */
    protected int source_channel = 0;
    protected boolean mIsShowFeedInfo = true;
    /**
     * Private, so it is reachable only through getHeadView and setHeadView; it stays null until
     * setHeadView is called.
     */
    private RelativeLayout headView;
    /**
     * Starts at 0, and nothing in this class changes it.
     */
    protected int mImageCount = 0;
    protected int mImageCountStatus;
    protected int mListSize;

    public TrendsHomePageHolder(View itemView, Context context, String mVisitFeedId, OnTrendsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mContext = context;
        this.mVisitFeedId = mVisitFeedId;
        mListener = listener;
    }

    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    public void setSource_channel(int source_channel) {
        this.source_channel = source_channel;
    }

    public View getView() {
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    public void setImageCountStatus(int mImageCountStatus) {
        this.mImageCountStatus = mImageCountStatus;
    }

    public RelativeLayout getHeadView() {
        return headView;
    }

    public void setHeadView(RelativeLayout headView) {
        this.headView = headView;
    }

    public void setListCount(int count) {
        mListSize = count;
    }
}
