/*
 * Verifies a four-character SMS code for the phone number received in the "phoneNo" intent extra.
 * The presenter is created and stored directly in onCreateContentView, because setPresenter
 * ignores its argument. initDataForActivity uses both mPresenter and phoneNo, so it needs
 * onCreateContentView and initDataFromFront to have run first. The presenter sends codes, drives
 * the resend label through updateGetCodeButton and reports success through onVerifyCodeSuccess.
 * The activity returns result 986 on success and passes result 10000 from a child screen back to
 * its caller.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardVerifyCodeContract;
import com.syvero.toonpay.wallet.presenter.WalletAddBankCardVerifyCodePresenter;

public class WalletAddBankCardVerifyCodeActivity extends BaseTitleActivity implements WalletAddBankCardVerifyCodeContract.View, View.OnClickListener {

    private WalletAddBankCardVerifyCodeContract.Presenter mPresenter;
    private EditText msgCode;
    private Button comfireBtn;
    private TextView phoneNumber, testCode;
    private String phoneNo;

    @Override
    public Header onCreateHeader(RelativeLayout rl_root) {
        Header.Builder builder = new Header.Builder(this, rl_root);
        builder.setTitle(R.string.wallet_add_bank_card_verify_code_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen at once, with no confirmation dialog.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            // If the extra is missing, phoneNo stays null and is passed as null to formPhoneNo,
            // sendVerifyCode and codeVerify.
            phoneNo = getIntent().getStringExtra("phoneNo");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.formPhoneNo(phoneNo);
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // This is the only place mPresenter is set, since setPresenter does nothing.
        mPresenter = new WalletAddBankCardVerifyCodePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_verify_code, null);
        msgCode = (EditText) view.findViewById(R.id.et_verify_code);
        phoneNumber = (TextView) view.findViewById(R.id.tv_phone_num);
        testCode = (TextView) view.findViewById(R.id.tv_test_code);
        comfireBtn = (Button) view.findViewById(R.id.btn_comfire);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        testCode.setOnClickListener(this);
        comfireBtn.setOnClickListener(this);

        msgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonColor(s.toString());
            }
        });
    }

    private void checkButtonColor(String content) {
        // The length counts every character. "1234" enables confirm, while "123" and "12345"
        // disable it. A space counts toward the four here but is stripped before verification.
        if (TextUtils.isEmpty(content) || content.length() != 4) {
            comfireBtn.setEnabled(false);
        } else {
            comfireBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus reset to null means a second onDestroy call does not stop the
        // presenter or cancel the timer twice.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(WalletAddBankCardVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_test_code) {
            // Sending is left to the presenter, which is expected to update the label through
            // updateGetCodeButton.
            mPresenter.sendVerifyCode(phoneNo);
        } else if (v.getId() == R.id.btn_comfire) {
            // All spaces are removed, so " 12 34" is submitted as "1234".
            String strMsgCode = msgCode.getText().toString().trim().replaceAll(" ", "");
            mPresenter.codeVerify(phoneNo, strMsgCode);
        }
    }

    @Override
    public void updateGetCodeButton(String text, boolean isEnable, int textColor, int background) {
        testCode.setEnabled(isEnable);
        testCode.setText(text);
        // textColor is a color resource id, resolved here; background is a drawable resource id.
        testCode.setTextColor(getResources().getColor(textColor));
        testCode.setBackgroundResource(background);
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String text) {
        ToonPayRouter.getInstance().showDialogOneBtn(this, title, text);
    }

    @Override
    public void showPhone(String phone) {
        phoneNumber.setText(phone);
    }

    @Override
    public void onVerifyCodeSuccess() {
        // The caller receives result code 986 on success, with no data intent.
        setResult(986);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen's result of 10000 is passed up unchanged, and this screen closes too.
        if (resultCode == 10000) {
            setResult(10000);
            finish();
        }
    }
}
