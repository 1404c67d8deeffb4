/*
 * Declares the MVP contract for the rich trend detail screen: a Model whose calls each return an
 * rx Observable, a View of setters and container getters, and a Presenter of user actions. The
 * Model covers read receipts, likes, comments, detail loading and deletion. The View also exposes
 * its header, feed, toolbar and list containers, so other code can add child views to them.
 * Results reach the screen only through the View setters.
 */
package com.syvero.trends.contract;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentDeleteResult;
import com.syvero.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.trends.bean.CommentResult;
import com.syvero.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.trends.bean.ImageItem;
import com.syvero.trends.bean.ReadReceiptInput;
import com.syvero.trends.bean.ReadReceiptListResult;
import com.syvero.trends.bean.ReadReceiptResult;
import com.syvero.trends.bean.SaveReadInput;
import com.syvero.trends.bean.SaveReadReceiptResult;
import com.syvero.trends.bean.TrendsDeleteInput;
import com.syvero.trends.bean.TrendsDeleteResult;
import com.syvero.trends.bean.TrendsGetDetailInput;
import com.syvero.trends.bean.TrendsGetDetailResult;
import com.syvero.interact.trends.bean.TrendsLikeInput;
import com.syvero.trends.bean.TrendsLikeResult;

import java.util.List;

import rx.Observable;

public interface RichDetailContract {

    /**
     * Every call except setEntryType returns a cold rx Observable, so nothing runs until a caller
     * subscribes.
     */
    interface Model {

        Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput input);

        /**
         * doLike and cancelLike take the same TrendsLikeInput and both emit TrendsLikeResult, so
         * liking and unliking share one request and result shape.
         */
        Observable<TrendsLikeResult> doLike(TrendsLikeInput mTrendsLikeInput);

        Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput trendsDeteleInput);

        Observable<CommentResult> getCommentList(CommentInput commentInput);

        Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input);

        Observable<TrendsLikeResult> cancelLike(TrendsLikeInput mTrendsLikeInput);

        Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput trendsDetailsInput);

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput commentDeleteInput);

        /**
         * The only synchronous, non-Observable member of the Model; it returns nothing and takes a
         * plain String.
         */
        void setEntryType(String entryType);
    }

    /**
     * Because it extends IBaseExtraView parameterised with Presenter, the view is typed against
     * this contract's Presenter.
     */
    interface View extends IBaseExtraView<Presenter> {

        void setDetailData(TrendsGetDetailResult data);

        void setFavourData(List<FavourResultBean> favourResultBeanList);

        void setReadButtonChecked(boolean b);

        void setReadButtonVisible(boolean show);

        void setReadPercent(String percent);

        void setReadListData(List<ReadReceiptListResult> readList);

        void setReadCount(int unReadCount);

        void setReadListVisible(boolean isVisibility);

        void isFavourHave(boolean isHad);

        /**
         * Overloaded with setFavourCount(int): this form takes a count together with a total, the
         * other only a count.
         */
        void setFavourCount(int favourCount, int total);

        void setFavourCount(int count);

        /**
         * Overloaded with setFeedData(Feed); createTime is a boxed Long, so it can carry null,
         * unlike a primitive long.
         */
        void setFeedData(Feed mCardFeed, Long createTime);

        void setCommentData(List<CommentItemBean> commentData);

        void clearCommentData();

        void setCommentCount(int commentcount);

        void isShowDelBtn(boolean isShowDelBtn);

        void deleteItemComment();

        void setFeedData(Feed feed);

        void changeCommentInputLikeView(boolean isLike, boolean isAnim);

        void openReplayCommentView(CommentItemBean commentItem);

        void scrollToHeader();

        /**
         * Takes an int mode and an optional CommentItemBean, so one entry point covers inputs tied
         * to a comment and inputs that are not.
         */
        void showCommentInputView(int type, CommentItemBean commentItem);

        void addFootView(android.view.View view);

        void addButtomToolBar(android.view.View view);

        void dismissCommentInputView();

        /**
         * These getters hand out the screen's own containers; together with addFootView and
         * addButtomToolBar they let callers insert views built elsewhere.
         */
        ListView getHeaderListView();

        ViewGroup getHeaderView();

        ViewGroup getFeedView();

        //顶部不滚动的view
        ViewGroup getFixHeaderView();

        ViewGroup getButtomToolBarContainer();

        ViewGroup getScrollHeaderView();

        void registerOnItemClickListener(boolean isRegister);

        void resetZan(boolean isResetZan, boolean isZan);

        int getEditMode();

        void setCreateTime(Long createTime);

        void setLocation(String country, String name);

        /**
         * Every value, from the image and text to the colours, action and background, is passed in
         * this single call.
         */
        void showNoDataView(int resImg, String message, int resTextColor, int action, int resBackground);

        void onSendCommentState(boolean state);
    }

    /**
     * Presenter methods return nothing; any outcome is delivered back through the View setters.
     */
    interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickRightBtn();

        void doRead();

        void toGroup(String groupId);

        void delete();

        void openFrame();

        void openPhotoPreViewActivity(List<ContentBean> mListContentBean, int position);

        /**
         * Overloaded: one form also receives the Android view that was tapped, the other only the
         * content item.
         */
        void openVideo(ContentBean mContentBean, android.view.View view);

        void openVideo(ContentBean mContentBean);

        void openShare(android.view.View view);

        void cancelZan();

        void doZan();

        void clickCommentBtn();

        void doLikeTrend();

        void doShareTrend();

        void clickBack();

        /**
         * Besides the feed id, text and image list, it takes a CommentItemBean, the same type the
         * View passes to openReplayCommentView.
         */
        void addComment(String feedId, String comment, List<ImageItem> imageList, CommentItemBean TrendsCommentItem);

        void openFrameWithFeedId(String feedId);

        /**
         * Both the passive ids and a commentId are passed as Strings, along with the
         * CommentItemBean they relate to.
         */
        void commentFrameSend(String comment, String passiveFeedId, String passiveCommentId, String commentId, CommentItemBean commentItem);

        void commentFrameDelMine(String passiveCommentId, CommentItemBean commentItem);

        void replyComment(CommentItemBean SquareCommentItem);

        /**
         * Paging is driven by an int index supplied by the caller.
         */
        void loadDataMore(int index);

        void commentDelete(String commentId);

        void pressLongCommentItem(CommentItemBean itemData);

        void openMap(String countryCode, String latitude);

    }
}
