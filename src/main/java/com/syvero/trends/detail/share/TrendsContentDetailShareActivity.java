/*
 * Opens the detail screen for a shared post, where the trendsId extra names the share itself.
 * initDataFromFront reads trendsId from the launching intent, writes it under rssId into the
 * Bundle it read, and only then calls the base initialisation. getContentDetailView builds the
 * share view once from these ids. Collecting and un-collecting go through that view's presenter
 * using mTrendsId. getContentDetailIntent adds trendsId and the share model marker to the intent
 * the base class builds.
 */
package com.syvero.trends.detail.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.util.DebugLog;
import com.syvero.trends.detail.TrendsContentDetailActivity;

public class TrendsContentDetailShareActivity extends TrendsContentDetailActivity {

    public final static String KEY_TRENDS_MODEL = "trendsModel";
    public static final String VALUE_TRENDS_MODEL_SHARE = "2";

    protected String mTrendsId;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        mTrendsId = bundle.getString("trendsId");
        // Without a trendsId, the inherited initDataFromFront is not called at all.
        if (TextUtils.isEmpty(mTrendsId))
            return;
        bundle.putString("rssId", mTrendsId);
        super.initDataFromFront();
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // The view is built once and cached in trendsDetailView, so later calls return the same
        // view even if the ids change.
        if (trendsDetailView == null) {
            trendsDetailView = TrendsContentDetailShareView.newInstance(mFeedId, mTrendsId,mRssId,mMediaIndex,scrollToTab);
        }
        return trendsDetailView;
    }

    @Override
    public Intent getContentDetailIntent() {
        Intent intent = super.getContentDetailIntent();
        if(intent != null) {
            // 转发
            intent.putExtra("trendsId", mTrendsId);
            intent.putExtra(KEY_TRENDS_MODEL, VALUE_TRENDS_MODEL_SHARE);
        }
        return intent;
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        String queryCollectionStatusObject[] = null;
        if(trendsDetailView != null && trendsDetailView.getPresenter() != null)
            queryCollectionStatusObject = new String[]{trendsDetailView.getPresenter().getRssId(), "3", mTrendsId};
        return queryCollectionStatusObject;
    }

    @Override
    protected void collections() {
        if(getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            DebugLog.log(" collections err ");
            return;
        }
        // 这里要注意，如果是收藏转发的全文，则拿转发的id来收藏
        getContentDetailView().getPresenter().collection(mTrendsId);
    }

    @Override
    protected void cancelCollections() {
        // Un-collecting also needs mCollectionId; when it is empty, the call is logged and
        // dropped.
        if(getContentDetailView() == null || getContentDetailView().getPresenter() == null || TextUtils.isEmpty(mCollectionId)) {
            DebugLog.log(" cancelCollections err ");
            return;
        }
        // 这里要注意，如果是取消收藏转发的全文，则拿转发的id来取消收藏
        getContentDetailView().getPresenter().cancelCollections(mCollectionId, mTrendsId);
    }

    @Override
    public String getCollectionTrendsId() {
        return mTrendsId;
    }

}
