/*
 * Screen for recovering a password, where the user enters an account and a verification code and
 * the presenter requests the code and moves to the next step. Both fields filter their input.
 * After each change, the next button is enabled only when the account is non-empty and the code
 * has exactly four characters. Next-button taps pass through an Rx stream throttled to one per
 * three seconds before the trimmed values reach enterNextStep. A RESULT_OK from request code 1
 * closes this screen.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.presenter.FindPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class FindPasswordActivity extends BaseTitleActivity implements FindPasswordContract.View, View.OnClickListener{
    private DelEditTextWithMatcher mAccountEt;
    private DelEditTextWithMatcher mVerifyCodeEt;
    private Button mNextStepBtn;
    private FindPasswordPresenter mPresenter;
    private VerifyButton mAgainVerifyCodeBtn;
    private final String TAG = this.getClass().getSimpleName();
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder mBuilder = new Header.Builder(this, headerLayout);
        mBuilder.setTitle(R.string.cash_find_back_password_hint);
        mBuilder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return mBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter must exist before the next-button stream below can call it.
        mPresenter = new FindPasswordPresenter(this);
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_find_password);
        mAccountEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_email_phonenum);
        // The account keeps letters, digits, @, . and _, while the code field keeps only letters
        // and digits.
        mAccountEt.addMatcher(new PasswordStringMatcher(NumAndLetterFilter.ACCOUNT));

        mVerifyCodeEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_verify_code);
        mVerifyCodeEt.addMatcher(new PasswordStringMatcher(NumAndLetterFilter.PASSWORD));
        mAgainVerifyCodeBtn = (VerifyButton) view.findViewById(R.id.btn_code_again);
        mAgainVerifyCodeBtn.init(this);
        mAgainVerifyCodeBtn.setOnClickListener(this);
        mAgainVerifyCodeBtn.setText(getResources().getString(R.string.company_get_verify));
        mAgainVerifyCodeBtn.setTextColor(getResources().getColor(R.color.c1));
        mNextStepBtn = (Button) view.findViewById(R.id.btn_enter);
        // The subscribe function installs the click listener, so each tap becomes an onNext
        // carrying the view id. throttleFirst passes the first tap and drops the rest for three
        // seconds; for example, taps at 0 s, 1 s and 3.5 s give two calls.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscriber.onNext(v.getId());
                    }
                });
            }
        }).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer id) {
                // No id check is needed because only the next button feeds this stream.
                String account = mAccountEt.getText().toString().trim();
                mPresenter.enterNextStep(account, mVerifyCodeEt.getText().toString().trim());
            }
        });
        return view;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAccountEt = null;
        mVerifyCodeEt = null;
        mAgainVerifyCodeBtn.cancel();
    }

    @Override
    public void showToast(String content) {
        toastTest(content);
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
    public void startTimeRunning() {
        mAgainVerifyCodeBtn.start();
    }

    @Override
    public void setNextBtnStatus(boolean isEnable) {
        if (isEnable) {
            mNextStepBtn.setEnabled(true);
            mNextStepBtn.setBackgroundResource(R.drawable.select_login_bg);
        }
        else {
            mNextStepBtn.setEnabled(false);
            mNextStepBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void resetVericodeButton() {
        if(mAgainVerifyCodeBtn != null ){
            mAgainVerifyCodeBtn.cancel();
        }
    }

    /**
     * The presenter is constructed in onCreateContentView, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
            if(mPresenter!=null){
                if(view.getId()== R.id.btn_code_again){
                   // Unlike the next step, the account is sent untrimmed when a code is requested.
                   mPresenter.getVerifyCode(mAccountEt.getText().toString());
                }
            }
    }

    private class PasswordStringMatcher extends NumAndLetterFilter {
        PasswordStringMatcher(String contentTag) {
            super(contentTag);
        }

        @Override
        public void doOnPostMatcher(String source) {
            // Re-reads both fields after any match. For example, account "abc" with code "12345"
            // keeps the button disabled because the code has five characters.
            String account = mAccountEt.getText().toString();
            String verifycode = mVerifyCodeEt.getText().toString();

            // 验证码为4位
            setNextBtnStatus((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(verifycode)) && (verifycode.length() == 4));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK closes this screen; other results leave it open.
        if(requestCode == 1 && resultCode == RESULT_OK){
            finish();
        }
    }
}
