/*
 * Shows an account-and-password login form and hands every action to LoginManagerPresenter, which
 * is built from the launching intent in initDataFromFront. Each edit in either field runs
 * PasswordTextWatcher, which decides whether the login button is enabled. Clicks on login,
 * forgot-password and register go to the presenter, which answers through the contract methods for
 * toasts, the loading dialog and closing with a result. Resume and back press both read the
 * presenter's isCheckAdminExit flag, to prefill the account or to choose the result code.
 * onDestroy releases the presenter.
 */
package com.syvero.toon.business.companymanage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.presenter.LoginManagerPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class LoginManagerActivity extends BaseTitleActivity implements LoginManagerContract.View, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private LoginManagerPresenter mPresenter;
    private DelEditTextWithMatcher mAccountEt;
    private DelEditTextWithMatcher mPasswordET;
    private Button mLoginBtn;

    @Override
    public void initDataFromFront() {
        mPresenter = new LoginManagerPresenter(this);
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_login);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = CompanyManageUtil.getView(this, R.layout.activity_login_manager);
        mAccountEt = (DelEditTextWithMatcher) contentView.findViewById(R.id.accountET);
        // Both fields get the same watcher class with different tags, so editing either one
        // re-checks the button against both fields' current text.
        mAccountEt.addMatcher(new PasswordTextWatcher("account"));
        mPasswordET = (DelEditTextWithMatcher) contentView.findViewById(R.id.passwordET);
        mPasswordET.addMatcher(new PasswordTextWatcher("password"));
        mLoginBtn = (Button) contentView.findViewById(R.id.loginBtn);
        mLoginBtn.setOnClickListener(this);
        contentView.findViewById(R.id.forgetPasswordTv).setOnClickListener(this);
        TextView registerTv = (TextView) contentView.findViewById(R.id.registerTv);
        registerTv.setOnClickListener(this);
        registerTv.setText(R.string.company_register_account);
        // The register entry is wired and labelled but hidden, so the register branch in onClick
        // runs only if the view is made visible.
        registerTv.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the flag is set, the stored admin account is written into the field on every
        // resume, replacing whatever was typed.
        if (mPresenter.isCheckAdminExit()) {
            mAccountEt.setText(mPresenter.getAdminAccount());
        }
    }

    @Override
    public void showToast(String string) {
        toastTest(string);
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void openFrontViewWithResult(int resultCode, Intent data) {
        // The presenter picks the code and data; the activity just passes them to its caller and
        // closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setPresenter(Object presenter) {
        // no-op
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // mPresenter is null after onDestroy, so late clicks are ignored.
        if (mPresenter != null) {
            if (view.getId() == R.id.loginBtn) {
                // Both values are trimmed, so surrounding spaces are not sent.
                mPresenter.login(mAccountEt.getText().toString().trim(), mPasswordET.getText().toString().trim());
            } else if (view.getId() == R.id.forgetPasswordTv) {
                mPresenter.forgetPassword();
            } else if (view.getId() == R.id.registerTv) {
                mPresenter.register();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the presenter; the returned intent data is not
        // passed on.
        mPresenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onBackPressed() {
        if (mPresenter.isCheckAdminExit()) {
            // The caller tells the two exits apart by result code: 31 when the flag is set,
            // RESULT_OK otherwise. Both branches close the page.
            setResult(31);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The enabled state and the background drawable switch together, so the button's look matches
     * whether it can be tapped.
     */
    public void setResetBtnStatus(boolean isEnable) {

        if (isEnable) {
            mLoginBtn.setEnabled(true);
            mLoginBtn.setBackgroundResource(R.drawable.select_login_bg);
        } else {
            mLoginBtn.setEnabled(false);
            mLoginBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAccountEt = null;
        mPasswordET = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Reuses NumAndLetterFilter's input filtering and, after each match, re-evaluates the login
     * button.
     */
    private class PasswordTextWatcher extends NumAndLetterFilter {
        PasswordTextWatcher(String tag) {
            super(tag);
        }

        @Override
        public void doOnPostMatcher(String currentStr) {
            // The button is enabled only if the account is non-empty and the password has at least
            // 8 characters; for example, account "a" with password "abcdefg" (7) stays disabled,
            // and "abcdefgh" (8) enables it. Length is measured on the untrimmed text.
            boolean isEnable = !(TextUtils.isEmpty(mAccountEt.getText().toString()) || TextUtils.isEmpty(mPasswordET.getText().toString()) || mPasswordET.getText().toString().length() < 8);
            setResetBtnStatus(isEnable);
        }
    }
}
