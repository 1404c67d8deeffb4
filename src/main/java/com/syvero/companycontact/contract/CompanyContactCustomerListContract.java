/*
 * MVP contract for the customer list, built the same way as the cooperative list. The presenter
 * loads or filters by keyword. The view receives PublicNode groups of customer items through
 * showDataView, or flat customer items through showSearchDataView.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CompanyContactCustomerListContract {
    interface Presenter extends IBasePresenter {
        void setAddTextChangedListener(String keyword);

        void loadData(String keyWord);

    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 展示数据
         *
         * @param mNodeList
         */
        void showDataView(List<PublicNode<TNPCustomerCardItem>> mNodeList, String keyword, boolean isNetWork);

        /**
         * 展示空视图
         */
        void showEmptyData();

        void closeLoadingDialog();

        void showSearchDataView(List<TNPCustomerCardItem> colleaguesByFeedId, String keyWord);
    }
}
