/*
 * Defines the View, Presenter and Model roles for the screen that lists a group's topics within
 * one category. The Presenter loads rows through pullDownList and getPullUpList and asks the Model
 * for a GroupContentListOutput built from a GroupContentTypeListInput. It passes rows to the View
 * through the updateList overloads and reports pull and load states through complete, loadStart
 * and loadEnd. The Model returns RxJava 1 rx.Observable values, so results arrive only once the
 * presenter subscribes.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.GroupContentTypeListInput;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface GroupTopicTypeContentContract {
    interface View extends IBaseExtraView<Presenter> {

        Activity getCurrentActivity();

        void onGroupError(int errorCode);

        /**
         * The three updateList overloads differ only in their extra argument (an int position,
         * none, or a boolean clear), so the call site picks the behaviour by the overload it
         * calls.
         */
        void updateList(List<TrendsHomePageListItem> rows, int position);

        void updateList(List<TrendsHomePageListItem> rows);

        void updateList(List<TrendsHomePageListItem> rows, boolean clear);

        /**
         * 下拉刷新完成
         *
         * @param isFinish True, 上拉加载完成后主要讲加载视图改为点击查看更多
         *                 False,下拉刷新完成以后隐藏刷新视图
         */
        void complete(boolean isFinish);

        RecyclerView getRecyclerview();

        /**
         * 下拉刷新过程中，数据为空
         */
        void loadStart();

        /**
         * 上接刷新完成后
         */
        void loadEnd();

        /**
         * 删除一个列表
         */
        void updateDelete(List<TrendsHomePageListItem> rows, int position);

        //圈子类型列表点赞评论
        void updateLikeCommentView(GetLikeCommentNumOutPut data, int position);

        //精華
        void updateElite(String eliteFeedId, List<TrendsHomePageListItem> data, int position);

        //刷新评论点赞
        void updateLikeComment(List<TrendsHomePageListItem> dataBean);

        //设置下拉刷新状态
        void setPullEnable(boolean pullEnable);

        void setAdapterVisitFeedId();

        void showLoadDialog();

        void dismissLoadDialog();

        /**
         * Passes the viewer's own feedId and the membership flag in one call, so the view never
         * holds one without the other.
         */
        void setIsInGroupAndMyFeedId(String myFeedId,boolean isInGroup);
    }

    interface Presenter extends IBasePresenter {
        void initData();

        OnTrendsItemClickListener getListener();

        /**
         * 获取指定圈子下面主题的列表
         */
        void getPullUpList();

        void pullDownList();

        /**
         * 获取圈子id
         */
        String getForumId();

        /**
         * 获取feedId
         */
        String getFeedId();

        /**
         * Setter paired with getFeedId, so the feedId the presenter uses can be changed after
         * creation.
         */
        void setFeedId(String feedId);

        void getRelationWithForum();

        //发帖
        void createContent();

        /**
         * Takes the same three arguments as Activity.onActivityResult, so the view can pass its
         * results through unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        @Override
        void onDestroyPresenter();
    }

    interface Model {

        Observable<GroupContentListOutput> getGroupContentList(GroupContentTypeListInput input);

        /**
         * 获取圈子中的关系
         */
        Observable<PermissionBean> getRelationWithForum(String forumId);
    }
}
