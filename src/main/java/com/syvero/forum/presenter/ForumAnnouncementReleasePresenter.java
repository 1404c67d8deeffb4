/*
 * Validates and submits a forum announcement for one feed, then closes the hosting activity on
 * success. rightButtonClick checks feedId, title and content in that order, showing a prompt and
 * stopping at the first failure. Only when all checks pass does it show the loading dialog and
 * send the form through GroupModel on the io scheduler, with callbacks delivered on the main
 * thread. dealRightColor tints the send button using the same title and content thresholds.
 * onDestroyPresenter clears the view and cancels pending requests, and every callback guards on
 * the view being null.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGroupAfficheInputForm;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.utils.StrUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAnnouncementReleasePresenter implements ForumAnnouncementReleaseContract.Presenter {

    private ForumAnnouncementReleaseContract.View mView;
    private ForumAnnouncementReleaseContract.Model mModel;
    /**
     * Checked first in rightButtonClick: when empty, sending stops with the network-error prompt
     * before the title or content are looked at.
     */
    private String feedId;
    private CompositeSubscription mSubscription;

    private String cardId;
    private Context mContext;


    public ForumAnnouncementReleasePresenter(ForumAnnouncementReleaseContract.View view, String cardId, String feedId) {
        mView = view;
        this.cardId = cardId;
        this.feedId = feedId;
        // Taken from the view once; the success callback casts it to Activity to set the result
        // and finish, so the view must be hosted by an Activity.
        mContext = mView.getContext();
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void rightButtonClick(String title,String content) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.forum_net_error_try_again));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_title_empty));
            return;
        }

        // Titles shorter than 4 by StrUtils.getLength are rejected; dealRightColor uses the same
        // 4, so the button tint agrees with this check.
        if (StrUtils.getLength(title) < 4) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_title_input_number));
            return;
        }

        if (StringMatchUtil.isIllegalWord(title)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_title_illegal));
            return;
        }

        // Content only needs to be non-empty, which matches the contentlength > 0 test in
        // dealRightColor.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_content_empty));
            return;
        }

        if (StringMatchUtil.isIllegalWord(content)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_content_illegal));
            return;
        }

        // The dialog is dismissed only from the callbacks.
        mView.showLoadingDialog(true);
        releaseGroupAnnouncement(title,content);
    }

    @Override
    public void onDestroyPresenter() {
        // Fields are cleared first, so any callback that still arrives sees a null mView and does
        // nothing.
        mContext = null;
        feedId = null;
        mView = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void releaseGroupAnnouncement(String title,String content) {
        TNPGroupAfficheInputForm input = new TNPGroupAfficheInputForm();
        input.setFeedId(feedId);
        input.setTitle(title);
        input.setContent(content);

        // onNext is ignored, so success is judged by onCompleted alone; the dialog and toasts are
        // touched on the main thread.
        Subscription subscription = mModel.createGroupAnnouncement(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // The result -1 equals Activity.RESULT_OK and is sent with an empty Intent
                        // before the activity closes.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showOkToast(mContext.getResources().getString(R.string.announcement_send_success));
                            ((Activity) mContext).setResult(-1, new Intent());
                            ((Activity) mContext).finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // -1 shows the network-error prompt, 102201 the data-anomaly
                                // prompt, and any other RxError code the send-failure toast.
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.forum_net_error_try_again));
                                }else if (rxError.errorCode == 102201){
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getResources().getString(R.string.announcement_data_anomaly));
                                } else {
                                    ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                                }
                            }
                        } else if (mView != null) {
                            // Errors that are not RxError get the same send-failure toast as an
                            // unrecognised code.
                            mView.dismissLoadingDialog();
                            ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void dealRightColor(int titleLength, int contentlength) {
        // Example: title length 4 with content length 1 gives c1; title length 3, or content
        // length 0, gives c5.
        if (titleLength>=4&&contentlength>0){
            mView.setRightColor(R.color.c1);
        }else {
            mView.setRightColor(R.color.c5);
        }
    }
}
