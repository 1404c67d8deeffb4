/*
 * Presenter for the screen that edits a friend's remark name. checkRemark validates the new name
 * and closes the screen when nothing changed. Otherwise saveFriendRemark sends the update on the
 * io scheduler. On success it hands the name back to the caller as the activity result, passes it
 * to the relationship, feed-relation and message modules, and closes the screen.
 * onDestroyPresenter drops the view and models and unsubscribes pending requests, so after it no
 * other method may be called.
 */
package com.syvero.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.contact.R;
import com.syvero.contact.contract.ContactFriendRemarkContract;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.contract.IContactNetworkModel;
import com.syvero.contact.router.FeedRelationModuleRouter;
import com.syvero.contact.router.MarkManageModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactFriendRemarkPresenter implements ContactFriendRemarkContract.Presenter {

    private ContactFriendRemarkContract.View mView;

    private IContactNetworkModel mContactNetworkModel;
    private IContactFriendDBModel mContactFriendDBModel;
    /**
     * Holds every request started here so that onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public ContactFriendRemarkPresenter(ContactFriendRemarkContract.View view, IContactNetworkModel mModel, IContactFriendDBModel mDBModel) {
        mView = view;
        mContactNetworkModel = mModel;
        mContactFriendDBModel = mDBModel;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void openGroupLabel(String myFeedId, String friendFeedId) {
        // The router opens the friend-group screen from the view's context, which must be an
        // Activity.
        new MarkManageModuleRouter().openFriendGroup((Activity) mView.getContext(), myFeedId, friendFeedId, 105);
    }

    @Override
    public void checkRemark(String myFeedId, String friendFeedId, String lastRemarkName, String newRemarkName) {
        // An empty name skips checkString, so if it differs from the last name it is sent as the
        // new remark. A non-empty name must pass checkString, which shows its own reason on
        // failure. For example, "  " is rejected as blank, while "Ann" when the last name was
        // already "Ann" just closes the screen without a request.
        if (TextUtils.isEmpty(newRemarkName) || checkString(newRemarkName)) {
            if (TextUtils.equals(newRemarkName, lastRemarkName)) {
                mView.finishActivity();
            } else {
                saveFriendRemark(myFeedId, friendFeedId, newRemarkName);
            }
        }
    }

    private void saveFriendRemark(String myFeedId, String friendFeedId, String newRemarkName) {
        mView.showLoadingDialog(true);
        TNPContactFriendInput tnpContactFriendInput = new TNPContactFriendInput();
        tnpContactFriendInput.setFeedId(myFeedId);
        tnpContactFriendInput.setFriendFeedId(friendFeedId);
        tnpContactFriendInput.setRemarkName(newRemarkName);
        // Both feed ids are needed for the update. If either is empty, the failure toast shows and
        // the screen stays open, while a network error shows the same toast and closes the screen.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)) {
            Subscription subscription = mContactNetworkModel.updateRemarkName(tnpContactFriendInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_change_fail));
                            mView.finishActivity();
                        }

                        @Override
                        public void onNext(Object o) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.set_success));
                            Intent intent = new Intent();
                            intent.putExtra("friendRemark", newRemarkName);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                            //同步SDK、toon-main关系模块备注数据
                            new RelationshipModuleRouter().setRemark(friendFeedId, myFeedId, newRemarkName);
                            //更新好友信息
                            new FeedRelationModuleRouter().updateFeedRemarkName(myFeedId, friendFeedId, newRemarkName);
                            // These module updates run only in onNext, after the server has
                            // accepted the new remark.
                            new MessageModuleRouter().updateFTSInfo(myFeedId, friendFeedId, newRemarkName, "2");
                            mView.finishActivity();
                        }
                    });
            mSubscription.add(subscription);
        } else {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_change_fail));
        }
    }

    private boolean checkString(String name) {
        // Spaces are removed only for these tests; the name is saved as typed, spaces included.
        if (TextUtils.isEmpty(name.replace(" ", "")) || name.contains("\n") || name.contains("\r\n")) {
            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_blank));
            return false;
        } else if (ContactToolUtil.isNumeric(name.replace(" ",""))) {
            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_num));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyPresenter() {
        if (null != mView) {
            mView = null;
        }
        if (mContactNetworkModel != null) {
            mContactNetworkModel = null;
        }
        if (mContactFriendDBModel != null) {
            mContactFriendDBModel = null;
        }
        // Unsubscribing stops pending callbacks, which would otherwise reach the mView that was
        // just set to null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
