/*
 * Detail screen for a shared trend. newInstance packs the ids into the arguments bundle, and
 * onCreate reads trendsId back from it. getPresenter builds a TrendsContentDetailSharePresenter
 * from trendsId and the parent's mFeedId, mRssId and scrollToTab.
 */
package com.syvero.trends.detail.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.util.ContentLog;
import com.syvero.trends.detail.TrendsContentDetailView;

/**
 * TrendsContentDetailShare 详情展示View
 */
public class TrendsContentDetailShareView extends TrendsContentDetailView {
    private String trendsId;

    /**
     * Returns null when trendsId is empty, so callers must check the result; the "trendsId" key
     * written here is the one onCreate reads.
     */
    public static TrendsContentDetailShareView newInstance(@NonNull String feedId
            , @NonNull String trendsId, @NonNull String rssId, @NonNull int mediaIndex, boolean scrollToTab) {
        TrendsContentDetailShareView detailView;
        if (TextUtils.isEmpty(trendsId)) {
            detailView = null;
        } else {
            detailView = new TrendsContentDetailShareView();
            Bundle bundle = new Bundle();
            bundle.putString("trendsId", trendsId);
            bundle.putString("rssId", rssId);
            bundle.putString("visit_feedId", feedId);
            bundle.putInt("media_index", mediaIndex);
            bundle.putBoolean("scroll_to_tab", scrollToTab);
            detailView.setArguments(bundle);
        }
        return detailView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // The parent's onCreate runs only when arguments exist and hold a non-empty trendsId.
        if (bundle != null) {
            trendsId = bundle.getString("trendsId");
            if (TextUtils.isEmpty(trendsId)) {
                ContentLog.log_d(getTag(), "trendsId is null");
                return;
            }
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public AContentDetailPresenter getPresenter() {
        // The presenter is created once and reused; trendsId must already have been read in
        // onCreate.
        if (mDetailPresenter == null) {
            mDetailPresenter = new TrendsContentDetailSharePresenter(this
                    , mFeedId, trendsId, mRssId, scrollToTab);
        }
        return mDetailPresenter;
    }
}
