/*
 * Defines the three roles of the add-comment screen. The View exposes its activity, image view,
 * dialogs and toasts. The Presenter takes text, camera and album input, plus forwarded activity
 * results. The Model sends an AddCommentInput and returns an rx Observable of
 * DoAndCancelFollowBean.
 */
package com.syvero.interact.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvero.interact.trends.bean.DoAndCancelFollowBean;
import com.syvero.interact.trends.bean.input.AddCommentInput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface AddCommentContract {



    interface Presenter extends IBasePresenter<View>{//View层、Model层与Presenter层之间的继承关系

        void takePhoto();

        void openAlbum();

        void addComment(String content);

        void setPicPathToNull();

        void previewPhoto();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickCancelDialogSureBtn();

        void clickCancelDialogCancelBtn();

        void replyComment(String commentId, String replyId);
    }

    /**
     * View and Presenter are typed against each other through IBaseView<Presenter> and
     * IBasePresenter<View>, so each side is bound to this contract's counterpart rather than to
     * any presenter or view.
     */
    interface View extends IBaseView<Presenter>{//View层（Activiry or Fragement）

        void showToast(String toast);

        Activity getActivity();

        ImageView getImageView();

        void showCancelDialog();

        void finishWithAnim();

        void showInputImage(Bitmap bitmap);

        void showDialog();

        void hideDialog();
    }

    interface Model {
        Observable<DoAndCancelFollowBean> sendComment(AddCommentInput input);
    }
}
