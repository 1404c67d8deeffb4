/*
 * Email verification code screen: it shows the email address from the presenter, requests a code
 * at once and again on each resend click, and enables the ripple next button only while exactly
 * four characters are typed. Completing the ripple sends the dialing code and the trimmed input to
 * the presenter for checking. The presenter is created in initDataForActivity rather than with the
 * views, so the click and ripple handlers depend on that step having run; it is released in
 * onDestroy.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.contract.VerifyEmailContract;
import com.syvero.user.login.presenter.VerifyEmailPresenter;

import syvero.com.user.R;

public class VerifyEmailActivity extends BaseTitleActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, VerifyEmailContract.View {
    private TextView phoneNum;
    private RippleView next;
    private EditTextWithDel verifyCode;
    /**
     * Dialing code from the presenter, passed with each code request and check.
     */
    private String teleCode;
    private VerifyEmailContract.Presenter mPresenter;
    private String email;
    /**
     * Resend button; its text, enabled state and colour are set through updateGetCodeButton.
     */
    public Button againCode;

    @Override
    public Header onCreateHeader(RelativeLayout rlRootLayout) {
        Header.Builder headerBuilder = new Header.Builder(this, rlRootLayout);
        headerBuilder.setTitle(R.string.safe_email);
        headerBuilder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_check_email, null);
        RelativeLayout rlWholeView = (RelativeLayout) mView.findViewById(R.id.rl_verify_email);
        phoneNum = (TextView) mView.findViewById(R.id.tv_phone_num);
        verifyCode = (EditTextWithDel) mView.findViewById(R.id.et_verify_code);
        next = (RippleView) mView.findViewById(R.id.rv_next);
        againCode = (Button) mView.findViewById(R.id.btn_again_code);
        next.setRippleColor(R.color.c12);
        next.setEnabled(false);
        // The ripple stays off while the button is disabled; CheckEmailTextWatch turns it on at
        // four characters.
        next.setRippleDuration(0);
        againCode.setOnClickListener(this);
        rlWholeView.setOnClickListener(this);
        next.setOnRippleCompleteListener(this);
        verifyCode.addTextChangedListener(new CheckEmailTextWatch(verifyCode));
        return mView;
    }

    //初始化数据
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Obtained through SpecialStartActivitiesUtil for VerifyEmailPresenter, then used at once
        // to read the dialing code and the email.
        mPresenter = (VerifyEmailContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VerifyEmailPresenter.class, this);
        teleCode = mPresenter.getTeleCode();
        email = mPresenter.getEmail();
        showEmailTitle();
        // The first code request goes out as soon as the screen is set up.
        mPresenter.getMobileAuthCode(teleCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_again_code) {
            // Resend repeats the same request with only the dialing code; unlike the phone code
            // screen, no retry count is sent.
            mPresenter.getMobileAuthCode(teleCode);
        } else if (id == R.id.rl_verify_email) {
            // Tapping the background hides the soft keyboard.
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_next) {
            mPresenter.checkAuthCode(teleCode,verifyCode.getText().toString().trim());
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String oneButton, String mesage) {
        new DialogUtilRouter().showDialogOneBtn(this, oneButton, mesage);
    }

    private void showEmailTitle() {
        // The email is written into the view with id tv_phone_num.
        phoneNum.setText(email);
    }

    @Override
    public void updateGetCodeButton(String text, boolean enabled, int res) {
        againCode.setEnabled(enabled);
        againCode.setText(text);
        againCode.setTextColor(getResources().getColor(res));
    }

    @Override
    public void updateEditTextContext() {
        // Clearing the field fires CheckEmailTextWatch, so next is disabled again because length 0
        // is not 4.
        verifyCode.setText("");
    }

    @Override
    public void setPresenter(VerifyEmailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public class CheckEmailTextWatch implements TextWatcher {
        private EditTextWithDel et;

        /**
         * Keeps the watched field so afterTextChanged can read its current length.
         */
        CheckEmailTextWatch(EditTextWithDel etEditText) {
            this.et = etEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, typing the fourth digit enables next with a 400 ripple and the blue
            // background; a fifth digit or a deletion disables it again.
            if (et.length() == 4) {
                next.setEnabled(true);
                next.setRippleDuration(400);
                next.setBackgroundResource(R.drawable.btn_login_blue);
            } else {
                next.setEnabled(false);
                next.setRippleDuration(0);
                next.setBackgroundResource(R.drawable.btn_login_gray);
            }
        }

    }

    /* 点击返回键返回*/
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only created in initDataForActivity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
