/*
 * Declares how the recommend detail screen and its presenter talk: the presenter takes the launch
 * data and loads or submits the recommendation, and the view shows the feed, the reason text and
 * the right-button state.
 */
package com.syvero.toon.business.recommend.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

public interface RecommendAuditInfoContract {
    interface Presenter extends IBasePresenter{
        /**
         * RecommendAuditInfoPresenter reads the third argument as the recommend reason, whatever
         * it is called here.
         */
        void setIntentData(String instanceId, String feedId, String oppositeRelationId, String type, TNPFeed tnpFeed);
        void updateCardRecommend(String recommendReason, String relation_id);
        void addCardRecommend(String feedId, String recommendReason);
        void onBackPressed();
        void getFeedData();
    }

    interface View extends IBaseExtraView<Presenter>{
        void showToast(String toastMessage);
        void setInfo(TNPFeed tnpFeed);
        void setmComments(String string);
        void setRightButtonStatus(int status);
    }
}
