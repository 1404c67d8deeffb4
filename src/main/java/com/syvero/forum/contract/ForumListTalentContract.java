/*
 * Groups the view, presenter and model roles for a ranked member list whose entries can be added
 * as friends. The model returns talent, manager and sign-in lists as RxJava 1 Observables, and the
 * presenter turns them into calls on the view. The view is bound to this Presenter type through
 * IBaseExtraView.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.bean.ForumManagerListBean;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.bean.ForumTalentListResponse;
import com.syvero.forum.bean.ManagerInfoRequest;
import com.syvero.forum.bean.TalentRequest;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumListTalentContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Keyed by universalId, so the view can update the single entry whose friend state changed
         * after addFriend.
         */
        void setFriendStatus(String universalId, boolean isFriend);

        void setRankingList(int type, List<ForumTalentListBean> talentListBean, String forumId);

        void showToast(String msg);

        void showNetErrorView();

        /**
         * Receives the list type as an int, the same kind of value that getData and updateFeedList
         * take.
         */
        void showEmptyDataView(int listType);
    }

    interface Presenter extends IBasePresenter {
        void getIntents(Intent intent);

        void getData(int type);

        void updateFeedList(int type);

        void addFriend(int position, ForumTalentListBean forumListBean);

        void openFrame(Activity context, String userId);

        void registerReceiver();
    }

    interface Model {
        Observable<ForumTalentListResponse> getTalentList(TalentRequest deleteForumMemberRequest);

        Observable<ForumManagerListBean> getForumManagerList(ManagerInfoRequest managerInfoRequest);

        Observable<ForumSignInListResponse> getSignInList(String forumId);
    }

}
