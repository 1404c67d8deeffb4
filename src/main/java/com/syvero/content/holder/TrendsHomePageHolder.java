/*
 * Base holder for trends rows. The constructor stores the row view, context, visiting feed id and
 * click listener. bindHolder records the current bean and position for subclasses, which call it
 * first and then read mBean. The setters let the owner change the channel, the show-feed-info
 * flag, the image count status and the head view after construction. This class only stores those
 * values and reads none of them.
 */
package com.syvero.content.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {
    protected View mView;
    protected Context mContext;
    protected TrendsHomePageListItem mBean;
    protected OnTrendsItemClickListener mListener;
    protected int mPosition;
    protected String mVisitFeedId;
    /**
     * The defaults of 0 for the channel and true for showing feed info apply until the setters are
     * called.
     */
    protected int source_channel = 0;
    protected boolean mIsShowFeedInfo = true;
    protected int mImageCount = 0;
    /**
     * Set and read only through setHeadView and getHeadView; nothing here creates it.
     */
    private RelativeLayout headView;
    protected int mImageCountStatus;

    public TrendsHomePageHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mVisitFeedId = visitFeedId;
        mListener = listener;
    }

    /**
     * Subclasses must call this before using mBean or mPosition, as TrendsHomePageActivityHolder
     * does.
     */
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

    public void setVisitFeedId(String visitFeedId) {
        this.mVisitFeedId = visitFeedId;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.mImageCountStatus = imageCountStatus;
    }

    public RelativeLayout getHeadView() {
        return headView;
    }

    public void setHeadView(RelativeLayout headView) {
        this.headView = headView;
    }
}
