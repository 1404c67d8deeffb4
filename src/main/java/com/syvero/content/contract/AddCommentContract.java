/*
 * Ties the add-comment screen's view and presenter to each other through IBaseView<Presenter> and
 * IBasePresenter<View>. The presenter handles photo capture, album picking, preview and the cancel
 * dialog, receives camera and album results through onActivityResult, and submits through the
 * model's sendComment, an Observable emitting a DoAndCancelFollowBean.
 */
package com.syvero.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface AddCommentContract {

    interface View extends IBaseView<Presenter> {

        void showToast(String msg);

        /**
         * 显示正在上传弹出框
         */
        void showDialog();

        void showInputImage(Bitmap bitmap);

        void showCancelDialog();

        void hideDialog();

        void finishWithAnim();

        ImageView getImageView();

        Activity getActivity();
    }

    interface Presenter extends IBasePresenter<View> {

        void clickCancelDialogSureBtn();

        void takePhoto();

        void openAlbum();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void previewPhoto();

        void clickCancelDialogCancelBtn();

        void setPicPathToNull();

        void addComment(String mCommentCid);

        /**
         * A reply needs both the parent comment id and to_folder_id, while addComment takes only
         * one id.
         */
        void replyComment(String parentCommentId, String to_folder_id);
    }
    interface Model {
        Observable<DoAndCancelFollowBean> sendComment(AddCommentInput addCommentInput);
    }
}
