/*
 * Starts the two recommend screens by packing the arguments into Intent extras under the
 * RecommendConfig keys. The detail page is opened for a result, so the caller can react when it
 * closes.
 */
package com.syvero.toon.business.recommend.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.recommend.configs.RecommendConfig;
import com.syvero.toon.business.recommend.view.AddRecommendBySearchActivity;
import com.syvero.toon.business.recommend.view.RecommendAuditInfoActivity;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class OpenRecommendAssist {

    /**
     * 跳转至添加推荐页面
     * @param activity
     * @param feedId
     */
    public void openAddRecommend(Activity activity, String feedId){
        Intent intent = new Intent(activity,AddRecommendBySearchActivity.class);
        intent.putExtra(RecommendConfig.INSTANCE_ID, feedId);
        activity.startActivity(intent);
    }

    /**
     * 跳转至详细页
     * @param activity
     * @param tnpFeed
     * @param oldFeedId
     * @param selectFeedId
     * @param instanceId
     * @param recommendReason
     * @param recommendType
     * @param requestCode
     */
    public void openRecommendAuditInfo(Activity activity, TNPFeed tnpFeed, String oldFeedId, String selectFeedId, String instanceId, String recommendReason, String recommendType, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, RecommendAuditInfoActivity.class);
        intent.putExtra(RecommendConfig.TNPFEED, tnpFeed);
        intent.putExtra(RecommendConfig.RELATION_ID, oldFeedId);
        intent.putExtra(RecommendConfig.FEED_ID, selectFeedId);
        intent.putExtra(RecommendConfig.INSTANCE_ID, instanceId);
        intent.putExtra(RecommendConfig.REASON, recommendReason);
        // The type goes under CommonConfig.ASPECT, not RecommendConfig.ASPECT, so the reading side
        // must use that key.
        intent.putExtra(CommonConfig.ASPECT, recommendType);
        // The reply reaches the caller's onActivityResult with this requestCode;
        // AddRecommendBySearchPresenter passes RECOMMEND_AUDIT_INFO_REQUESTCODE and closes its
        // page on RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }
}
