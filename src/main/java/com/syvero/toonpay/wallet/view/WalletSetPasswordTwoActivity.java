/*
 * Reuses the keypad password view under a repeat-password title. Each six-digit entry goes to the
 * presenter's checkPwd together with the first password and the isVerified flag, both read from
 * the intent.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.contract.WalletSetPasswordTwoContract;
import com.syvero.toonpay.wallet.presenter.WalletSetPasswordTwoPresenter;

/**
 * Second step of setting the pay password: enter it again to confirm.
 */
public class WalletSetPasswordTwoActivity extends BaseTitleActivity implements WalletSetPasswordTwoContract.View {
    private WalletSetPasswordTwoContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;
    /**
     * First-step password from the 'newPassWord1' extra, null when absent; passed to the presenter
     * alongside each new entry.
     */
    private String newPwd1;
    private boolean isVerified;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_take_password);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletSetPasswordTwoActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        newPwd1 = getIntent().getStringExtra("newPassWord1");
        // Defaults to false when the extra is missing.
        isVerified = getIntent().getBooleanExtra("isVerified", false);
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText(R.string.wallet_insert_pwd_again);
        new WalletSetPasswordTwoPresenter(this);
        return mView.createView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so any return to this screen starts from an empty field.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                // Argument order is first password, then this entry, then the flag.
                mPresenter.checkPwd(newPwd1, password, isVerified);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void finished() {
        // Contract callback; closes only this step.
        finish();
    }

    @Override
    public void setPresenter(WalletSetPasswordTwoContract.Presenter presenter) {
        // Only assignment of mPresenter; onResume's listener and onDestroy rely on it being set.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
