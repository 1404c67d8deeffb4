package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CooperEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * Search screen for cooperative contacts.
 */
public interface CompanyContactCooperativeSearchContract {
    /**
     * Presenter for cooperative search.
     */
    interface Presenter extends IBasePresenter {


        void setAddTextChangedListener(String keyword);

        /**
         * 设置搜索的个人卡，跳转页面
         *
         * @param normalCardItem
         */
        void setSelectedListItem(TNPCooperativeCardItem normalCardItem);

        /**
         * Runs the search for keyWord.
         */
        void loadData(String keyWord);

    }

    /**
     * The type argument is this contract's Presenter, so any implementing view is bound to the
     * cooperative search presenter.
     */
    interface View extends IBaseView<CompanyContactCooperativeSearchContract.Presenter> {

        /**
         * 展示数据
         *
         * @param mNodeList
         */
        void showDataView(List<PublicNode<TNPCooperativeCardItem>> mNodeList, String keyword);

        /**
         * 展示空视图
         */
        void showEmptyView();


        /**
         * Item clicks come back with a CooperEntity and the list position.
         */
        void onItemClick(CooperEntity entity, int position, android.view.View view);
    }
}
