/*
 * MVP contract for unit search, shaped like the list search contract but showing
 * GovernmentUnitInfo results. In addition, the presenter can add a unit by feed id, and the view's
 * backGovernmentList takes a feed id.
 */
package com.syvero.toon.governmentcontact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface GovernmentUnitSearchContract {

    interface View  extends IBaseView<Presenter> {
        void showDataView(List<GovernmentUnitInfo> tnpFeedList, String itemCardType);

        void showEmptyDataView();

        void backGovernmentList(String feedId);
    }

    interface Presenter  extends IBasePresenter{
        void setAddTextChangedListener(String itemCardType);

        void setSelectedListItem(TNPFeed feedSelected);

        void addUnit(String itemFeedId);

    }

}
