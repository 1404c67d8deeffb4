/*
 * Declares a contract for a forum overview. The presenter loads forum data and comment counts and
 * opens the forum, comment, topic and create-forum pages. The view shows comment info, the forum
 * list or an empty state. The model returns forum levels and comment counts as RxJava 1
 * Observables.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface MyForumContact {

    interface View extends IBaseExtraView<Presenter> {

        void setCommentView(MyForumDataBean forumDataBean);

        void setForumListView(List<MyForumBean> forumList);

        void setEmptyDataView();
    }

    interface Presenter extends IBasePresenter {

        void getData();

        void JumpMyForum(MyForumBean forumBean);

        void JumpMyComment();

        void JumpCreateForum(String feedId);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void RegisterReceiver();
        void getCommentCount();

        void JumpMyTopic();
    }

    interface Model {

        /**
         * Takes a forum list with the feed id and returns a list of the same bean type.
         */
        Observable<List<MyForumBean>> getMyForumLevel(String feedId, List<MyForumBean> forumList);

        Observable<MyForumLevelResponse> getForumLevel(String feedId);

        Observable<MyForumDataBean> getCommentCount();

    }
}
