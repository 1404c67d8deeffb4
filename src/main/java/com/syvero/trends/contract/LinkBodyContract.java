/*
 * Defines the view, presenter and model roles for a detail screen of one shared item. The screen
 * has a feed header, a summary, comment and favour lists, a floating tab, and deletion of the item
 * or of one comment. The presenter extends a raw IBasePresenter together with IOpenFrame, and the
 * view is typed to it through IBaseExtraView. Each model call turns its input bean into an RxJava
 * Observable of the matching output bean.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.trends.bean.DeleteShareContentInput;
import com.syvero.trends.bean.DeleteShareContentOutput;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.TrendsShareContentInput;
import com.syvero.trends.bean.TrendsShareContentOutput;
import com.syvero.trends.interfaces.IOpenFrame;

import java.util.List;

import rx.Observable;

public interface LinkBodyContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * set the feed info
         *
         * @param feed
         */
        void setFeedInfo(TNPFeed feed);

        /**
         * set the comment Count
         *
         * @param num
         */
        void setCommentCount(final int num);

        /**
         * set the favour Count
         *
         * @param num
         */
        void setFavourCount(final int num);

        /**
         * set the summary data
         */
        void setSummaryData(String subject, String content, String titleIcon, Long sourceId);

        /**
         * 更新评论列表数据
         *
         * @param comments
         * @param commentType
         */
        void refreshCommentData(List<CommentItemBean> comments, String commentType);

        /**
         * 更新点赞列表数据
         *
         * @param favours
         */
        void refreshFavourData(List<FavourResultBean> favours);

        /**
         * 显示/隐藏浮动tab
         *
         * @param isvisible
         */
        void showOrHideTab(boolean isvisible);

        /**
         * 滚到列表到头部
         */
        void scrollToHeader();

        /**
         * 根据条件隐藏右上角MORE按钮
         *
         * @param isShow
         */
        void isShowRightBtn(boolean isShow);

        /**
         * 判断是否点赞过
         *
         * @param isFavour
         */
        void isFavourHave(boolean isFavour);

        /**
         * 弹出对话框删除动态
         */
        void showDelDialog();

        /**
         * 删除此条动态下评论列表某项数据
         */
        void deleteItemComment();

        /**
         * Takes an offset and a header x value as plain ints; this contract fixes no unit for
         * either.
         */
        void commentListScroll(int offset, int headerX);

        /**
         * Passes the whole empty state in one call: a drawable id, the text, a text size id, and
         * top and bottom margins, all as ints except the text.
         */
        void showNoDataView(int drawableId, String text, int textSizeId, int topMargin, int bottomMargin);
    }

    interface Presenter extends IBasePresenter, IOpenFrame {
        /**
         * deal click back
         */
        void clickBack();

        /**
         * deal click right btn
         */
        void clickRightBtn();

        /**
         * deal click comment btn
         */
        void clickCommentBtn();

        /**
         * deal click delete btn
         */
        void clickDelBtn();

        /**
         * deal dialog ok btn
         */
        void clickDelDialogSureBtn();

        /**
         * deal click share btn
         */
        void clickShare(android.view.View view);

        /**
         * load more data
         */
        void loadDataMore(int pageNum);

        /**
         * deal click location
         */
        void clickLocation();

        void clickImage(int position);

        void initDataFromFront(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onResume();

        void openFrame();

        @Override
        void openFrame(String feedId);

        void clickZanBtn(android.view.View view);

        void openH5Link();

        /**
         * Takes the Activity explicitly as an argument instead of getting it from the view.
         */
        void openLikeListActivity(Activity mActivity);

        void showCommentInputView(android.view.View view, CommentItemBean item);

        /**
         * Takes the two ids as strings, while the model's deleteComment takes a CommentDeleteInput
         * bean.
         */
        void deleteComment(String feedId, String replyId);

        void pressLongCommentItem(CommentItemBean item);

        void replyComment(CommentItemBean item);
    }

    interface Model {
        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput commentDeleteInput);

        Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput trendsShareContentInput);

        Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput shareContentInput);
    }
}
