/*
 * Trends detail view. newInstance packs the ids, media index and tab flag into an arguments
 * Bundle. The view builds a TrendsContentDetailAdapter and a TrendsContentDetailPresenter on first
 * request, passing the presenter itself plus its feed, trends and rss ids. After a successful
 * delete it leaves the screen by triggering the host activity's back press.
 */
package com.syvero.trends.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailAdapter;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.detail.impl.DefaultContentDetailView;

/**
 * 内容详情View基类
 */
public class TrendsContentDetailView extends DefaultContentDetailView {
    
    protected AContentDetailAdapter mDetailAdapter;
    protected AContentDetailPresenter mDetailPresenter;

    /**
     * 创建对象，rssId为空时返回null
     */
    public static AContentDetailView newInstance(@NonNull String feedId, @NonNull String trendsId,
                                                 @NonNull String rssId, @NonNull int mediaIndex, boolean scrollToTab) {
        // Callers get null here, and TrendsContentDetailActivity.getContentDetailView then keeps
        // its field unset and retries on the next call.
        if (TextUtils.isEmpty(rssId)) return null;
        Bundle bundle = new Bundle();
        bundle.putString("trendsId", trendsId);
        bundle.putString("rssId", rssId);
        bundle.putString("visit_feedId", feedId);
        bundle.putInt("media_index", mediaIndex);
        bundle.putBoolean("scroll_to_tab", scrollToTab);
        TrendsContentDetailView detailView = new TrendsContentDetailView();
        detailView.setArguments(bundle);
        return detailView;
    }
    
    @Override
    protected AContentDetailAdapter getAdapter() {
        if (null == mDetailAdapter){
            mDetailAdapter = new TrendsContentDetailAdapter();
        }
        return mDetailAdapter;
    }
    
    @Override
    public AContentDetailPresenter getPresenter() {
        if (null == mDetailPresenter){
            // Created once, from the field values at that moment, so later changes to those fields
            // do not reach an existing presenter.
            mDetailPresenter = new TrendsContentDetailPresenter(this, mFeedId, mTrendsId, mRssId, mMediaIndex, scrollToTab);
        }
        return mDetailPresenter;
    }
    
    @Override
    public void onDetailDeleteSuccess() {
        super.onDetailDeleteSuccess();
        // The back press comes after the base delete handling, so that handling finishes before
        // the screen closes.
        getActivity().onBackPressed();
    }
}
