/*
 * Base ViewHolder for trends list rows. It keeps the item view, context, viewer feed id and click
 * listener from construction. bindHolder records the current bean and position, and setters store
 * per-list display options. Subclasses call super.bindHolder first and then read these protected
 * fields while filling their own views.
 */
package com.syvero.forum.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {
    protected OnTrendsItemClickListener mListener;
    protected TrendsHomePageListItem mBean;
    protected View mView;
    protected int mPosition;
    protected Context mContext;
    /**
     * Starts at 1 until setSource changes it. Subclasses pass it along to the managers they build.
     */
    protected int mSource = 1;
    protected boolean mIsShowFeedInfo = true;
    protected boolean mIsShowFooter = true;
    protected String mVisitFeedId;
    protected int mImageCount = 0, mImageCountStatus;

    public TrendsHomePageHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mVisitFeedId = visitFeedId;
        mListener = listener;
    }

    /**
     * Overriding subclasses must call this before reading mBean or mPosition, otherwise they see
     * the previous row's values.
     */
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    /**
     * 用于标识获取动态列表数据来源
     */
    public void setSource(int source) {
        this.mSource = source;
    }

    public View getView() {
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        this.mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.mVisitFeedId = visitFeedId;
    }

    public void setImageCountStatus(int mImageCountStatus) {
        this.mImageCountStatus = mImageCountStatus;
    }

    public RelativeLayout getHeadView() {
        return mHeadView;
    }

    public void setHeadView(RelativeLayout headView) {
        this.mHeadView = headView;
    }

    /**
     * Stays null until setHeadView is called. Subclasses set it from the head view of their feed
     * manager during bind.
     */
    private RelativeLayout mHeadView;

    public void setmIsShowFooter(boolean isShowFooter) {
        this.mIsShowFooter = isShowFooter;
    }

    /**
     * Holds a View visibility constant for the first divider. The default 0 equals View.VISIBLE.
     */
    public int mIsFirstDivisionView;//判断是否是第一个分割线是否显示

    public void setFirstDivisionViewVisible(int visible){
        this.mIsFirstDivisionView = visible;
    }

}
