/*
 * Pairs a Presenter whose getRecommendData takes no arguments with a View that receives a list of
 * TNPGetListCardResult to show.
 */
package com.syvero.relationship.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.List;

public interface FriendAddContract {
    interface Presenter extends IBasePresenter {
        void getRecommendData();
    }

    interface View extends IBaseView<Presenter> {
        void showRecommendData(List<TNPGetListCardResult> list);
    }
}
