/*
 * Covers the view, presenter and model for the forum discovery screen. The model loads categories,
 * banners and the forums of one category as Observables. The presenter turns a category into paged
 * list requests, handles search, create, join and enter actions, and opens web links. The view
 * renders categories, banners and list pages, refreshes single rows and reports when refresh or
 * loading is complete.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumDiscoveryContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 返回的分类列表
         *
         * @param list
         */
        void setClassifyView(List<ForumDiscoveryClassifyBean> list);

        /**
         * 返回的数据
         *
         * @param pageIndex
         * @param listSize
         */
        void setForumListView(int pageIndex, int listSize);

        void onRefreshComplete();

        void showNoNetView();

        /**
         * Updates the single row at currentPosition with the given forum rather than redrawing the
         * whole list.
         */
        void PartialRefresh(int currentPosition, MyForumBean forum, int type);

        void LoadCompleted();

        void setBannerView(List<BannerBean> bannerList);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 获取分类
         */
        void getForumClassify();

        /**
         * 根据分类名称获取列表数据
         *
         * @param forumDiscoveryClassify
         * @param pageIndex
         * @param pageSize
         */
        void getForumListData(final ForumDiscoveryClassifyBean forumDiscoveryClassify, final int pageIndex, final int pageSize);

        /**
         * 获取广告
         */
        void getBannerData();

        /**
         * 跳转到搜索模块
         */
        void JumpSearchModule();

        /**
         * Takes module and protocol strings together with the URL, not a URL alone.
         */
        void jumpHtml(String url, String module, String protocol);

        /**
         * 创建论坛
         */

        void CreateForum();

        /**
         * 点击加入论坛，
         *
         * @param forum
         */
        void JoinForum(MyForumBean forum);

        /**
         * 进入论坛
         *
         * @param forum
         */
        void EnterIntoForum(MyForumBean forum);

        /**
         * Overloads getForumListData: this form takes a position and returns the loaded forums
         * directly, while the three-argument form starts a request and returns nothing.
         * setForumListView gives the view only a page index and size, so the view reads the rows
         * from here.
         */
        List<MyForumBean> getForumListData(int currentPosition);

        void RegisterReceiver();
    }

    interface Model {
        Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(ClassifyOfDataRequest forumClassifyDetails);

        Observable<ForumDiscoveryClassifyResponse> getClassifyData();

        /**
         * Unlike the other two calls, this one takes no request object.
         */
        Observable<List<BannerBean>> getBannerList();
    }


}
