/*
 * Three-part contract for the notice list. The Model emits all notice items as one List through an
 * rx Observable. loadNoticeItems is the Presenter's single entry point for that load. The View
 * brackets the load with showLoading and hideLoading and receives the data through setNoticeItems.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;

import java.util.List;

import rx.Observable;

public interface NoticeListContract {

    interface Model {
        /**
         * 获取公示列表
         */
        Observable<List<NoticeItem>> loadNoticeItems();
    }

    /**
     * This View is typed on NoticeListContract.Presenter
     * declared below.
     */
    interface View extends IBaseView<Presenter> {
        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 展示数据
         */
        void setNoticeItems(List<NoticeItem> data);


    }

    interface Presenter extends IBasePresenter {

        void loadNoticeItems();
    }
}
