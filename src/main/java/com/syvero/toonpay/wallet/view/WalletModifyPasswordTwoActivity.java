/*
 * Second step of changing the wallet payment password: a password input view asks for the new
 * password, and each entry is passed to the presenter's checkPwd together with the old password
 * taken from the launching Intent's "oldPassWord" extra. The input is cleared and its callback
 * armed again in onResume, and also when the user backs out of the leave dialog. mPresenter is
 * only assigned through setPresenter, so it has to be set before onResume, the back dialog or
 * onDestroy use it.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletModifyPasswordTwoContract;
import com.syvero.toonpay.wallet.presenter.WalletModifyPasswordTwoPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletModifyPasswordTwoActivity extends BaseTitleActivity implements WalletModifyPasswordTwoContract.View {
    private WalletModifyPasswordTwoContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;
    /**
     * Old password from the previous step; it stays null when the Intent has no extras and is then
     * passed to checkPwd as null.
     */
    private String oldPwd;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.wallet_modify_pwd);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for confirmation instead of finishing right away; when openDialogUtils
                // returns null the tap does nothing.
                CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(WalletModifyPasswordTwoActivity.this,
                        WalletModifyPasswordTwoActivity.this.getResources().getString(R.string.wallet_title_tip_dialog),
                        WalletModifyPasswordTwoActivity.this.getResources().getString(R.string.wallet_give_up_password), WalletModifyPasswordTwoActivity.this.getResources().getString(R.string.wallet_give_up_password_no),
                        WalletModifyPasswordTwoActivity.this.getResources().getString(R.string.wallet_give_up_password_ok));
                if (cPromise != null) {
                    cPromise.call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // Result 1 leaves the screen. Result 2 keeps the user here, so the
                            // half-typed entry is wiped and the input is armed again with the same
                            // callback as in onResume. Any other value is ignored.
                            if (integer == 1) {
                                WalletModifyPasswordTwoActivity.this.finish();
                            }
                            if (integer == 2) {
                                mView.clearPwdText();
                                mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                                    @Override
                                    public void next(String pwd) {
                                        mPresenter.checkPwd(pwd, oldPwd);
                                    }
                                });
                            }

                        }
                    });
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText(R.string.wallet_insert_new_pay_pwd);
        // The new instance is not stored here; mPresenter is only filled in by setPresenter.
        new WalletModifyPasswordTwoPresenter(this);
        // Reads the old password that every later checkPwd call needs.
        setIntentData(getIntent());

        return mView.createView();
    }

    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            oldPwd = intent.getStringExtra("oldPassWord");
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume means coming back to this screen always starts a fresh entry,
        // not the digits typed before leaving.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String pwd) {
                mPresenter.checkPwd(pwd, oldPwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletModifyPasswordTwoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
