/*
 * MVP contract for the customer search screen. The presenter turns keywords into PublicNode groups
 * of customer items for showDataView, or calls showEmptyView instead. setSelectedListItem opens a
 * chosen result.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CustomerEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface CompanyContactCustomerSearchContract {
    interface Presenter extends IBasePresenter {


        void setAddTextChangedListener(String keyword);

        /**
         * 设置搜索的个人卡，跳转页面
         * @param normalCardItem
         */
        void setSelectedListItem(TNPCustomerCardItem normalCardItem);

        void loadData(String keyWord);
    }

    interface View extends IBaseView<Presenter> {

        /**
         * 展示数据
         * @param mNodeList
         */
        void showDataView(List<PublicNode<TNPCustomerCardItem>> mNodeList, String keyword);

        /**
         * 展示空视图
         */
        void showEmptyView();


        /**
         * Clicks arrive as a CustomerEntity, while setSelectedListItem takes a
         * TNPCustomerCardItem, so a clicked entity is not yet in the form the presenter accepts.
         */
        void onItemClick(CustomerEntity normalCard, int position, android.view.View view);
    }
}
