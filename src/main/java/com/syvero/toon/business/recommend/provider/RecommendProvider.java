/*
 * Serves the two recommendation screens to other modules through the router. Each route method
 * copies its arguments into Intent extras and starts the matching activity from the caller's
 * Activity. The home list is started for a result; the audit page is started without one.
 */
package com.syvero.toon.business.recommend.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.recommend.view.RecommendAuditActivity;
import com.syvero.toon.business.recommend.view.RecommendListActivity;
import com.syvero.toon.configs.CommonConfig;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(scheme = "toon", host = "recommendProvider")
public class RecommendProvider implements IRecommendProvider{

    @RouterPath(value = "/openRecommendHomeActivity")
    @Override
    public void openRecommendHomeActivity(Activity context, String visitFeedId, String beVisitFeedId
            , String appName, long instanceId, int aspect){
        Intent intent = new Intent(context, RecommendListActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("appName", appName);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra(CommonConfig.ASPECT, aspect);
        // Request code 0 means the result comes back to the calling Activity's onActivityResult
        // with that code.
        context.startActivityForResult(intent, 0);
    }


    @RouterPath(value = "/openRecommendAudit")
    @Override
    public void openRecommendAudit(Activity context, String cardFeedId, String toFeedId, int type,boolean isRecommendTa) {
        // setClass after the empty constructor targets the audit activity explicitly, the same as
        // the two-argument constructor used above.
        Intent intent = new Intent();
        intent.setClass(context, RecommendAuditActivity.class);
        // The names swap here: toFeedId is stored as feedId and cardFeedId as fromFeedId.
        intent.putExtra("feedId",toFeedId);
        intent.putExtra("fromFeedId",cardFeedId);
        intent.putExtra("type",type);
        intent.putExtra("isRecommendTa",isRecommendTa);
        context.startActivity(intent);
    }

}
