/*
 * Base view holder for the trends home page rows. The constructor keeps the item view, the
 * context, the visit feed id and the click listener. bindHolder records the current bean and
 * position, which subclasses read after calling it. The setters only store values, and
 * setShareVisible does nothing here.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder{

    protected String mVisitFeedId;
    protected View mView;
    protected Context mContext;
    protected TrendsHomePageListItem mBean;
    protected int mPosition;
    protected OnTrendsItemClickListener mListener;
    protected int source_channel = 0;
    protected RelativeLayout  headView;
    protected boolean mIsShowFeedInfo = true;
    protected int mImageCount = 0;
    protected int mImageCountStatus;
    public TrendsHomePageHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView);
        // mView is the same view object that RecyclerView.ViewHolder holds as itemView.
        this.mView = itemView;
        this.mContext = context;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
    }
    /**
     * There is no null check, so mBean can be null, and each subclass calls this first before
     * reading mBean.
     */
    public void bindHolder(TrendsHomePageListItem bean, int position){
        this.mBean = bean;
        this.mPosition = position;
    }
    public void setSource_channel(int source_channel) {
        this.source_channel = source_channel;
    }

    public View getView(){
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo){
        this.mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setShareVisible(boolean visible) {
    }
    public void setVisitFeedId(String visitFeedId){
        mVisitFeedId = visitFeedId;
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

}
