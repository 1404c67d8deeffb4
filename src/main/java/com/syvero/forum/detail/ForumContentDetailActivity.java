/*
 * Forum variant of the shared content-detail screen. It reads a content id from the launch extras,
 * copies it into the trendsId and rssId extras, and then lets the parent initialise. A
 * ForumContentDetailView is built lazily and cached. The top, essential and permission getters
 * refresh their cached fields from that view when it is a ForumContentDetailView, and otherwise
 * return the last cached values.
 */
package com.syvero.forum.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.detail.impl.DefaultContentDetailActivity;

public class ForumContentDetailActivity extends DefaultContentDetailActivity {
    public static final String ACTION_CONTENT_DETAIL_BROADCAST = "ACTION_FORUM_CONTENT_DETAIL_BROADCAST";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_TOP_STATUS = "topStatus";
    public static final String KEY_ESSENTIAL_STATUS = "EssentialStatus";

    protected String mContentId;
    protected boolean isTop;
    protected boolean isEssential;
    protected String permission;
    protected AContentDetailView forumDetailView;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // A missing or empty contentId returns before super.initDataFromFront, so the parent never
        // initialises.
        mContentId = bundle.getString(KEY_CONTENT_ID);
        if (TextUtils.isEmpty(mContentId)) {
            return;
        }
        // Both extras get the same id. They are written before the parent call so they are already
        // in the intent when it reads them.
        intent.putExtra("trendsId", mContentId);
        intent.putExtra("rssId", mContentId);
        super.initDataFromFront();
    }

    @Override
    public Intent getContentDetailIntent() {
        Intent intent = super.getContentDetailIntent();
        if (intent == null) {
            return null;
        }
        intent.putExtra(KEY_CONTENT_ID, mContentId);
        // Calling getContentDetailView here builds the view if it does not exist yet. The values
        // read from it also refresh the cached fields.
        if (null != getContentDetailView() && getContentDetailView() instanceof ForumContentDetailView) {
            ForumContentDetailView detailView = (ForumContentDetailView) getContentDetailView();
            isTop = detailView.isTopStatus();
            isEssential = detailView.isEssentialStatus();
            permission = detailView.getPermission();
            intent.putExtra("visit_feedId", detailView.getMyFeedId());
            intent.putExtra(KEY_TOP_STATUS, detailView.isTopStatus());
            intent.putExtra(KEY_ESSENTIAL_STATUS, detailView.isEssentialStatus());
        }
        return intent;
    }

    @Override
    public String getContentDetailBroadcastAction() {
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // Built once from the fields the parent holds at the first call. Later changes to mFeedId,
        // mRssId and the others do not rebuild it.
        if (forumDetailView == null) {
            forumDetailView = ForumContentDetailView.newInstance(mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return forumDetailView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is checked instead of the getter, so no view is built just to forward a
        // result.
        if (forumDetailView != null && forumDetailView.getPresenter() != null) {
            forumDetailView.getPresenter().onAcitivtyResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        return new String[]{mTrendsId, "12"};
    }

    @Override
    protected boolean getIsTopStatus() {
        // Falls back to the last cached value, which is false if never set.
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            isTop = ((ForumContentDetailView) getContentDetailView()).isTopStatus();
        }
        return isTop;
    }

    @Override
    protected boolean getIsEssentialStatus() {
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            isEssential = ((ForumContentDetailView) getContentDetailView()).isEssentialStatus();
        }
        return isEssential;
    }

    @Override
    protected String getIsHasTopAndEssential() {
        return "1";
    }

    @Override
    protected String getPermission() {
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            // Stays null until a ForumContentDetailView has supplied a permission.
            permission = ((ForumContentDetailView) getContentDetailView()).getPermission();
        }
        return permission;
    }
}
