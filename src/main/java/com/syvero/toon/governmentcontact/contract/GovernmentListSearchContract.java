/*
 * MVP contract for the search results page. The presenter is told which item card type to watch
 * text changes for, answers with showDataView carrying TNPFeed results and a card type, or with
 * showEmptyDataView, and takes a chosen feed through setSelectedListItem.
 */
package com.syvero.toon.governmentcontact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 搜索结果 contract
 * */
public interface GovernmentListSearchContract {

    interface View  extends IBaseView<Presenter> {
        void showDataView(List<TNPFeed> tnpFeedList, String itemCardType);

        void showEmptyDataView();
    }

    interface Presenter  extends IBasePresenter{
        void setAddTextChangedListener(String itemCardType);

        void setSelectedListItem(TNPFeed feedSelected);

    }


}
