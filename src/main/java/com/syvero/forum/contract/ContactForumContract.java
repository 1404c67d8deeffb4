/*
 * Pairs a view and a presenter for a screen listing the user's forums with a keyword filter. The
 * presenter fetches forums for a search keyword and hands the view either a list plus the keyword
 * it matched, or a request to show the no-data or no-search-result state. List taps, forum
 * creation and opening the relation page are also routed through the presenter.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ContactForumContract {

    interface View extends IBaseExtraView<Presenter> {
        String getSearchKeyword();

        /**
         * The keyword comes back alongside the list, so the view can tell which search a given
         * list belongs to.
         */
        void showForumListView(List<MyForumBean> list, String searchKeyword);

        void showEmptyData();

        void showSearchEmpty();

        /**
         * 加入论坛
         */
        void onJoinForum();
    }

    interface Presenter extends IBasePresenter {

        /**
         * Same argument order as an Activity's onActivityResult, so the host can forward results
         * of screens started from here unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 获取论坛列表
         *
         * @param searchKeyword 搜索关键字
         */
        void getForumList(String searchKeyword);

        /**
         * 列表项点击
         *
         * @param myForumAdapter
         * @param position
         */
        void openListViewItem(MyForumAdapter myForumAdapter, int position);

        /**
         * 设置广播接收者
         */
        void setRegisterReceiver();

        /**
         * 查询关键字改变
         *
         * @param s 搜索内容
         */
        void onSearchText(String s);

        /**
         * 创建论坛
         */
        void createGroup();

        /**
         * 打开论坛关系页
         */
        void openForumRelationActivity();

    }
}
