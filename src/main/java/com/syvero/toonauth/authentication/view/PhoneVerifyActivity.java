/*
 * Runs a phone SMS-code verification screen with three modes chosen from launch extras: card mode
 * when the type extra is "card", bank mode when a bank token is present and the type is "0", and a
 * default mode keyed by the toon number. initDataFromFront stores the extras, which refreshUI then
 * uses for the tip text and the button label. Clicks go to PhoneVerifyAuthenticationPresenter,
 * which calls back into updateGetCodeButton, showErrorMsg or validSucc. Submit is enabled only
 * once a code has been requested and exactly four characters are typed.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.presenter.PhoneVerifyAuthenticationPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.StringMaskUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class PhoneVerifyActivity extends BaseTitleActivity implements PhoneVerifyContract.View, View.OnClickListener {
    public static final String AUTH_TOON_NUMBER = "auth_toon_number";
    /**
     * Every branch compares against this value: card mode shows mCardMobile unmasked, sends
     * requests with cardToken, and opens AuthSuccessActivity on success.
     */
    private static final String CARD_VERIFY_TYPE = "card";
    public static final String TYPE = "type";
    public static final String BANK_TOKEN = "bank_token";
    public static final String IS_CHANGE = "is_change";
    public static final String AUTH_CARD = "auth_card";
    public static final String BANK_MOBILE = "bank_mobile";

    private String mToonNumber;

    private TextView mSubmitTv;
    private EditText mPhoneCodeEt;
    private TextView mTipTv;
    private TextView mGetSmsCodeTv;
    private PhoneVerifyAuthenticationPresenter mPresenter;
    /**
     * Set on the first updateGetCodeButton callback and never cleared, so submit stays disabled
     * until the presenter has reacted to a code request at least once.
     */
    private boolean mIsClickedSendSmsBtn;
    private ScanBJCard mCard;
    private String mActivite;


    private String type;
    private String cardToken;
    private String mCardMobile;
    private String bankToken;
    private String bankMobile;
    /**
     * Defaults to 0 when the extra is absent, and is sent back unchanged to the caller in the
     * cancel result and in submitBankInfo.
     */
    private int isChange;
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HBCCSucReturn");
                // Same cancel result as onBackPressed, so the header back button and the system
                // back key leave the caller with the same data.
                if (!TextUtils.isEmpty(bankToken)){
            Intent intent = new Intent();
            intent.putExtra(BANK_TOKEN,bankToken);
            intent.putExtra(IS_CHANGE,isChange);
            intent.putExtra(BANK_MOBILE,bankMobile);
            setResult(Activity.RESULT_CANCELED,intent);
        }
                finish();
            }
        }).setTitle("手机验证");
        return builder.build();
    }
    @Override
    public View onCreateContentView() {

        // The presenter is built here rather than passed in, which is why setPresenter is left
        // empty.
        mPresenter = new PhoneVerifyAuthenticationPresenter(this);

        View contentView = View.inflate(this, R.layout.activity_phone_verify, null);
        mSubmitTv = (TextView) contentView.findViewById(R.id.tv_submit);
        mPhoneCodeEt = (EditText) contentView.findViewById(R.id.et_smscode);
        mTipTv = (TextView) contentView.findViewById(R.id.tv_tip);
        mGetSmsCodeTv = (TextView) contentView.findViewById(R.id.tv_getsmscode);
        mGetSmsCodeTv.setOnClickListener(this);

        mPhoneCodeEt.addTextChangedListener(new PhoneTextWatcher());
        mSubmitTv.setOnClickListener(this);

        // Starts disabled; refreshSubmitBtn is the only place that enables it and sets the
        // matching background.
        mSubmitTv.setClickable(false);
        mSubmitTv.setEnabled(false);
        refreshUI();
        return contentView;
    }



    private void refreshUI() {
        String molbile;
        // For example, type "card" with cardmobile "13800001111" shows that number as-is, while
        // any other type passes bankMobile through StringMaskUtils before it is formatted into the
        // tip string.
        if(CARD_VERIFY_TYPE.equals(type)) {
            molbile = mCardMobile;
        } else {
            molbile = StringMaskUtils.getCurrMobileMask(bankMobile);
        }
        String formatStr = String.format(getResources().getString(R.string.verify_phonecode_info), molbile);
        mTipTv.setText(formatStr);

        // A non-null "activite" extra replaces the default "确定" label.
        if(mActivite != null) {
            mSubmitTv.setText(mActivite);
        } else {
            mSubmitTv.setText("确定");
        }
    }

    private void refreshSubmitBtn() {
        // The length must equal 4 exactly. "123" or "12345" disables the button, and "1234"
        // enables it only after a code request has been acknowledged.
        if(mPhoneCodeEt.getText().toString().length() == 4 && mIsClickedSendSmsBtn) {
            mSubmitTv.setEnabled(true);
            mSubmitTv.setClickable(true);
            mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
        } else {
            mSubmitTv.setEnabled(false);
            mSubmitTv.setClickable(false);
            mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras bundle, every field stays null and isChange stays 0.
        if(getIntent() != null && getIntent().getExtras() != null) {
            mToonNumber = getIntent().getStringExtra(AUTH_TOON_NUMBER);
            type = getIntent().getStringExtra(TYPE);
            bankToken = getIntent().getStringExtra(BANK_TOKEN);
            bankMobile = getIntent().getStringExtra(BANK_MOBILE);
            isChange = getIntent().getIntExtra(IS_CHANGE,0);
            cardToken = getIntent().getStringExtra("cardToken");
            mCardMobile = getIntent().getStringExtra("cardmobile");
            mCard = getIntent().getParcelableExtra(AUTH_CARD);
            mActivite = getIntent().getStringExtra("activite");
        }
    }

    @Override
    public void setPresenter(PhoneVerifyContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateGetCodeButton(String text, boolean enable, int colorRes) {
        mGetSmsCodeTv.setEnabled(enable);
        mGetSmsCodeTv.setText(text);
        mGetSmsCodeTv.setTextColor(getResources().getColor(colorRes));
        // Every call sets the flag, including repeated label updates. Refreshing here lets a code
        // typed before the callback become submittable at once.
        mIsClickedSendSmsBtn = true;
        refreshSubmitBtn();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a bank token was passed in; otherwise the activity just
        // finishes and the caller gets no extras back.
        if (!TextUtils.isEmpty(bankToken)){
            Intent intent = new Intent();
            intent.putExtra(BANK_TOKEN,bankToken);
            intent.putExtra(IS_CHANGE,isChange);
            intent.putExtra(BANK_MOBILE,bankMobile);
            setResult(Activity.RESULT_CANCELED,intent);
        }
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showTextViewPrompt(errorMsg);
        }
        // Clearing the field fires the watcher, which disables submit again, so the user must
        // enter a fresh four-character code.
        mPhoneCodeEt.setText("");
    }

    @Override
    public void validSucc(String pwdToken) {
        // Clears the entered code before the next screen opens.
        mPhoneCodeEt.setText("");
        if(CARD_VERIFY_TYPE.equals(type)) {
            AuthSuccessActivity.startActivity(this,"0","0",mCard,2);
        } else {
            SetPwdActivity.startActivity(this, mToonNumber, pwdToken ) ;
        }
    }

    @Override
    public CPromise showOneButtonNoticeDialog(Context context, String title, String message, String btnRightContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnRightContent", btnRightContent);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit re-checks the four-character and code-requested conditions.
            refreshSubmitBtn();
        }
    }

    @Override
    public void onClick(View v) {
        // With no network, both buttons do nothing at all: no tracking, no request and no message.
        boolean netIsOK = CheckNetUtil.getNetStatus(this);

        if (netIsOK) {
            int id = v.getId();
            // Submit and get-code use the same mode order, so the code is verified through the
            // same channel that sent it: card first, then bank (token present and type "0"), then
            // the toon number.
            if (id == R.id.tv_submit) {
                SensorsDataUtils.track("HBCCSubmit");
                if (CARD_VERIFY_TYPE.equals(type)){
                    mPresenter.cardVerifyCode(cardToken,mPhoneCodeEt.getText().toString());
                }else {
                    if (!TextUtils.isEmpty(bankToken)&&type.equals("0")){
                        mPresenter.submitBankInfo(mPhoneCodeEt.getText().toString(),bankToken,isChange);
                    }else{
                        mPresenter.validSmsCode(mPhoneCodeEt.getText().toString(), mToonNumber);
                    }
                }
            } else if (id == R.id.tv_getsmscode) {
                SensorsDataUtils.track("HBCCGetVerCode");
                if (CARD_VERIFY_TYPE.equals(type)){
                    mPresenter.cardSendSmsCode(cardToken);
                }else {
                    if (!TextUtils.isEmpty(bankToken)&&type.equals("0")){
                        mPresenter.sendSmsToBankCode(bankToken);
                    }else{
                        mPresenter.sendSmsCode(mToonNumber);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen only when a child started with request code 25535 returns RESULT_OK;
        // any other result leaves it open.
        if(resultCode == Activity.RESULT_OK && requestCode == 25535) {
            finish();
        }
    }
}
