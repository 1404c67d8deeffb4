/*
 * Declares the roles for choosing a card. The Presenter loads data for an id and handles item
 * clicks, and the View shows feeds along with a separate list of checked flags.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface DoorGuardChooseCardActivityContract {
    interface Presenter extends IBasePresenter<View> {
        void initData(String cid);
        void onItemClick(int comId, boolean isCheck, String appId, String communityId, int entityType);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateData(List<TNPFeed> data, List<Boolean> isChecks);
        String getCurrentFeedId();
    }
}
