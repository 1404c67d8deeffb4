/*
 * Contracts for a topic detail page. The Model loads subject content and a question list, and
 * obtainFeedList takes an already fetched question list and returns the same type, so it can be
 * chained after getQuestionList. It also adds questions and records a page view. The Presenter
 * also extends ShareContract, so it must supply both openShare overloads as well as paging, liking
 * and item clicks.
 */
package com.syvero.interact.contract;

import android.content.Intent;

import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailAddPVInput;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface TopicDetailContract {

    interface Model {
        Observable<TopicDetailSubjectContentOutput> getSubjectContent(TopicDetailInput target);
        Observable<TopicDetailQuestionListOutput> getQuestionList(TopicDetailInput target);
        Observable<TopicDetailQuestionListOutput> obtainFeedList(TopicDetailQuestionListOutput cardMessage);
        Observable<Boolean> addQuestion(TopicDetailInput target);
        /**
         * Page-view recording emits a String, unlike addQuestion, which emits a Boolean.
         */
        Observable<String> headlineAddPV(TopicDetailAddPVInput target);
    }

    interface View extends IBaseExtraView<Presenter>{

        void updateListView(List<ITopicDetailBean> list);

        void setDefaultEditView();

        void setDefaultTopBar();

        void setSendBtnClick(boolean isOK);

        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();

        /**
         * The position lets the View update a single row's like and comment counts instead of
         * redrawing the whole list.
         */
        void updateLikeComment(String content_id, int likeCount, int commentCount, int position);
    }

    /**
     * Extending ShareContract adds both openShare overloads to this Presenter's required methods.
     */
    interface Presenter extends IBasePresenter, ShareContract{

        void initData(Intent intent);
        void pullDownList();
        void getPullUpList();
        void loadData();
        void addQuestion(TopicDetailInput target);
        void getLikeCommentNum(String content_id);
        /**
         * Has the same signature as the View method, so the Presenter can pass the values straight
         * through to it.
         */
        void updateLikeComment(String content_id, int likeCount, int commentCount, int position);
        /**
         * android.view.View is spelled out in full because the nested View interface hides the
         * simple name.
         */
        void doLike(android.view.View view, String content_id, int cardType, TopicDetailQuestionListOutput.QuestionOutput questionOutput);
        void clickItem(int position, ITopicDetailBean bean);
    }
}
