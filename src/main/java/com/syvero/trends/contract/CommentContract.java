/*
 * Defines the view, presenter and model roles for a paged comment list with a send box that can
 * attach a picture. The model returns comments as an RxJava Observable of CommentItemBean lists.
 * It also has two methods that take a list of shown items and report back a list of the same type
 * through a ModelListener. Sending reuses the AddCommentInput and DoAndCancelFollowBean types that
 * AddCommentContract uses.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;

import java.util.List;

import rx.Observable;

public interface CommentContract {
    public interface View extends IBaseView<Presenter> {
        Activity getActivity();

        void hideDialog();

        void updateDataList(List<CommentItemBean> data);

        void setSendBtnEnable(boolean flag);

        void notifyDataIsNull();

        void notifyNoMoreData();

        void showInputImage(Bitmap bitmap);

        void showDialog();

        void showToast(String message);

        void setNullEditText();

        void refreshEmoji();

        void dismissPictureDialog();
    }

    public interface Presenter extends IBasePresenter<View> {
        void getPullUpList();

        void getPullDownList();

        void openAlbum();

        void takePhoto();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void addComment(String content);

        /**
         * Takes two paths in one call, a picture path and a thumbnail path; isPicturePathEmpty and
         * deleteSelectedPic are declared next to it over the same selection.
         */
        void setPicturePath(String picPath, String thumbPath);

        boolean isPicturePathEmpty();

        void deleteSelectedPic();

        void downLoadEmoji();

        /**
         * Declared as a pair with unRegisterEmojiReceiver, so callers should balance each register
         * with one unregister.
         */
        void registerEmojiReceiver();

        void unRegisterEmojiReceiver();

        void setBackData();

    }

    public interface Model {
        Observable<List<CommentItemBean>> getDataList(CommentInput commentInput);

        /**
         * Both feed-info methods report through a ModelListener callback instead of returning an
         * Observable like the other two model methods.
         */
        void getFeedInfos(List<CommentItemBean> feedsShow, ModelListener<List<CommentItemBean>> getFeedInfoListener);

        void getToFeedInfos(List<CommentItemBean> feedsShow, ModelListener<List<CommentItemBean>> getFeedInfoListener);

        Observable<DoAndCancelFollowBean> sendComment(AddCommentInput addCommentInput);
    }
}
