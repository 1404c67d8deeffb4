/*
 * Defines the view, presenter and model roles for a searchable list of TNPFeed contacts with list
 * sections and a per-feed not-follow list. The presenter extends a raw IBasePresenter with no view
 * type argument, while the view is typed to this Presenter through IBaseExtraView. Each model call
 * takes its own input bean and returns an RxJava Observable. The add and delete calls both yield
 * UpdateCardTrendsStatusBean, and the list call yields GetFeedNotAllowFollowBean.
 */
package com.syvero.trends.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.StatcssListInput;
import com.syvero.trends.bean.StatcssListOutput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;

import java.util.List;

import rx.Observable;

public interface ConcernRelationContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 设置list的角标
         *
         * @param groupId 角标
         */
        void setListSection(int groupId);

        void setContactData(List<TNPFeed> data);

        boolean isForSearch();

        /**
         * 通知list数据变化，根据数据情况显示相应的处理
         */
        void notifyDataStatus();

        void showToast(String message);

        /**
         * 业务结束，返回后台
         */
        void finishSelf();
    }

    interface Presenter extends IBasePresenter {
        void onTextChanged(String searchName);

        void initData(Intent paramsIntent);

        /**
         * Accepts a list of feed id strings, the same element type that the no-argument
         * getFeedNotFollowList returns.
         */
        void setNotFollowList(List<String> feedList);

        /**
         * Takes the section as a String, unlike the view's setListSection, which takes an int.
         */
        void setListSection(String section);

        List<TNPFeed> getData();

        /**
         * 添加免关注推荐
         */
        void addFeedNotFollow(String feedId);

        /**
         * 删除免关注推荐
         */
        void deleteFeedNotFollow(String feedId);

        /**
         * 获取免关注列表
         */
        void getFeedNotFollowList(String type);

        /**
         * Overloads the void getFeedNotFollowList(String) by argument count; this no-argument form
         * returns a List<String> instead of void.
         */
        List<String> getFeedNotFollowList();

        void attentionControl(String type);

        void getFriendByMyFeedId(String feedId);

        String getMyFeedid();
    }

    interface Model {
        Observable<StatcssListOutput> getComFeedList(StatcssListInput statcssListInput);

        Observable<UpdateCardTrendsStatusBean> addFeedNotFollow(AddFeedNotAllowFollowInput addFeedNotAllowFollowInput);

        Observable<UpdateCardTrendsStatusBean> deleteFeedNotFollow(DeleteFeedNotALlowFollowInput input);

        Observable<GetFeedNotAllowFollowBean> getFeedNotFollowList(GetFeedNotAllowFollowInput input);
    }
}
