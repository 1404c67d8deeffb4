/*
 * Contract for a content detail screen with comments and likes. The Presenter receives taps
 * (comment, like, share, image, location, delete, right button), long presses on comments and
 * forwarded activity results, and opens frames and H5 links. The Model wraps deleting a comment,
 * loading shared content by id and deleting shared content, each as an rx Observable. The View is
 * handed summary text, feed info, counts, and comment and favour lists, and shows or hides the
 * tab, right button and delete dialog.
 */
package com.syvero.interact.trends.contract;

import android.content.Intent;

import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.DeleteShareContentInput;
import com.syvero.interact.trends.bean.DeleteShareContentOutput;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.TrendsShareContentInput;
import com.syvero.interact.trends.bean.TrendsShareContentOutput;
import com.syvero.interact.trends.interfaces.IOpenFrame;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface LinkBodyContract {

    interface Presenter extends IBasePresenter, IOpenFrame {
        void deleteComment(String commentId, String replyId);
        void clickCommentBtn();
        void clickBack();
        void clickZanBtn(android.view.View v);
        void clickShare(android.view.View v);
        void replyComment(CommentItemBean object);
        void clickImage(int index);
        void clickLocation();

        /***************打开feed*******************/
        void openH5Link();
        void openFrame();

        @Override
        void openFrame(String feedId);

        void initDataFromFront(Intent intent);

        void pressLongCommentItem(CommentItemBean commentObject);

        void clickRightBtn();

        void loadDataMore(int type);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickDelBtn();

        void clickDelDialogSureBtn();
    }

    interface Model {

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput deleteInput);

        //获取分享后信息
        Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput input);

        //删除分享内容
        Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput input);
    }


    interface View extends IBaseExtraView<Presenter> {

        void setSummaryData(String title, String content, String src, Long publishTime);
        void setFeedInfo(TNPFeed feed);
        void setCommentCount(int count);
        void setFavourCount(int count);
        /**
         * The comment count arrives here as a String alongside the list, while setCommentCount
         * takes it as an int.
         */
        void refreshCommentData(List<CommentItemBean> list, String count);
        void refreshFavourData(List<FavourResultBean> favourList);
        void isFavourHave(boolean isHave);

        void scrollToHeader();
        void deleteItemComment();

        void showOrHideTab(boolean isShow);

        void isShowRightBtn(boolean isShow);

        void showDelDialog();
    }
}
