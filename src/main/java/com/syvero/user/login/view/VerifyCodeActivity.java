/*
 * Phone verification code screen used in three modes chosen by the intent extra type: "2" for
 * registration, "1" for login and "0" for entering a code on its own. On start it shows the mobile
 * number and dialing code from the presenter and asks the presenter for a code, passing a retry
 * counter that each resend click raises. Typing exactly four characters enables the ripple enter
 * button, whose completion either checks the code or logs in, depending on the mode. The presenter
 * sets the resend and voice-code controls through the view contract, and its countdown timer is
 * cancelled in onDestroy.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.contract.VerifyCodeContract;
import com.syvero.user.login.presenter.VerifyCodePresenter;

import syvero.com.user.R;

public class VerifyCodeActivity extends BaseTitleActivity implements
        View.OnClickListener, RippleView.OnRippleCompleteListener, VerifyCodeContract.View {

    private Button againSendCode;
    /**
     * Dialing code string read from the presenter; sent with every code request and check.
     */
    private String code;
    protected LinearLayout angree;
    private RippleView rvEnter;
    /**
     * Mobile number from the presenter, shown on screen and passed to the voice-code dialog and
     * the back handling.
     */
    private String moble;
    protected TextView enter;
    private TextView teleCode, phoneNum, voiceCode;
    private VerifyCodeContract.Presenter mPresenter;
    public EditTextWithDel verifyCode;
    /**
     * Mode from the intent: "2" register, "1" login, "0" verify only; any other value leaves the
     * title and button text unset and makes the enter button do nothing.
     */
    protected String type;
    /**
     * Counts resend clicks; the opening request sends "0" and the n-th resend sends n.
     */
    private int retry = 0;

    //初始化数据
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The key, spelled as it is here, must match the one the starting screen puts in the
            // extras.
            type = getIntent().getExtras().getString("type_register_and_lgoin");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlRootLayout) {
        Header.Builder builder = new Header.Builder(this, rlRootLayout);
        //如果是登陆就显示登陆，注册就显示注册，找回密码就显示输入验证码
        switch (type) {
            case "2":
                builder.setTitle(String.format(getResources().getString(R.string.register_user),
                        CommonConfig.APP_NAME));
                break;
            case "1":
                builder.setTitle(String.format(getResources().getString(R.string.login_head_title),
                        CommonConfig.APP_NAME));
                break;
            case "0":
                builder.setTitle(R.string.input_verify_code);
                break;
        }
        if (type.equals("0")) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Obtained through SpecialStartActivitiesUtil for VerifyCodePresenter and cast to the
        // contract type; initDataForActivity and every click handler rely on it being set here.
        mPresenter = (VerifyCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VerifyCodePresenter.class, this);
        View mView = View.inflate(this, R.layout.activity_verify_phone_code, null);
        RelativeLayout rlWholeView = (RelativeLayout) mView.findViewById(R.id.rl_verify_code);
        againSendCode = (Button) mView.findViewById(R.id.btn_code_again);
        teleCode = (TextView) mView.findViewById(R.id.tele_code);
        phoneNum = (TextView) mView.findViewById(R.id.phone_num);
        verifyCode = (EditTextWithDel) mView.findViewById(R.id.et_verify_code);
        voiceCode = (TextView) mView.findViewById(R.id.tv_voice_code);
        enter = (TextView) mView.findViewById(R.id.btn_enter);
        angree = (LinearLayout) mView.findViewById(R.id.ll_angree);
        TextView toonProtocolTextView = (TextView) mView.findViewById(R.id.tv_toon_protocol_show);
        toonProtocolTextView.setText(String.format(getResources().getString(R.string.register_protocol_titile),
                CommonConfig.APP_NAME));
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        // Starts disabled with no ripple until the watcher sees a four-character code.
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        verifyCode.addTextChangedListener(new PhoneTextWatcher());
        rvEnter.setOnRippleCompleteListener(this);
        againSendCode.setOnClickListener(this);
        voiceCode.setOnClickListener(this);
        toonProtocolTextView.setOnClickListener(this);
        rlWholeView.setOnClickListener(this);
        // Reads type, so type must already be set from the intent to choose the agreement row's
        // visibility and the button text.
        updateViewWithType();
        return mView;
    }

    //初始化界面数据
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Must run after onCreateContentView, since it uses the presenter and writes into the
        // phoneNum and teleCode views created there.
        code = mPresenter.getTeleCode();
        moble = mPresenter.getMobile();
        phoneNum.setText(moble);
        teleCode.setText(mPresenter.getSelectTeleCode(code));
        // The first code request goes out as soon as the screen opens, with retry still 0.
        mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
    }

    //返回按钮的事件
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and gives the presenter the mode, the number and the
        // displayed dialing code.
        mPresenter.onBackPressed(type,moble,mPresenter.getSelectTeleCode(code));
    }

    @Override
    public void showOneButtonNoticeDialog(String oneButton, String mesage) {
        new DialogUtilRouter().showDialogOneBtn(this, oneButton, mesage);
    }

    //接触引用
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels the presenter's countdown timer before the presenter reference is dropped.
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    @Override
    public void updateGetCodeButton(String text, boolean enabled, int res) {
        // Applies the text, enabled state and colour passed through the contract to the resend
        // button; res is a colour resource id resolved here.
        againSendCode.setEnabled(enabled);
        againSendCode.setText(text);
        againSendCode.setTextColor(getResources().getColor(res));
    }

    protected void updateViewWithType() {
        switch (type) {
            case "2":
                angree.setVisibility(View.VISIBLE);
                enter.setText(R.string.register);
                break;
            case "1":
                angree.setVisibility(View.GONE);
                enter.setText(getString(R.string.login));
                break;
            case "0":
                angree.setVisibility(View.GONE);
                enter.setText(getString(R.string.next));
                break;
            default:
                break;
        }
    }

    @Override
    public void updateEditTextContext() {
        // Clearing the field also fires PhoneTextWatcher, which disables the enter button again
        // because length 0 is not 4.
        verifyCode.setText("");
    }

    @Override
    public void updateView(boolean isClick) {
        // true makes the voice-code link clickable and shows it in colour c1; false disables it
        // and shows it in c8.
        if (isClick) {
            voiceCode.setEnabled(true);
            voiceCode.setTextColor(getResources().getColor(R.color.c1));
        } else {
            voiceCode.setEnabled(false);
            voiceCode.setTextColor(getResources().getColor(R.color.c8));
        }
    }

    @Override
    public void setPresenter(VerifyCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_code_again) {
            // Incremented before the call, so the first resend passes "1".
            retry += 1;
            mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
        } else if (id == R.id.tv_toon_protocol_show) {//Toon用户协议
            mPresenter.openAgreement();
        } else if (id == R.id.tv_voice_code) {//语音码显示
            mPresenter.showVoiceCodeDialog(moble, code);
        } else if (id == R.id.rl_verify_code) {
            // Tapping the background outside the fields hides the soft keyboard.
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            // Register and verify-only modes check the code together with the dialing code and
            // mode; login mode passes only the trimmed code to a code-based login.
            if (type.equals("2") || type.equals("0")) {
                mPresenter.checkAuthCode(code, verifyCode.getText().toString().trim(), type);
            } else if (type.equals("1")) {
                mPresenter.loginWithVCode(verifyCode.getText().toString().trim());
            }
        }
    }

    /**
     * 输入验证码的监听
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String verifyCodeStr = verifyCode.getText().toString();
            // Exactly four characters enable the button: "123" and "12345" keep it disabled with
            // ripple 0, while "1234" enables it with a 400 ripple and the blue background.
            if (verifyCodeStr.length() == 4) {
                rvEnter.setEnabled(true);
                rvEnter.setBackgroundResource(R.drawable.btn_login_blue);
                rvEnter.setRippleDuration(400);
            } else {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                rvEnter.setBackgroundResource(R.drawable.btn_login_gray);
            }
        }
    }
}
