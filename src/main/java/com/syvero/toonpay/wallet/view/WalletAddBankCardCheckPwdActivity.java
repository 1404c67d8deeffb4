/*
 * Shows a payment-password entry screen in the add-bank-card flow and passes the entered password
 * to the presenter for checking. onCreateContentView builds the password view, creates the
 * presenter and hands it the launching intent. On every resume, and again from resetInput and the
 * retry choice of the error dialog, the input is cleared and a listener is re-armed that forwards
 * the password to mPresenter.checkPwd. showErrorDialog has two dialogs: for a wrong password,
 * choice 1 retries and choice 2 calls openCallBackPwd; for a locked password, choice 1 closes the
 * screen and choice 2 calls openCallBackPwd.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardCheckPwdContract;
import com.syvero.toonpay.wallet.presenter.WalletAddBankCardCheckPwdPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletAddBankCardCheckPwdActivity extends BaseTitleActivity implements WalletAddBankCardCheckPwdContract.View {
    /**
     * Assigned only in setPresenter; the presenter created in onCreateContentView is not stored
     * anywhere else in this class.
     */
    private WalletAddBankCardCheckPwdContract.Presenter mPresenter;
    /**
     * Custom password-entry view whose title, input clearing and submit listener are driven from
     * this activity.
     */
    private WalletPaymentManageInputPasswordView mView;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.wallet_add_bank_card);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);

        // The new instance is discarded, so mPresenter must already be set through setPresenter
        // before the next line runs, or setIntentData has no presenter to call.
        new WalletAddBankCardCheckPwdPresenter(this);
        mPresenter.setIntentData(getIntent());
        // The title is set before createView returns the view used as the content.
        mView.getmTitle().setText(R.string.wallet_insert_pay_pwd);
        return mView.createView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume means a password typed earlier is never resubmitted when
        // returning from another screen.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String pwd) {
                mPresenter.checkPwd(pwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardCheckPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErrorDialog(boolean isLock) {
        // A non-locked error allows a retry; a locked state only offers closing the screen or
        // calling openCallBackPwd.
        if (!isLock) {
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark), getResources().getString(R.string.wallet_forget_password), getResources().getString(R.string.wallet_retry));
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer i) {
                        // Retry clears the input and registers the same forwarding listener as
                        // onResume, so the next entry goes to checkPwd again.
                        if (i == 1) {
                            mView.clearPwdText();
                            mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                                @Override
                                public void next(String pwd) {
                                    mPresenter.checkPwd(pwd);
                                }
                            });
                        }
                        if (i == 2) {
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }

        } else {
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark), getResources().getString(R.string.wallet_take_password), getResources().getString(R.string.Cancel));
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer i) {
                        // Result 1 in the locked dialog leaves the flow by closing this screen.
                        if (i == 1) {
                            finish();
                        }
                        if (i == 2) {
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void resetInput() {
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String pwd) {
                mPresenter.checkPwd(pwd);
            }
        });

    }
}
