/*
 * Coworker variant of the trends detail screen: it supplies its own broadcast action, lazily
 * builds a CoworkerContentDetailView from the ids the base activity holds, and returns null for
 * the collection-status query.
 */
package com.syvero.trends.detail.coworker;

import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.trends.detail.TrendsContentDetailActivity;

public class CoworkerContentDetailActivity extends TrendsContentDetailActivity {
    public static final String ACTION_CONTENT_DETAIL_BROADCAST = "ACTION_COWORKER_CONTENT_DETAIL_BROADCAST";

    @Override
    public String getContentDetailBroadcastAction() {
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // Creation is tried again on each call while the view is still null, because newInstance
        // returns null when the rss id is empty.
        if (trendsDetailView == null) {
            trendsDetailView = CoworkerContentDetailView.newInstance(mFeedId, mTrendsId, mRssId, mMediaIndex, scrollToTab);
        }
        return trendsDetailView;
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        return null;
    }
}
