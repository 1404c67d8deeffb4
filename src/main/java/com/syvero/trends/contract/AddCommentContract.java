/*
 * Defines the view, presenter and model roles for writing a comment or reply that may carry an
 * image. The presenter is typed to this View. The model turns each AddCommentInput into an RxJava
 * Observable of DoAndCancelFollowBean.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;

import rx.Observable;

public interface AddCommentContract {
    public interface View extends IBaseView<Presenter> {
        Activity getActivity();

        void showInputImage(Bitmap bitmap);

        void showToast(String message);

        ImageView getImageView();

        void finishWithAnim();

        void showDialog();

        void hideDialog();

        void showCancelDialog();
    }

    public interface Presenter extends IBasePresenter<View> {

        void addComment(String content);

        void replyComment(String content, String listenCommentId);

        void openAlbum();

        void setPicPathToNull();

        void clickCancelDialogSureBtn();

        void clickCancelDialogCancelBtn();

        void takePhoto();

        /**
         * Declared on the presenter so the view can pass the raw Activity result triple to it
         * unchanged, leaving the presenter to decide which request codes it acts on.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void previewPhoto();
    }

    public interface Model {
        Observable<DoAndCancelFollowBean> sendComment(AddCommentInput input);
    }
}
