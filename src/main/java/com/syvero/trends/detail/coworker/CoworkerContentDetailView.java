/*
 * Coworker fragment view for content detail: a static factory packs the ids into fragment
 * arguments, initView reuses the trends layout but hides its share buttons, and getPresenter binds
 * the view to a CoworkerContentDetailPresenter built from the fields the base view fills in.
 */
package com.syvero.trends.detail.coworker;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.trends.R;
import com.syvero.trends.detail.TrendsContentDetailView;

public class CoworkerContentDetailView extends TrendsContentDetailView {
    private View mPlaceholderShareView;

    public static AContentDetailView newInstance(@NonNull String feedId,
                                                 @NonNull String trendsId,
                                                 @NonNull String rssId,
                                                 @NonNull int mediaIndex,
                                                 boolean scrollToTab) {
        TrendsContentDetailView recodeHolderView = null;
        // An empty rss id yields null rather than a view, so callers must handle a missing
        // fragment.
        if (TextUtils.isEmpty(rssId)) {
            return recodeHolderView;
        }
        // The same key strings (trendsId, rssId, visit_feedId) are used as intent extras by the
        // information activity.
        Bundle bundle = new Bundle();
        bundle.putString("trendsId", trendsId);
        bundle.putString("rssId", rssId);
        bundle.putString("visit_feedId", feedId);
        bundle.putInt("media_index", mediaIndex);
        bundle.putBoolean("scroll_to_tab", scrollToTab);
        recodeHolderView = new CoworkerContentDetailView();
        recodeHolderView.setArguments(bundle);
        return recodeHolderView;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The main share button is hidden only when the comment holder exists; otherwise
        // mShareView is left as it is.
        if (null != mCommentHolder) {
            if (null != mShareView) {
                mShareView.setVisibility(View.GONE);
            }
        }
        if (null != mPlaceholder) {
            // The placeholder layout has its own share button, looked up by id and hidden too, so
            // neither share entry stays visible.
            mPlaceholderShareView = mPlaceholder.findViewById(R.id.shareBtn);
            if (null != mPlaceholderShareView) {
                mPlaceholderShareView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public AContentDetailPresenter getPresenter() {
        if (null == mDetailPresenter) {
            mDetailPresenter = new CoworkerContentDetailPresenter(this, mFeedId, mTrendsId, mRssId, mMediaIndex, scrollToTab);
        }
        return mDetailPresenter;
    }

}
