/*
 * Contracts for the reply detail page of a topic question. The Model loads comments by rss id and
 * adds or deletes comments, with each write emitting a Boolean. It offers two obtainFeedList
 * overloads, one for comment lists and one for question lists. The Presenter pages the list, adds
 * and deletes comments and handles likes. It also builds a result Intent through getResult, while
 * the View shows replies and the comment count.
 */
package com.syvero.interact.contract;

import android.content.Intent;

import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailInput;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TopicReplayDetailContract {

    interface Model {

        Observable<TopicReplayDetailGetCommentListOutput> getCommentListByRssId(TopicDetailInput target);

        /**
         * The two obtainFeedList overloads differ only in their parameter type, and the compiler
         * picks one from the argument's declared type.
         */
        Observable<TopicReplayDetailGetCommentListOutput> obtainFeedList(TopicReplayDetailGetCommentListOutput cardMessage);

        Observable<TopicDetailQuestionListOutput> obtainFeedList(TopicDetailQuestionListOutput cardMessage);

        Observable<Boolean> addComment(TopicReplayDetailAddCommentInput target);

        Observable<Boolean> deleteComment(TopicReplayDetailDelCommentInput target);
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateListView(List<ITopicDetailBean> data);

        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();

        void setSendBtnClick(boolean isOK);

        void setDefaultEditView();

        /**
         * Called with the comment being answered, so the View can prepare a reply to it.
         */
        void replay(TopicReplayDetailGetCommentListOutput.CommentOutput comment);

        /**
         * Shows the comment count as a plain number.
         */
        void updateCommentCount(int count);

    }

    interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        void pullDownList();

        void getPullUpList();

        void clickItem(int position, ITopicDetailBean bean);

        /**
         * Takes the content id, the comment text and the sending user's own feed.
         */
        void addComment(String selfContentId, String commentComment, TNPFeed selfFeed);

        void loadData();

        /**
         * Supplies the Intent that the hosting screen can pass back as its result.
         */
        Intent getResult();

        void deleteComment(TopicReplayDetailAddCommentInput item);

        void clickRightBtn();

        /**
         * android.view.View is written out in full because the nested View interface hides the
         * simple name.
         */
        void doLike(android.view.View view, String contentId, int cardType, TopicDetailQuestionListOutput.QuestionOutput questionOutput);
    }
}
