/*
 * MVP contract for the cooperative partner list. The presenter loads or filters by keyword. The
 * view shows the grouped PublicNode tree through showDataView or a flat list through
 * showSearchDataView, and both calls carry the keyword.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CompanyContactCooperativeListContract {
    interface Presenter extends IBasePresenter {
        void setAddTextChangedListener(String keyword);

        void loadData(String keyWord);
    }

    /**
     * This view extends IBaseExtraView, while the cooperative search view extends IBaseView.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 展示数据
         *
         * @param mNodeList
         */
        void showDataView(List<PublicNode<TNPCooperativeCardItem>> mNodeList, String keyword, boolean isNetWork);

        /**
         * 展示空视图
         */
        void showEmptyData();

        void closeLoadingDialog();

        void showSearchDataView(List<TNPCooperativeCardItem> cooperList, String keyWord);
    }
}
