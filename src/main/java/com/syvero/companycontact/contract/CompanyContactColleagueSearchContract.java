/*
 * MVP contract for the colleague search screen. The view passes typed keywords and selections to
 * the presenter, and the presenter answers with showDataView, giving the matching Node list and
 * the keyword, or with showEmptyView. Saving a phone is a call sequence: setStaffSavePhone
 * receives the item, position and view, then savePhone, which takes no arguments, acts on that
 * earlier input. handleActivityResult updates the local database after the system screen returns.
 */
package com.syvero.companycontact.contract;

import android.content.Intent;

import com.syvero.companycontact.bean.Node;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.List;

/**
 * 描述： 搜索
 */
public interface CompanyContactColleagueSearchContract {
    interface Presenter extends IBasePresenter {
        /**
         * @param keyword 搜索内容
         */
        void setAddTextChangedListener(String keyword);


        /**
         * 设置搜索的个人卡，跳转页面
         * @param staffCardItem
         */
        void setSelectedListItem(TNPStaffCardItem staffCardItem);


        /**
         * 设置保存手机
         */
        void setStaffSavePhone(Object object, int position, android.view.View view);
        /**
         * 保存手机
         */
        void savePhone();

        /**
         * 执行系统返回之后的在数据库中更新数据
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void loadData(String keyWord);
    }

    /**
     * IBaseView's type argument binds this view to the contract's own Presenter.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * 展示数据
         * @param mNodeList
         */
        void showDataView(List<Node> mNodeList, String keyWord);

        /**
         * 展示空视图
         */
        void showEmptyView();

        /**
         * 长按事件
         * @param feed
         */
        void onItemLongClick(TNPFeed feed, int position, android.view.View view);
    }
}
