/*
 * Forgot-password screen that offers recovery by verification code, email or security question,
 * and hands each choice to a presenter. initDataFromFront obtains the presenter and reads the tele
 * code from it. setVerifyCodeItemIsShow then uses that tele code to decide whether the
 * verification-code row is shown. Subclasses change the row icons by overriding setImageView.
 * onDestroy releases the presenter and clears the reference.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.login.contract.ForgetPasswordContract;
import com.syvero.user.login.presenter.ForgetPasswordPresenter;

import syvero.com.user.R;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener, ForgetPasswordContract.View {

    protected RelativeLayout verifyCodeFindPasswordItem;
    protected ImageView imgPhone, imgEmail, imgQuestion;
    protected View mView;
    protected ForgetPasswordContract.Presenter mPresenter;
    protected RelativeLayout questionFindPasswordItem;
    protected String teleCode;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The instance comes from SpecialStartActivitiesUtil, given the presenter class and this
        // view, and is cast to the contract interface. The tele code is read from it right away.
        mPresenter = (ForgetPasswordContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ForgetPasswordPresenter.class, this);
        teleCode = mPresenter.getTeleCode();
    }

    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setTitle(R.string.forget_password_head_title);
        builder.setBackButton(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public android.view.View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_forget_password, null);
        verifyCodeFindPasswordItem = (RelativeLayout) mView.findViewById(R.id.rl_forget_password_code);
        // The email row is kept as a local because nothing else in the class refers to it after
        // its listener is set.
        RelativeLayout emailFindPasswordItem = (RelativeLayout) mView.findViewById(R.id.rl_forget_password_email);
        questionFindPasswordItem = (RelativeLayout) mView.findViewById(R.id.rl_forget_password_question);
        imgPhone = (ImageView) mView.findViewById(R.id.iv_password_phone);
        imgEmail = (ImageView) mView.findViewById(R.id.iv_password_email);
        imgQuestion = (ImageView) mView.findViewById(R.id.iv_password_question);
        // This runs only after the three image views are bound, so overrides can rely on them
        // being non-null.
        setImageView();
        setVerifyCodeItemIsShow();

        verifyCodeFindPasswordItem.setOnClickListener(this);
        emailFindPasswordItem.setOnClickListener(this);
        questionFindPasswordItem.setOnClickListener(this);
        return mView;
    }

    protected void setImageView() {
        imgPhone.setImageResource(R.drawable.phone_bg);
        imgEmail.setImageResource(R.drawable.email_bg);
        imgQuestion.setImageResource(R.drawable.sock_bg);
    }

    @Override
    public void setVerifyCodeItemIsShow() {
        // The constant comes first, so a null teleCode gives false and the row stays visible. With
        // "0000" the code-recovery row is hidden.
        if ("0000".equals(teleCode)) {
            verifyCodeFindPasswordItem.setVisibility(View.GONE);
        } else {
            verifyCodeFindPasswordItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.rl_forget_password_code) {
            mPresenter.openVerifyCodeFindPassword();
        } else if (id == R.id.rl_forget_password_email) {
            mPresenter.setEmailFindPassword();
        } else if (id == R.id.rl_forget_password_question) {
            mPresenter.setQuestionFindPassword();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown is skipped when no presenter exists, and nulling the field drops the reference
        // to the released presenter.
        if(mPresenter!=null){
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        // Lets a presenter attach itself, which replaces the one obtained in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
