/*
 * Information variant of the detail activity, keyed by a content id: before the base setup reads
 * the intent, it copies that id into the trendsId and rssId extras and fills in a default feed id,
 * then passes the id on to the view, to rebuilt intents and to the collection-status query.
 */
package com.syvero.trends.detail.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.feed.util.FeedUtils;
import com.syvero.trends.detail.TrendsContentDetailActivity;

public class InformationContentDetailActivity extends TrendsContentDetailActivity {

    public static final String ACTION_CONTENT_DETAIL_BROADCAST = "ACTION_INFORMATION_CONTENT_DETAIL_BROADCAST";
    public static final String KEY_CONTENT_ID = "contentId";
    protected String mContentId;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        mContentId = bundle.getString(KEY_CONTENT_ID);
        // Without a content id the method returns before super.initDataFromFront, so the base
        // fields are not filled from the intent.
        if (TextUtils.isEmpty(mContentId)) {
            return;
        }
        String mFeedId = bundle.getString("visit_feedId");
        // A missing visiting feed id is replaced in the intent, not in a field, so the base class
        // picks up the default when it reads the extras.
        if (TextUtils.isEmpty(mFeedId)) {
            String defaultFeedId = FeedUtils.getDefaultFeedId();
            intent.putExtra("visit_feedId", defaultFeedId);
        }

        intent.putExtra("trendsId", mContentId);
        intent.putExtra("rssId", mContentId);
        super.initDataFromFront();
    }

    @Override
    public String getContentDetailBroadcastAction() {
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }

    @Override
    public Intent getContentDetailIntent() {
        Intent intent = super.getContentDetailIntent();
        if (null != intent) {
            intent.putExtra(KEY_CONTENT_ID, mContentId);
        }
        return intent;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        if (trendsDetailView == null) {
            trendsDetailView = InformationContentDetailView.newInstance(mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return trendsDetailView;
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        // The trends id here was set to the content id by initDataFromFront, and the type string
        // is the same one the presenter returns as its collection type.
        return new String[]{mTrendsId, "14"};
    }

}
