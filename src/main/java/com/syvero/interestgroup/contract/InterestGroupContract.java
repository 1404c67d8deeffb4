/*
 * Groups the View, Presenter and Model roles for the interest group feature. View and Presenter
 * add nothing beyond their base interfaces. The Model declares two asynchronous calls whose
 * results come back through a ModelListener.
 */
package com.syvero.interestgroup.contract;

import com.syvero.interestgroup.bean.InterestGroupsRequestBean;
import com.syvero.interestgroup.bean.TNPInterestGroupsInputForm;
import com.syvero.interestgroup.bean.TNPInterestGroupsList;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

public interface InterestGroupContract {
    interface View extends IBaseExtraView<Presenter> {

    }

    interface Presenter extends IBasePresenter {

    }

    interface Model {
        /**
         * Results arrive as a TNPInterestGroupsList through the listener, not as a return value.
         */
        void obtainInterestGroups(TNPInterestGroupsInputForm inputForm, ModelListener<TNPInterestGroupsList> listener);

        /**
         * Same signature as the vicinity contract's Model, so one class can serve both.
         */
        void obtainSocialVicinity(InterestGroupsRequestBean requestBean, ModelListener<List<DiscoveryListBean>> modelListener);
    }
}
