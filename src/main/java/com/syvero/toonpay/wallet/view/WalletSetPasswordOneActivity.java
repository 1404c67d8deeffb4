/*
 * Reuses the keypad password view under a new-password title and passes each six-digit entry, with
 * the isVerified flag from the intent, to the presenter's checkPwd.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.contract.WalletSetPasswordOneContract;
import com.syvero.toonpay.wallet.presenter.WalletSetPasswordOnePresenter;

/**
 * First step of setting the pay password: enter the new password.
 */
public class WalletSetPasswordOneActivity extends BaseTitleActivity implements WalletSetPasswordOneContract.View {
    private WalletSetPasswordOneContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;
    /**
     * From the 'isVerified' extra, false when absent; it is never changed here and travels with
     * every checkPwd call.
     */
    private boolean isVerified;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_take_password);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletSetPasswordOneActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        isVerified = getIntent().getBooleanExtra("isVerified", false);
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText(R.string.wallet_insert_new_pay_pwd);
        new WalletSetPasswordOnePresenter(this);
        return mView.createView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptied on every resume, so coming back to this screen starts from a blank field instead
        // of six leftover digits.
        mView.clearPwdText();
        // Re-registering replaces the listener each time; until the first onResume no entry is
        // reported.
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password, isVerified);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletSetPasswordOneContract.Presenter presenter) {
        // The only place mPresenter is assigned; the presenter built in onCreateContentView is
        // given this view, and later calls need the field set.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
