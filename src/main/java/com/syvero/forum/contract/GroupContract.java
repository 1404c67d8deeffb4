/*
 * Declares a group content feed contract. The presenter pulls the newest list, loads older pages,
 * creates content and supplies the feed id, forum id and item click listener. The model fetches
 * content lists as an RxJava 1 Observable and returns the group's ContentGroupInfo directly. The
 * view receives whole lists, appended pages, in-place updates for likes, comments, elite flags and
 * deletions, loading start and end, and whether more pages remain.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface GroupContract {

    interface View extends IBaseExtraView<Presenter> {

        void loadStart();

        void loadEnd();

        /**
         * updateList is overloaded: one form takes a boolean saying whether the list is new, and
         * the other takes an int category. A call resolves by the type of its second argument.
         */
        void updateList(List<TrendsHomePageListItem> feedList, boolean isNew);

        void updateList(List<TrendsHomePageListItem> feedList, int category);

        void updateLikeComment(List<TrendsHomePageListItem> idList);

        void updateElite(String eliteFlag, List<TrendsHomePageListItem> idList, int hotFlag);

        /**
         * Passes groupSum with the removed items, so the view receives a count together with the
         * deletion.
         */
        void updateDelete(List<TrendsHomePageListItem> idList, int groupSum);

        void updateListAdded(List<TrendsHomePageListItem> feedList, int category);

        void setAdapterVisitFeedId();

        Activity getCurrentActivity();

        RecyclerView getRecyclerview();

        boolean isScrollTop();

        void setRightBtnShowState(boolean istrue);

        /**
         * Tells the view whether more pages remain after a load finishes.
         */
        void complete(boolean hasMore);

        void getGroupTypeData(List<TopicTypeListBean> typeList);

        void addGroupData(String topicType);

        //刷新置顶和问答
        void onRefreshHeaderTopData();
    }

    interface Presenter extends IBasePresenter {

        void pullDownList();

        void getPullUpList();

        void createContent();

        String getFeedId();

        String getForumId();

        OnTrendsItemClickListener getListener();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input);

        ContentGroupInfo getGroupInfo();
    }
}
