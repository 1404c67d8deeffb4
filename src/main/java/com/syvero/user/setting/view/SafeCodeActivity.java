/*
 * Shows a screen for entering a four-character verification code sent to the user's mobile number,
 * and hands the code to a presenter. Intent extras set the request type and the mode;
 * initDataForActivity then reads the area code and number from the presenter and asks for the
 * first code. The four input fields share focus, key and text listeners that move the cursor
 * between boxes. Once all four boxes hold text, the code is submitted at once, either through
 * loginWithVCode (mode "1") or through checkAuthCode. The presenter calls back to show the resend
 * countdown or to clear the boxes after a wrong code. The fields that setViewListener and
 * initDataForActivity use are assigned in onCreateContentView, so those two methods must run after
 * it.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.setting.contract.SafeCodeContract;
import com.syvero.user.setting.presenter.SafeCodePresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

/**
 * 获取验证码界面
 */
public class SafeCodeActivity extends BaseTitleActivity implements View.OnClickListener,
        RippleView.OnRippleCompleteListener, SafeCodeContract.View {
    /**
     * One character per box; getEditNumber joins them in order 1 to 4 to build the submitted code.
     */
    public EditText mTextCode_1;
    public EditText mTextCode_2;
    public EditText mTextCode_3;
    public EditText mTextCode_4;
    private TextView mTime;
    private TextView mTimeLeft;
    private TextView mTimeRight;
    private TextView telCode;
    private TextView phoneNum;
    protected TextView voiceCode;
    protected TextView enter;
    private RippleView rvEnter;
    /**
     * Read from the "fromType" extra and passed unchanged as the last argument of
     * getMobileAuthCode and checkAuthCode.
     */
    protected String type;
    /**
     * Only the exact string "1" selects loginWithVCode; any other value, including null when the
     * extra is missing, selects checkAuthCode.
     */
    protected String checkCodeType;//1、输入手机验证码登录 2、请输入您的手机号，将接收验证码短信
    private SafeCodeContract.Presenter mPresenter;
    /**
     * Both values are filled from the presenter in initDataForActivity and reused for every
     * resend, voice request and check.
     */
    private String mobile;//手机号码
    private String code;//区号
    /**
     * Sent as a string to getMobileAuthCode. The automatic first request sends "0", and each
     * resend increments it first, so the first resend sends "1".
     */
    private int retry = 0;
    /**
     * Shared by all four boxes' key listener. onKey does not check the event action, so both the
     * down and the up event of a delete key count toward the threshold of 2.
     */
    private int count = 0;//计算点击次数
    private View mView;
    private LinearLayout llCodeTime;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, type and checkCodeType stay null, which means checkAuthCode is used with
        // a null type.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("fromType");
            checkCodeType = getIntent().getExtras().getString("type_register_and_lgoin");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The header's back button goes through the same confirmation dialog as the hardware back
        // key instead of closing the screen directly.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here rather than in initDataForActivity, because the listeners
        // and the data loading that run later depend on it.
        mPresenter = (SafeCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SafeCodePresenter.class, this);
        mView = View.inflate(this, R.layout.activity_safe_phone_code, null);
        RelativeLayout llWholeView = (RelativeLayout) mView.findViewById(R.id.rl_verify_code);
        llWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SysUtils.dismissKeyBoard(SafeCodeActivity.this);
            }
        });
        telCode = (TextView) mView.findViewById(R.id.tele_code);
        phoneNum = (TextView) mView.findViewById(R.id.phone_num);
        mTextCode_1 = (EditText) mView.findViewById(R.id.et_1);
        mTextCode_2 = (EditText) mView.findViewById(R.id.et_2);
        mTextCode_3 = (EditText) mView.findViewById(R.id.et_3);
        mTextCode_4 = (EditText) mView.findViewById(R.id.et_4);
        voiceCode = (TextView) mView.findViewById(R.id.tv_no_voice_code);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        mTimeLeft = (TextView) mView.findViewById(R.id.tv_time_left);
        mTimeRight = (TextView) mView.findViewById(R.id.tv_time_right);
        llCodeTime = (LinearLayout) mView.findViewById(R.id.ll_get_code);
        enter = (TextView) mView.findViewById(R.id.btn_enter);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        // The button starts disabled with no ripple. afterTextChanged switches it to enabled with
        // a 400 ms ripple once all four boxes are filled, and back again when any box is empty.
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        enter.setText(getString(R.string.complete));
        voiceCode.setEnabled(true);

        // The cast requires the rv_enter background to be a GradientDrawable. The disabled fill
        // falls back to "#503395FF", a semi-transparent form of the "#3395FF" used when the button
        // is enabled.
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rvEnter.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
        enter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.white));
        enter.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT, 17));

        // Called last so that a subclass overriding this protected hook sees voiceCode already
        // bound.
        setNoGetCodeColor();
        return mView;
    }

    //设置不能接受语音验证码选项的字体颜色
    protected void setNoGetCodeColor() {
        voiceCode.setTextColor(getResources().getColor(R.color.c1));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rvEnter.setOnRippleCompleteListener(this);
        voiceCode.setOnClickListener(this);
        //设置监听
        onFocusListeners onFocusListener = new onFocusListeners();
        onKeyListeners onKeyListener = new onKeyListeners();
        mTextCode_1.setOnFocusChangeListener(onFocusListener);
        mTextCode_2.setOnFocusChangeListener(onFocusListener);
        mTextCode_3.setOnFocusChangeListener(onFocusListener);
        mTextCode_4.setOnFocusChangeListener(onFocusListener);
        mTextCode_1.setOnKeyListener(onKeyListener);
        mTextCode_2.setOnKeyListener(onKeyListener);
        mTextCode_3.setOnKeyListener(onKeyListener);
        mTextCode_4.setOnKeyListener(onKeyListener);
        mTextCode_1.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_2.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_3.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_4.addTextChangedListener(new PhoneTextWatcher());
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The area code must be read before the display label is derived from it. The request with
        // retry "0" sends the first code as soon as the data loads, without any user action.
        code = mPresenter.getTeleCode();
        mobile = mPresenter.getMobile();
        phoneNum.setText(mobile);
        telCode.setText(mPresenter.getSelectTeleCode(code));
        mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
    }

    /**
     * 返回按钮响应
     */
    private void backPressed() {
        CPromise cPromise = new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), "", mView.getContext().getString(R.string.code_possible_defer), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
        // Only a result of 1 closes the screen; any other result leaves the user on it.
        cPromise.call(new Resolve<Integer>() {

            @Override
            public void call(Integer result) {
                switch (result) {
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }


    /*************************************************网络请求状态处理************************************************/
    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        new DialogUtilRouter().showDialogOneBtn(this, title, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The countdown is stopped before the reference is dropped, so it does not keep
            // updating views of a destroyed screen.
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    /**
     * 更新验证码界面按钮状态
     *
     * @param text       显示的文字
     * @param enable     按钮是否可以点击
     * @param colorResId 字的颜色
     */
    @Override
    public void updateGetCodeButton(String text, boolean enable, int colorResId) {
        // When enabled, the countdown row is hidden and the text becomes the resend link.
        // Otherwise the row shows the remaining-time text, and its three labels are restyled from
        // the custom configs on each call.
        if (enable) {
            llCodeTime.setVisibility(View.GONE);
            voiceCode.setVisibility(View.VISIBLE);
            voiceCode.setEnabled(true);
            voiceCode.setText(text);
        } else {
            llCodeTime.setVisibility(View.VISIBLE);
            voiceCode.setVisibility(View.GONE);
            mTime.setText(text);
            mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.NUMBER_28_0_FONT, 14));
            mTime.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.NUMBER_28_0_COLOR, R.color.c1));
            mTimeLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_28_0_TEXT_FONT, 14));
            mTimeLeft.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_28_0_TEXT_COLOR, R.color.c9));
            mTimeRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_28_0_TEXT_FONT, 14));
            mTimeRight.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_28_0_TEXT_COLOR, R.color.c9));
        }
    }

    /**
     * 当输入验证码错误时，清空数字
     */
    @Override
    public void updateEditTextContext() {
        // Each setText fires that box's PhoneTextWatcher; with the boxes empty, the last pass
        // disables the button. Focusing box 1 also triggers the focus listener, which clears it
        // again.
        mTextCode_1.setText("");
        mTextCode_2.setText("");
        mTextCode_3.setText("");
        mTextCode_4.setText("");
        mTextCode_1.requestFocus();
    }

    @Override
    public void setPresenter(SafeCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // btn_first and btn_second repeat the popup's option 0 (SMS resend) and option 1 (voice
        // code) paths below.
        int i = v.getId();
        if (i == R.id.tv_no_voice_code) {
            SysUtils.dismissKeyBoard(this);
            showGetCodePopupWindow();
        } else if (i == R.id.btn_first) {
            retry++;
            mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
        } else if (i == R.id.btn_second) {
            mPresenter.showVoiceCodeDialog(mobile, code);
        } else if (i == R.id.rl_verify_code) {
            SysUtils.dismissKeyBoard(this);
        }


    }

    //展示未收到验证码提示框
    public void showGetCodePopupWindow() {
        // The list order defines the indexes the callback receives: 0 means resend by SMS, 1 means
        // voice code.
        List<String> showList = new ArrayList<String>();
        showList.add(getResources().getString(R.string.retry_sms_verify_code));
        showList.add(getResources().getString(R.string.use_voice_verify_code));

        new DialogUtilRouter().dialogOperate(this, showList, null, 1, false, new Resolve() {
            @Override
            public void call(Object result) {
                // A non-Integer result, or an index other than 0 or 1, does nothing.
                if (result instanceof Integer) {
                    if ((Integer) result == 0) {
                        retry++;
                        mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
                    } else if ((Integer) result == 1) {
                        mPresenter.showVoiceCodeDialog(mobile, code);
                    }
                }
            }
        });


    }

    @Override
    public void onComplete(RippleView rippleView) {
        int i = rippleView.getId();
        if (i == R.id.rv_enter) {
            // The same mode switch as the automatic submit in PhoneTextWatcher.
            if ("1".equals(checkCodeType)) {
                mPresenter.loginWithVCode(getEditNumber());
            } else {
                mPresenter.checkAuthCode(code, getEditNumber(), type);
            }

        }
    }

    /**
     * 得到验证码输入框的值并且合并
     *
     * @return 验证码输入框的值合并
     */
    public String getEditNumber() {
        // The result is only 4 characters long when every box holds exactly one. For example,
        // boxes "7", "", "3", "4" give "734", length 3.
        String number = mTextCode_1.getText().toString();
        number = number + mTextCode_2.getText().toString();
        number = number + mTextCode_3.getText().toString();
        number = number + mTextCode_4.getText().toString();
        return number;
    }

    /**
     * 返回键对应的响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false after showing the dialog does not consume the key, so what happens
            // next is left to the base class.
            backPressed();
            return false;
        }
        return false;
    }

    /**
     * 验证码输入框点击事件的处理
     */
    class onFocusListeners implements View.OnFocusChangeListener {
        /**
         * When a box gains focus its content is erased, so tapping a filled box clears it for
         * retyping. Programmatic focus moves in the watcher and the key listener go through here
         * too.
         */
        public void onFocusChange(View v, boolean hasFocus) {
            int i = v.getId();
            if (i == R.id.et_1) {
                if (hasFocus) {
                    mTextCode_1.requestFocus();
                    mTextCode_1.setText("");
                }
            } else if (i == R.id.et_2) {
                if (hasFocus) {
                    mTextCode_2.requestFocus();
                    mTextCode_2.setText("");
                }
            } else if (i == R.id.et_3) {
                if (hasFocus) {
                    mTextCode_3.requestFocus();
                    mTextCode_3.setText("");
                }
            } else if (i == R.id.et_4) {
                if (hasFocus) {
                    mTextCode_4.requestFocus();
                    mTextCode_4.setText("");
                }
            }

        }
    }

    /**
     * 验证码输入监听
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus only moves after a box ends up with one character. Deletions (length 0) fall
            // through to the enable check. The cursor goes to the first empty box, in order 1 to
            // 4, other than the focused one. Example: box 1 holds "7", typing "5" into focused box
            // 2 gives total length 2, box 1 is not empty, box 3 is, so box 3 gets focus. Nothing
            // moves once the joined length reaches 4.
            if (s.toString().length() == 1) {
                if (mTextCode_1.isFocused() && getEditNumber().length() != 4) {
                    if (TextUtils.isEmpty(mTextCode_2.getText().toString())) {
                        mTextCode_2.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_3.getText().toString())) {
                        mTextCode_3.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_4.getText().toString())) {
                        mTextCode_4.requestFocus();
                    }
                } else if (mTextCode_2.isFocused() && getEditNumber().length() != 4) {
                    if (TextUtils.isEmpty(mTextCode_1.getText().toString())) {
                        mTextCode_1.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_3.getText().toString())) {
                        mTextCode_3.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_4.getText().toString())) {
                        mTextCode_4.requestFocus();
                    }
                } else if (mTextCode_3.isFocused() && getEditNumber().length() != 4) {
                    if (TextUtils.isEmpty(mTextCode_1.getText().toString())) {
                        mTextCode_1.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_2.getText().toString())) {
                        mTextCode_2.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_4.getText().toString())) {
                        mTextCode_4.requestFocus();
                    }
                } else if (mTextCode_4.isFocused() && getEditNumber().length() != 4) {
                    if (TextUtils.isEmpty(mTextCode_1.getText().toString())) {
                        mTextCode_1.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_2.getText().toString())) {
                        mTextCode_2.requestFocus();
                    } else if (TextUtils.isEmpty(mTextCode_3.getText().toString())) {
                        mTextCode_3.requestFocus();
                    }
                }
            }
            // The boxes are read again after any focus move, because the focus listener may have
            // just cleared the newly focused box.
            String code_1 = mTextCode_1.getText().toString();
            String code_2 = mTextCode_2.getText().toString();
            String code_3 = mTextCode_3.getText().toString();
            String code_4 = mTextCode_4.getText().toString();
            // Submission happens right here on every edit that leaves all four boxes filled, so
            // entering the last character sends the code without a button press. Retyping a box,
            // which is first cleared by the focus listener, sends it again.
            if (!TextUtils.isEmpty(code_1) && !TextUtils.isEmpty(code_2) && !TextUtils.isEmpty(code_3) && !TextUtils.isEmpty(code_4)) {
                rvEnter.setEnabled(true);
                rvEnter.setRippleDuration(400);
                GradientDrawable myGradCardImpression5 = (GradientDrawable) rvEnter.getBackground();
                myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, "#3395FF"));
                if ("1".equals(checkCodeType)) {
                    mPresenter.loginWithVCode(getEditNumber());
                } else {
                    mPresenter.checkAuthCode(code, getEditNumber(), type);
                }
            } else {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                GradientDrawable myGradCardImpression5 = (GradientDrawable) rvEnter.getBackground();
                myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
            }
        }

    }

    /**
     * 点击退格键时的处理
     */
    class onKeyListeners implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // On every second counted DEL event, focus moves back one box (4→3, 3→2, 2→1) and that
            // box is cleared. In box 1 nothing moves, but the counter still resets. Returning
            // false lets the box handle the deletion as well.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                count++;
                if (count >= 2) {
                    count = 0;
                    if (mTextCode_4.isFocused()) {
                        mTextCode_3.requestFocus();
                        mTextCode_3.setFocusable(true);
                        mTextCode_3.setFocusableInTouchMode(true);
                        mTextCode_3.setText("");
                    } else if (mTextCode_3.isFocused()) {
                        mTextCode_2.requestFocus();
                        mTextCode_2.setFocusable(true);
                        mTextCode_2.setText("");
                        mTextCode_3.setFocusableInTouchMode(true);
                    } else if (mTextCode_2.isFocused()) {
                        mTextCode_1.requestFocus();
                        mTextCode_1.setFocusable(true);
                        mTextCode_1.setFocusableInTouchMode(true);
                        mTextCode_1.setText("");
                    }
                }
            }
            return false;
        }
    }

}
