/*
 * Runs the card application form: it reads the form from the view, checks the name and phone, and
 * submits it through the model. It then shows the server's reply in a dialog. The constructor
 * casts the view to a Context and registers itself with it, so the view must be that Context. The
 * submit response is kept in applyResult, which the dialog callback reads later when the user
 * confirms. onDestroyPresenter drops the view and cancels pending requests, and after that every
 * entry point does nothing because it checks mView first.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.doorguard.user.bean.DgCardApplyOnceOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.doorguard.user.contract.DoorGuardCardApplyFormActivityContract;
import com.syvero.doorguard.user.model.DoorGuardCardApplyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.solbeto.router.Resolve;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardApplyFormActivityPresenter implements DoorGuardCardApplyFormActivityContract.Presenter {
    /**
     * Set to null by onDestroyPresenter; every public method and each response callback checks it
     * before use.
     */
    DoorGuardCardApplyFormActivityContract.View mView;
    CompositeSubscription mSubscription;
    /**
     * The same object as the view; the dialog callback casts it to Activity, so the view must also
     * be an Activity for the finish step to work.
     */
    private Context mContext;
    private DoorGuardCardApplyFormActivityContract.Model model = null;
    /**
     * Filled by onNext and read later by the dialog callback, so the confirm decision uses the
     * most recent submit response.
     */
    private DgCardApplyOnceOutput applyResult = null;

    public DoorGuardCardApplyFormActivityPresenter(DoorGuardCardApplyFormActivityContract.View view) {
        mView = view;
        // Throws ClassCastException if the view is not also a Context.
        mContext = (Context) view;
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
        model = new DoorGuardCardApplyModel();
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }

        // mView is cleared above, so submit returns before it can reach the now null
        // mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void chooseFeedCard() {
        if (mView != null) {
            // Forwards the activity, feed id and request code taken from the view; the model does
            // the picking.
            model.doChooseFeedCard(mView.getActivity(), mView.getFeedId(), mView.getRequestCode());
        }
    }

    @Override
    public void chooseCard() {
        if (mView != null) {
            // Also passes the cards already chosen, so the model receives the current selection.
            model.doChooseCard(mView.getActivity(), mView.getCommunityId(), mView.getChoosedData(), mView.getRequestCode());
        }
    }

    @Override
    public void submit() {
        if (mView != null) {
            TNPDoorGuardCardApplyMultiInput data = mView.getViewFormInfo();
            // The checks run in order and only the first failure is shown, for example a name "A"
            // with an empty phone gives only the phone-empty toast and no request.
            if (TextUtils.isEmpty(data.getName())) {
                ToastUtil.showTextViewPrompt(R.string.dg_toast_card_apply_name);
            } else if (TextUtils.isEmpty(data.getPhone())) {
                ToastUtil.showTextViewPrompt(R.string.dg_toast_card_apply_phone);
            } else if (!DataUtil.checkCellphone(data.getPhone())) {
                ToastUtil.showTextViewPrompt(R.string.dg_toast_card_apply_phone_bad);
            } else {
                TNLLogger.OptInfoSubmit(mContext, "", "1", "YMJ0008", "", "", "4");
                // The target user is always the logged-in user from shared preferences, set after
                // validation and overwriting whatever the form held.
                String userId = SharedPreferencesUtil.getInstance().getUserId();
                data.setTargetUserId(userId);
                // Both onError and onNext dismiss this dialog, and each checks mView first.
                mView.showLoadingDialog(true);
                // No schedulers are applied here, so the thread depends on the observable the
                // model returns.
                Subscription subscription = model.doSubmit(data).subscribe(new Observer<DgCardApplyOnceOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        MyLog.e(e);
                        // Only RxError failures get a toast; any other throwable is just logged.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            showErrorOrNetError(mView.getContext(),
                                    rxError.errorCode, R.string.dg_dialog_card_apply_fail);
                        }
                    }

                    @Override
                    public void onNext(DgCardApplyOnceOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        applyResult = data;
                        if (applyResult != null) {
                            // The dialog opens for any non-null reply, failure codes included,
                            // with the server's retMsg as its text.
                            String message = applyResult.getRetMsg();
                            String positiveLabel = mView.getContext()
                                    .getResources().getString(R.string.dg_dialog_card_apply_confirm);
                            showDialog(message, positiveLabel);
                        } else {
                            ToastUtil.showTextViewPrompt(R.string.dg_dialog_card_apply_fail);
                        }

                    }
                });
                // Adding it to the composite lets onDestroyPresenter cancel a submit that is still
                // running.
                mSubscription.add(subscription);
            }
        }

    }

    private void showDialog(String message, String positiveLabel) {
        if (mContext != null) {
            Resolve<Integer> result = new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    //点击确定
                    if (integer == 1 && applyResult != null) {
                        // Only return codes "0" and "201" close the form with RESULT_OK; any other
                        // code leaves the form open after the dialog closes.
                        if ("0".equals(applyResult.getRetCode())
                                || "201".equals(applyResult.getRetCode())) {
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        }
                    }
                }
            };

            // The title is empty and the fourth argument is null, so only the positive label is
            // passed and the result callback receives the click.
            DGCommonProvider.showDialog(
                    mContext, "", message, null,
                    positiveLabel, true, result);
        }

    }


    /**
     * Error code -1 adds the check-network text after a comma, giving "<default>,<check network>";
     * any other code shows the default message alone.
     */
    protected void showErrorOrNetError(Context context, int errorCode, int defaultError) {
        if (errorCode == -1) {
            String errorMsg = context.getResources().getString(defaultError) +
                    "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(errorMsg);
        } else {
            ToastUtil.showTextViewPrompt(defaultError);
        }
    }
}
