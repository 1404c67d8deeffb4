/*
 * Declares how other modules open the two recommendation screens: a home list keyed by visitor and
 * visited feed ids, and an audit page.
 */
package com.syvero.toon.business.recommend.provider;

import android.app.Activity;

public interface IRecommendProvider {

    void openRecommendHomeActivity(Activity context, String visitFeedId, String beVisitFeedId
            , String appName, long instanceId, int aspect);

    void openRecommendAudit(Activity context, String cardFeedId, String toFeedId, int type, boolean isRecommendTa);
}
