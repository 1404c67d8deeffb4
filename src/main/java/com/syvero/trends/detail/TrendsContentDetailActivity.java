/*
 * Trends version of the default content detail screen. It fills the base activity's hooks with a
 * trends broadcast action, a TrendsContentDetailView built on first request, fixed top and
 * essential flags, and the trends collection lookup. It also forwards activity results to the
 * view's presenter.
 */
package com.syvero.trends.detail;

import android.content.Intent;

import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.detail.impl.DefaultContentDetailActivity;

/**
 * 内容详情activity基类
 */
public class TrendsContentDetailActivity extends DefaultContentDetailActivity {

    /**
     * Returned from getContentDetailBroadcastAction, so trends detail broadcasts are sent or
     * matched with this action string.
     */
    public static final  String ACTION_CONTENT_DETAIL_BROADCAST     = "ACTION_TRENDS_CONTENT_DETAIL_BROADCAST";

    protected AContentDetailView trendsDetailView;

    @Override
    public String getContentDetailBroadcastAction() {
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // The view is built once and reused. If newInstance returns null because mRssId is empty,
        // the field stays null and the next call tries again.
        if (null == trendsDetailView) {
            trendsDetailView = TrendsContentDetailView.newInstance(mFeedId, mTrendsId, mRssId, mMediaIndex, scrollToTab);
        }
        return trendsDetailView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Base handling runs first. The result then goes to the presenter only when both the view
        // and its presenter exist, so a result that arrives before the view is built is not
        // forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != trendsDetailView) {
            if (null != trendsDetailView.getPresenter()) {
                trendsDetailView.getPresenter().onAcitivtyResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected boolean getIsEssentialStatus() {
        return false;
    }

    @Override
    protected boolean getIsTopStatus() {
        return false;
    }

    @Override
    protected String getIsHasTopAndEssential() {
        return "0";//是否包含置顶或精华对应的信息 0:不包含 1：包含
    }

    @Override
    protected String getPermission() {
        return null;
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        // Pairs the rss id with the collection type code, the same "3" that the presenter returns
        // from getCollectionType.
        return new String[]{mRssId, "3"};//3表示Trends
    }

}
