/*
 * Contract for the nearby search screen: the presenter's getData takes a DiscoverySearchParam, and
 * the view receives each result list with its page number. Model declares no methods.
 */
package com.syvero.round.contract;

import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchParam;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface DiscoveryVicinitySearchContract {

    interface View extends IBaseView<Presenter> {
        void updateListView(List<DiscoveryListBean> listBeen, int pager);
    }

    interface Presenter extends IBasePresenter {
        void getData(DiscoverySearchParam tnpSearchInput);
    }

    interface Model {

    }
}
