/*
 * Lets a user type a new password twice and sends it to a presenter that has been given the
 * launching Intent. Both fields share a length filter and a watcher, and the watcher enables the
 * confirm button only when each field holds at least eight characters. On click, the text is
 * trimmed, checked against the password rule and then for equality, and only then passed on. The
 * presenter drives the loading dialog, toasts and button state through the view methods.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.business.companymanage.presenter.ResetPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;

public class ResetPasswordActivity extends BaseTitleActivity implements ResetPasswordContract.View, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Created in initDataFromFront and kept directly, because setPresenter here ignores its
     * argument.
     */
    private ResetPasswordPresenter mPresenter;
    private DelEditTextWithMatcher mPasswordEt;
    private DelEditTextWithMatcher mAgainPasswordEt;
    private Button mEnterBtn;

    @Override
    public void initDataFromFront() {
        mPresenter = new ResetPasswordPresenter(this);
        // Hands the launching Intent to the presenter right after creating it.
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rl_container) {
        Header.Builder builder = new Header.Builder(this, rl_container);
        builder.setTitle(R.string.company_reset_password);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    /**
     * 加载View
     *
     * @return 具体的View
     */
    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_reset_password);
        mPasswordEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_password);
        // Each field gets its own watcher instance, but both watchers read both fields, so typing
        // in either one re-evaluates the button.
        mPasswordEt.addMatcher(new PasswordTextWatcher("password"));
        // setFilters replaces the field's whole filter list, so only this length filter with limit
        // 30 remains.
        mPasswordEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 30, "")});

        mAgainPasswordEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_password_again);
        mAgainPasswordEt.addMatcher(new PasswordTextWatcher("password"));
        mAgainPasswordEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 30, "")});

        mEnterBtn = (Button) view.findViewById(R.id.btn_enter);
        mEnterBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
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
    public void setResetBtnStatus(boolean enable) {
        if (enable) {
            mEnterBtn.setEnabled(true);
            mEnterBtn.setBackgroundResource(R.drawable.select_login_bg);
        } else {
            mEnterBtn.setEnabled(false);
            mEnterBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Left empty; the presenter is assigned in initDataFromFront instead.
     */
    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Does nothing after onDestroy, which clears mPresenter.
        if (mPresenter != null) {
            //校验数据，如果数据校验通过，则封装数据，emit到Presenter
            String password = mPasswordEt.getText().toString().trim();
            String againPassWord = mAgainPasswordEt.getText().toString().trim();
            // The rule check runs before the match check, so a password that fails the rule is
            // reported even when the two entries differ.
            if (!CompanyManageUtil.checkPassword(password)) {
                showToast(getString(R.string.company_manage_password_reminder));
                return;
            }
            if (!TextUtils.equals(password, againPassWord)) {
                showToast(getString(R.string.company_reset_password_error));
                return;
            }
            // Sends the trimmed first entry, which equals the trimmed second one after the check
            // above.
            mPresenter.onResetPassword(mPasswordEt.getText().toString().trim());
        }
    }

    /**
     * Inherits the matching from NumAndLetterFilter and reacts after each match through
     * doOnPostMatcher. The TAG string is only passed on to the superclass.
     */
    private class PasswordTextWatcher extends NumAndLetterFilter {

        PasswordTextWatcher(String TAG) {
            super(TAG);
        }

        @Override
        public void doOnPostMatcher(String str) {
            String psw = mPasswordEt.getText().toString();
            String pswAgain = mAgainPasswordEt.getText().toString();

            // Uses the lengths of the raw, untrimmed text. For example, "abcd1234" and "abc" keep
            // the button disabled. Because trimming happens only in onClick, the checks there
            // still decide whether the password is sent.
            boolean isEnable = !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(pswAgain) &&
                    psw.length() >= 8 && pswAgain.length() >= 8;
            setResetBtnStatus(isEnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPasswordEt = null;
        mAgainPasswordEt = null;
        // Destroys the presenter once and clears it, so later onClick calls do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
