/*
 * Declares the contract for the nearby-groups list. The presenter loads data by request count,
 * starts location, handles row clicks and refresh or load completion. The view receives each
 * result list together with the request count that produced it.
 */
package com.syvero.interestgroup.contract;

import com.syvero.interestgroup.bean.InterestGroupsRequestBean;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.List;

public interface InterestGroupVicinityContract {


    interface View extends IBaseExtraView<Presenter> {

        /**
         * Passes back the same requestCount given to findData, so the view can relate results to
         * the request that produced them.
         */
        void findDataResultOk(List<TNPInterestGroupInfo> list, int requestCount);
    }

    interface Presenter extends IBasePresenter {

        void findData(int requestCount);

        void startLocation();

        void onItemClick(int position);

        void onRefreshComplete();

        void onLoadComplete();

    }

    interface Model {
        /**
         * Results are delivered as DiscoveryListBean items through the listener.
         */
        void obtainSocialVicinity(InterestGroupsRequestBean requestBean
                , ModelListener<List<DiscoveryListBean>> modelListener);

    }

}
