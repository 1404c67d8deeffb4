/*
 * Verifies the user by ID card number plus an SMS code for the toon number passed to
 * startActivity, then on success opens SetPwdActivity with the returned password token.
 * PhoneVerifyAuthenticationPresenter sends the SMS and validates the pair. It reports back through
 * updateGetCodeButton, showErrorMsg and validSucc. Two text watchers enable submit only when the
 * code is exactly four characters and the ID field is not empty. The ID watcher also shows or
 * hides the clear button.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.presenter.PhoneVerifyAuthenticationPresenter;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.solbeto.router.operators.CPromise;

public class PhoneIdCardVerifyActivity extends BaseTitleActivity implements PhoneVerifyContract.View, View.OnClickListener {

    private PhoneVerifyAuthenticationPresenter mPresenter;
    private TextView mSubmitTv;
    private TextView mTipTv;
    private EditText mPhoneCodeEt;
    private EditText mIdCardEditText;
    private String mToonNumber;
    private View mIdCardClearBtn;
    private TextView mGetSmsCodeTv;
    /**
     * Intent extra key, written by startActivity and read in initDataFromFront.
     */
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button goes through onBackPressed so it behaves like the
                // hardware back key.
                onBackPressed();
            }
        }).setTitle("身份验证");

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created before any listener is attached, because the click handlers
        // call it.
        mPresenter = new PhoneVerifyAuthenticationPresenter(this);
        View view = View.inflate(this, R.layout.activity_phoneidcard_verify, null);
        mSubmitTv = (TextView) view.findViewById(R.id.tv_submit);
        //短信验证码
        mPhoneCodeEt = (EditText) view.findViewById(R.id.et_smscode);
        mTipTv = (TextView) view.findViewById(R.id.tv_tip);
        mGetSmsCodeTv = (TextView) view.findViewById(R.id.tv_getsmscode);
        mGetSmsCodeTv.setOnClickListener(this);
        mPhoneCodeEt.addTextChangedListener(new PhoneTextWatcher());
        //提交
        mSubmitTv.setOnClickListener(this);

        //证件号码
        mIdCardEditText = (EditText) view.findViewById(R.id.et_idcard);
        mIdCardEditText.addTextChangedListener(new IdCardTextWatcher());
        mIdCardClearBtn = view.findViewById(R.id.iv_clear);
        mIdCardClearBtn.setOnClickListener(this);
        refreshUI();
        return view;
    }

    private void refreshUI() {
        // Fills the tip text's placeholder with the mobile number stored in shared preferences.
        String content = String.format(getResources().getString(R.string.verify_phonecode_info), SharedPreferencesUtil.getInstance().getMobile());
        mTipTv.setText(content);
    }

    public static final void startActivity(Activity activity, String toonnumber) {
        Intent in = new Intent();
        in.setClass(activity, PhoneIdCardVerifyActivity.class);
        in.putExtra(AUTH_TOON_NUMBER, toonnumber);
        activity.startActivity(in);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // mToonNumber stays null when the intent has no extras, and is then passed as-is to
        // sendSmsCode and validSmsCodeAndIdCard.
        if (null != getIntent() && null != getIntent().getExtras()) {
            mToonNumber = getIntent().getStringExtra(AUTH_TOON_NUMBER);
        }
    }

    @Override
    public void setPresenter(PhoneVerifyContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void updateGetCodeButton(String text, boolean enable, int color) {
        mGetSmsCodeTv.setEnabled(enable);
        mGetSmsCodeTv.setText(text);
        // color is a color resource id, resolved through getResources before it is applied.
        mGetSmsCodeTv.setTextColor(getResources().getColor(color));
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void validSucc(String pwdToken) {
        //校验成功后，跳转到设置密码页面
        SetPwdActivity.startActivity(this, mToonNumber, pwdToken);
    }

    @Override
    public CPromise showOneButtonNoticeDialog(Context context, String title, String message, String btnRightContent) {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //提交
        if (id == R.id.tv_submit) {
            // The ID number is validated as typed, without trimming. Only a passing CheckInputUtil
            // result leads to the presenter; submit does no network check of its own.
            String idCardStr = mIdCardEditText.getText().toString();
            if(CheckInputUtil.checkIdCard(this, idCardStr)) {
                mPresenter.validSmsCodeAndIdCard(idCardStr, mPhoneCodeEt.getText().toString(), mToonNumber);
            }
        } else if (id == R.id.tv_getsmscode) {
            // An SMS code is requested only when the network check passes.
            boolean netIsOK = CheckNetUtil.getNetStatus(this);
            if(netIsOK) {
                mPresenter.sendSmsCode(mToonNumber);
            }
        } else if (id == R.id.iv_clear) {
            // Clearing the text also fires IdCardTextWatcher, which disables submit. The button is
            // hidden here as well.
            mIdCardEditText.setText("");
            mIdCardClearBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 25535 finishes this screen; every other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 25535:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private class PhoneTextWatcher implements

            TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Length is compared untrimmed. A code of "123" or "12345" keeps submit disabled, and
            // any ID text, even spaces, counts as present.
            if(mPhoneCodeEt.getText().toString().length() == 4 && mIdCardEditText.getText().toString().length() > 0) {
                mSubmitTv.setEnabled(true);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            }else{
                mSubmitTv.setEnabled(false);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }
    }

    private class IdCardTextWatcher implements

            TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is visible whenever the ID field has text, and its listener is set
            // again on every change.
            if(mIdCardEditText.getText().toString().length() > 0) {
                mIdCardClearBtn.setVisibility(View.VISIBLE);
                mIdCardClearBtn.setOnClickListener(PhoneIdCardVerifyActivity.this);
            }else{
                mIdCardClearBtn.setVisibility(View.INVISIBLE);
                mIdCardClearBtn.setOnClickListener(PhoneIdCardVerifyActivity.this);
            }
            // Same rule as PhoneTextWatcher, so the button state follows whichever field changed
            // last.
            if(mPhoneCodeEt.getText().toString().length() == 4 && mIdCardEditText.getText().toString().length() > 0) {
                mSubmitTv.setEnabled(true);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            }else{
                mSubmitTv.setEnabled(false);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }
    }
}
