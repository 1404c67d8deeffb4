/*
 * Defines the view, presenter and model contract for a rich-content detail screen that shows a
 * feed post with its content items, likes, comments and read receipts. The View is typed with its
 * Presenter and receives data through setters. The Presenter receives user actions such as liking,
 * commenting, deleting and opening media. The Model turns each request bean into an RxJava
 * Observable of the matching result bean. Each feature spans all three layers: liking, for
 * example, runs doZan or cancelZan on the Presenter, doLike or cancelLike on the Model and
 * resetZan on the View.
 */
package com.syvero.interact.trends.contract;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.CommentResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.interact.trends.bean.ReadReceiptInput;
import com.syvero.interact.trends.bean.ReadReceiptListResult;
import com.syvero.interact.trends.bean.ReadReceiptResult;
import com.syvero.interact.trends.bean.SaveReadInput;
import com.syvero.interact.trends.bean.SaveReadReceiptResult;
import com.syvero.interact.trends.bean.TrendsDeleteInput;
import com.syvero.interact.trends.bean.TrendsDeleteResult;
import com.syvero.interact.trends.bean.TrendsGetDetailInput;
import com.syvero.interact.trends.bean.TrendsGetDetailResult;
import com.syvero.interact.trends.bean.TrendsLikeInput;
import com.syvero.interact.trends.bean.TrendsLikeResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.Feed;

import java.util.List;

import rx.Observable;

public interface RichDetailContract {
    interface View extends IBaseExtraView<Presenter> {

        void setFeedData(Feed bean);

        /**
         * Overload of setFeedData that also passes a creation time; setCreateTime below sets that
         * value on its own.
         */
        void setFeedData(Feed mFeedBean, Long createTime);

        void setCreateTime(Long createTime);

        void setDetailData(List<ContentBean> contentBeanList);

        void setFavourData(List<FavourResultBean> favourResultBeans);

        void setFavourCount(int count, int num);

        void setFavourCount(int count);

        void setCommentData(List<CommentItemBean> commentResultBeans);

        void setCommentCount(int count);

        /**
         * 添加列表底部视图
         */
        void addFootView(android.view.View footView);

        /**
         * 滚动到头部
         */
        void scrollToHeader();

        void deleteItemComment();

        void showEmptyView(boolean show);

        void addButtomToolBar(android.view.View view);

        /**
         * These getters hand out the screen's list and container groups, so the other side of the
         * contract can place views in them without knowing the layout, as addFootView and
         * addButtomToolBar do.
         */
        ListView getHeaderListView();

        Presenter getPresenter();

        ViewGroup getHeaderView();

        ViewGroup getFeedView();

        ViewGroup getButtomToolBarContainer();

        /**
         * 重置赞的文字
         */
        void resetZan(final boolean isZan, final boolean isNeedAnimation);

        /**
         * Reports back to the screen, as a success flag, whether sending a comment worked.
         */
        void onSendCommentState(final boolean isSuccess);

        void registerOnItemClickListener(boolean isRegister);

        /***********富媒体阅读回执 start***************/
        void setReadButtonVisible(boolean visible);

        /**
         * The read receipt setters cover the visibility of the read button and list, the count, a
         * percentage already formatted as a String, the list rows and the button's checked state.
         */
        void setReadListVisible(boolean visible);

        void setReadCount(int readCount);

        void setReadPercent(String readPercent);

        void setReadListData(List<ReadReceiptListResult> data);

        void setReadButtonChecked(boolean checked);

        /***********富媒体阅读回执 end***************/

        /**
         * 控制分享/删除按钮是否显示
         */
        void isShowDelBtn(boolean isShow);

        void isFavourHave(boolean isFavourHave);

        /**
         * 回复评论
         */
        void openReplayCommentView(CommentItemBean item);

        void setLocation(String location, final String placeName);

        ViewGroup getScrollHeaderView();

        ViewGroup getFixHeaderView();
    }

    /**
     * Receives user actions from the detail screen; onActivityResult is declared here so that
     * results from screens it opens can be handed to it.
     */
    interface Presenter extends IBasePresenter {
        void openVideo(ContentBean bean);

        /**
         * 打开大图
         *
         * @param list         富媒体数据集合
         */
        void openPhotoPreViewActivity(List<ContentBean> list, int currentIndex);

        /**
         * 打开视频
         */
        void openVideo(ContentBean bean, android.view.View image);

        /**
         * 初始数据化
         */
        void initData(Intent dataIntent);

        void doZan();

        void cancelZan();

        void addComment(String feedId, String text, List<ImageItem> selectImages, CommentItemBean itemBean);

        void openShare(android.view.View view);

        void clickBack();

        void clickRightBtn();

        void clickCommentBtn();

        void loadDataMore(int type);

        /**
         * commentDelete lines up with deleteComment on the Model, and delete lines up with
         * deleteTrends; each Model call takes its own input bean.
         */
        void commentDelete(String commentId);

        void openMap(final String latitude, final String longitude);

        void delete();

        void pressLongCommentItem(CommentItemBean item);

        void openFrame();

        void replyComment(CommentItemBean item);

        /********富媒体 阅读回执 start********/
        void doRead();

        /********富媒体 阅读回执 end********/

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Each method takes a request bean and returns an RxJava Observable of its result bean,
     * leaving subscription to the caller.
     */
    interface Model {

        Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input);

        Observable<CommentResult> getCommentList(CommentInput input);

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input);

        Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input);
        /**
         * 添加赞
         */
        Observable<TrendsLikeResult> doLike(TrendsLikeInput bean);

        Observable<TrendsLikeResult> cancelLike(TrendsLikeInput bean);

        /********富媒体 阅读回执 start********/
        Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput input);
        /**
         * Pairs with saveReadReceipt: that call stores a read receipt, and this one fetches the
         * receipt list for an rss id.
         */
        Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput input);
        /********富媒体 阅读回执 end********/

    }
}
