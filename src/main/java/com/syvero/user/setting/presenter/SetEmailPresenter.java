/*
 * Validates an email address, then submits it with the stored user id through SettingModel and
 * reports the outcome on the view. setEmail is the entry point: checkEmail and checkEmailIsLegal
 * decide between a hint, a toast or the request made by updateEmail. A successful reply, and also
 * error code 104046, shows the same prompt dialog; confirming it saves the email and an email flag
 * in SharedPreferencesUtil, sets RESULT_OK and finishes the activity. getEmail and getEmailStatus
 * only read those cached preferences. onDestroyPresenter cancels the shared CompositeSubscription
 * and drops the view.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserUpdateEmailInput;
import com.syvero.user.setting.contract.SetEmailContract;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.Resolve;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SetEmailPresenter implements SetEmailContract.Presenter {

    private SetEmailContract.View mView;

    private SetEmailContract.Model mModel;

    private CompositeSubscription mSubscription;

    public SetEmailPresenter(SetEmailContract.View mView) {
        this.mView = mView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void updateEmail(final String email) {
        mView.showLoadingDialog(true);
        TNPUserUpdateEmailInput tnpUserChangeEmailInputForm = new TNPUserUpdateEmailInput();
        tnpUserChangeEmailInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpUserChangeEmailInputForm.setValue(email);

        Subscription subscription = mModel.setEmail(tnpUserChangeEmailInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Code 104046 is handled like success, with the same dialog and
                                // the same save-and-finish on confirm. Code 104041 fills the email
                                // into the email_already_used text, and other RxError codes use
                                // ErrorCodeUtil's message. Any other Throwable only closes the
                                // dialog.
                                if (rxError.errorCode == 104046) {
                                    new DialogUtilRouter().showDialogTwoBtn(mView.getContext(),
                                            mView.getContext().getResources().getString(R.string.prompt), mView.getContext().getResources()
                                                    .getString(R.string.email_already_send), "", mView.getContext().getString(R.string.confirm)).call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer data) {
                                            // The dialog reports the tapped button as an Integer;
                                            // only 1 stores the email and finishes, and any other
                                            // value leaves the screen open.
                                            if (data == 1) {
                                                SharedPreferencesUtil.getInstance().putIsEmail(true);
                                                SharedPreferencesUtil.getInstance().putUserEmail(email);
                                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                                ((Activity) mView.getContext()).finish();
                                            }

                                        };
                                    });
                                } else if (rxError.errorCode == 104041) {
                                    mView.showToast(String.format
                                            (mView.getContext().getResources().getString(R.string.email_already_used), email));
                                } else {
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            new DialogUtilRouter().showDialogTwoBtn(mView.getContext(),
                                    mView.getContext().getResources().getString(R.string.prompt), mView.getContext().getResources()
                                            .getString(R.string.email_already_send), "", mView.getContext().getString(R.string.confirm)).call(new Resolve<Integer>() {
                                @Override
                                public void call(Integer data) {
                                    if (data == 1) {
                                        SharedPreferencesUtil.getInstance().putIsEmail(true);
                                        SharedPreferencesUtil.getInstance().putUserEmail(email);
                                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                        ((Activity) mView.getContext()).finish();
                                    }
                                };
                            });
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     *
     * @param email
     * 0:正确
     * 1:email为空
     * 2:email不合法
     * @return
     */
    private int checkEmail(String email) {
        int emailNumber = 0;
        if (TextUtils.isEmpty(email)) {
            emailNumber = 1;
        } else if (!checkEmailIsLegal(email)) {
            emailNumber = 2;
        }
        return emailNumber;
    }

    @Override
    public void setEmail(final String email) {
        int error = checkEmail(email);
        if(error == 0){
            updateEmail(email);
        } else {
            // Code 1 puts the email_input_empty text in the field hint, and code 2 shows
            // set_safe_email_illegal as a toast. Only codes 1 and 2 reach this switch.
            switch (error){
                case 1:
                    mView.setEmailHint(mView.getContext().getString(R.string.email_input_empty));
                    break;

                case 2:
                    mView.showToast(mView.getContext().getString(R.string.set_safe_email_illegal));
                    break;
            }
        }
    }

    /**
     * 验证邮箱合法性
     *
     * @param email
     * @return
     */
    private boolean checkEmailIsLegal(String email) {
        // The local part allows letters, digits, underscore, hyphen and dot. After the @ comes
        // either a bracket with three dotted groups of 1 to 3 digits, or one or more labels each
        // ending in a dot. Then come 2 to 4 letters or 1 to 3 digits and an optional closing
        // bracket. matches() needs the whole string to fit, so "user@host" fails for lack of a
        // dotted label.
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Reads the cached address from preferences, with no network call.
     */
    @Override
    public String getEmail() {
        return SharedPreferencesUtil.getInstance().getUserEmail();
    }

    @Override
    public String getEmailStatus() {
        return SharedPreferencesUtil.getInstance().getUserEmailStatus();
    }

    @Override
    public void onDestroyPresenter() {
        // The observers check mView for null before touching it; unsubscribing cancels any pending
        // update.
        if(mView != null){
            mView = null;
        }
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
