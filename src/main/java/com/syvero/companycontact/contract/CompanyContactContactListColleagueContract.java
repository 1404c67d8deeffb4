/*
 * MVP contract for the colleague list screen, which can show the full colleague tree or search
 * results within one card. The presenter takes a keyword together with a feedId, and the view
 * receives either Node trees through showDataView or flat TNPFeed results through
 * showSearchDataView, each tagged with that feedId. showDataView and showEmptyView also carry an
 * isNetWork flag, and closeLoadingDialog ends the loading state. Phone saving follows the same
 * setStaffSavePhone, savePhone, handleActivityResult order as the search contract.
 */
package com.syvero.companycontact.contract;

import android.content.Intent;

import com.syvero.companycontact.bean.Node;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 描述： 同事
 */
public interface CompanyContactContactListColleagueContract {
    interface Presenter extends IBasePresenter {

        /**
         * @param keyword 搜索内容
         * @param feedId
         */
        void setAddTextChangedListener(String keyword, String feedId);

        void loadData(String keyWord);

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

        /**
         * 设置刷新数据
         */
        void setRefreshFrameReceiver();
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 展示数据
         * @param mNodeList
         */
        void showDataView(List<Node> mNodeList, boolean isNetWork, String feedId, boolean showTittle);

        /**
         * 获取搜索内容
         */
        String getSearchText();

        /**
         * 展示空视图
         */
        void showEmptyView(boolean isNetWork);

        /**
         * 展示空视图
         */
        void showEmptyData();

        /**
         * 关闭加载动画框
         */
        void closeLoadingDialog();

        /**
         * This method takes flat TNPFeed items rather than Node objects, so search results arrive
         * without the company and department levels.
         */
        void showSearchDataView(List<TNPFeed> colleaguesByFeedId, String feedId);

    }
}
