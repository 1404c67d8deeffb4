/*
 * Declares a forum search contract: the presenter loads or searches forums by type, keyword and
 * forum id, filters a list by name and opens a chosen forum, and the view shows matches with their
 * keyword.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumSearchContract {

    interface View extends IBaseExtraView<Presenter> {

        void showSearchListViewData(List<MyForumBean> forumList, String keyword);
    }

    interface Presenter extends IBasePresenter {

        void loadData(int type, String keyword, String forumId, boolean isSearch);

        void loadSearchData(String feedId, String name, List<MyForumBean> forumList);

        void openFeed(MyForumBean item);
    }
}
