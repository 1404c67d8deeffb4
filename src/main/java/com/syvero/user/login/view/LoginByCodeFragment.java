/*
 * Login screen for signing in with a phone number and an SMS code. It builds the form, styles each
 * view from ToonConfigs with resource fallbacks, and passes user actions to a presenter. The
 * presenter calls back into the fragment through the LoginByCodeContract.View methods. Watchers on
 * both text fields enable or disable the send-code link and the enter button. They also submit the
 * login on their own once both fields reach their configured lengths and the agreement box is
 * checked. Switching to the other login mode goes through the host activity's ChangeViewListener,
 * so onAttach must succeed before any switch.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.utils.AndroidUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByCodePresenter;
import com.syvero.user.login.util.LoginUtils;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

/**
 * 验证码登录
 */

public class LoginByCodeFragment extends BaseFragment implements
        View.OnClickListener,
        RippleView.OnRippleCompleteListener,
        LoginByCodeContract.View {

    private EditTextWithDel etPhoneNum;
    public EditText etVerifyCode;
    private RippleView rvEnter;
    protected TextView tvLoginWay;
    protected TextView tvAgreementProtocol;
    protected TextView tvEnter;

    private TextView tvaAgainSendCode;
    private TextView tvZoneCode;
    private LinearLayout llWholeView;
    private View mView;

    private ChangeViewListener mListener;
    private LoginByCodeContract.Presenter mPresenter;

    /**
     * Display form of the zone code, shown in tvZoneCode and passed on by makeBundle.
     * zoneCodeForNet is recomputed from it through LoginUtils.selectTeleCode each time it changes,
     * and that derived value is what the presenter receives.
     */
    private String zoneCodeViewShow = "+86";

    private String zoneCodeForNet = "0086";//国际号码中国统一处理成0086

    /**
     * The number carried into the bundle for a view switch. It is copied from the field only just
     * before a switch or when arguments are applied, so it can lag behind what is typed.
     */
    private String phoneNum = "";

    /**
     * Send counter for the current number: reset to -1 when the number changes, then incremented
     * before each send, so the first send is 0. Example: two sends for the same number pass 0 then
     * 1; editing the number and sending again passes 0.
     */
    private int retry = -1;
    /**
     * Decides which tvLoginWay label initData restores when the view is rebuilt.
     */
    private boolean isSendFirst = false; //是否是点击发送短信变成第一按钮
    /**
     * Current tvLoginWay label text; onClick compares it with the password-login string to choose
     * between a direct switch and the popup.
     */
    private String showString;
    private CheckBox ckAgreeChoose;

    /**
     * Number used by the last send; onClick compares against it to decide whether retry restarts.
     */
    private String lastPhoneNum = "110";
    /**
     * Remaining countdown in milliseconds, as last reported by the presenter; nonzero means a
     * countdown was running.
     */
    private long mTime = 0; //定时器时间
    /**
     * False while a countdown runs, so the text watcher will not re-enable the send link even when
     * the number is complete.
     */
    private boolean isClickEnabled = true;

    private OperateDialogConfig mConfig = new OperateDialogConfig();

    /**
     * Clears the stored user id and returns a header whose layout is hidden, so the screen shows
     * no header bar.
     */
    @Override
    public Header onCreateHeader(RelativeLayout mLayout) {
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), mLayout);
        mLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null) {
            mHeader.hideHeader();
        }
        // The presenter must be assigned here, before initData, because initData may call showTime
        // on it.
        mPresenter = (LoginByCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(LoginByCodePresenter.class, this);
        // init layout view
        mView = View.inflate(getActivity(), R.layout.activity_login_by_code, null);

        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);

        ImageView toonImg = (ImageView) mView.findViewById(R.id.img_toon);
        tvaAgainSendCode = (TextView) mView.findViewById(R.id.tv_code_again);
        tvZoneCode = (TextView) mView.findViewById(R.id.tv_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etVerifyCode = (EditText) mView.findViewById(R.id.et_verify_code);
        tvLoginWay = (TextView) mView.findViewById(R.id.tv_login_way);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);
        ckAgreeChoose = (CheckBox) mView.findViewById(R.id.ck_user_agree_choose);
        tvAgreementProtocol = (TextView) mView.findViewById(R.id.tv_toon_protocol_show);
        TextView tvAgreement = (TextView) mView.findViewById(R.id.tv_agreement);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);

        // The button starts disabled with no ripple; PhoneTextWatcher enables it with a 400 ms
        // ripple once both fields are complete.
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        //登录的toon
        toonImg.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48,R.drawable.login_toon_bg));


        tvZoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR,R.color.c1));
        tvZoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT,16f));
        etVerifyCode.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR,R.color.c27));
        etVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16f));
        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT,16f));
        tvAgreement.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_26_0_COLOR,R.color.c27));
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_26_0_FONT,14f));
        tvAgreementProtocol.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_26_0_LINK_COLOR,R.color.c1));
        tvAgreementProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_26_0_LINK_FONT,14f));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rvEnter.getLayoutParams();
        // Default width is six sevenths of the screen in whole pixels, converted to dp and back to
        // px by getPxFromDp. Example: 1080 / 7 = 154 with integer division, times 6 gives 924 px.
        params.width = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH,AndroidUtils.px2dpf2(ScreenUtil.widthPixels/7*6));
        params.height = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT,45f);
        rvEnter.setLayoutParams(params);
        // The background must be a GradientDrawable or this cast throws; the watcher recolours the
        // same drawable when the button's state changes.
        GradientDrawable mLoginButDrawable = (GradientDrawable) rvEnter.getBackground();
        mLoginButDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR,R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT,17f));

        // Only an 11-character phoneNum enables the link here. setViewListener runs before
        // initData, so initData's setText calls already fire PhoneTextWatcher, which then sets the
        // link state for whatever number is filled in.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        }else{
            tvaAgainSendCode.setEnabled(true);
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        }

        // set listener
        setViewListener();

        // init data
        initData();

        // set color
        setLoginWayColor();

        return mView;
    }

    /***
     * init data
     */
    private void initData() {
        // Prefers a number this instance already holds, otherwise the stored mobile number;
        // setSelection puts the cursor after the last digit.
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            etPhoneNum.setSelection(etPhoneNum.length());
        } else {
            //get the phone
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(etPhoneNum.length());
            }
        }
        tvZoneCode.setText(zoneCodeViewShow);
        // Keeps the network code in step with the display code after the label is reset.
        zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);

        if (isSendFirst) {
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
        } else {
            showString = getString(R.string.user_password_way_login);
            tvLoginWay.setText(showString);
        }
        tvEnter.setText(getString(R.string.user_login_start));
        tvaAgainSendCode.setText(getString(R.string.user_send_message));

        // A nonzero mTime means a countdown was running when the previous view was torn down;
        // showTime lets the presenter keep updating the link.
        if (mTime != 0) {
            mPresenter.showTime(mTime);//设置获取验证码的状态
        }

        // Arguments are applied last, so a phone or zone code in them overrides both values set
        // above.
        if (getArguments() != null) {
            setPhone(getArguments());
        }
    }

    /**
     * Called by the presenter with the remaining milliseconds; 0 ends the countdown. Example:
     * 59999 ms shows "(59)" because of integer division by 1000. At 0 the link is enabled again
     * even if the phone field is short, until the watcher next runs.
     */
    @Override
    public void updateGetCodeButton(final long time) {
        mTime = time;
        if (time == 0) {
            isClickEnabled = true;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message));
        } else {
            isClickEnabled = false;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message) + "(" + time / 1000 + ")");
        }
        tvaAgainSendCode.setEnabled(isClickEnabled);
        if (isClickEnabled) {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        }else{
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        }

    }

    /**
     * 选择国家码时的处理
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the intent carries select_country_code and resultCode is 100. A code that
        // maps to "0000" switches to view "2" with the typed phone and the new display code and
        // leaves tvZoneCode unchanged. Any other code only updates the label. zoneCodeForNet is
        // updated in both cases.
        if (data != null && data.getStringExtra("select_country_code") != null) {
            if (resultCode == 100) {
                zoneCodeViewShow = data.getStringExtra("select_country_code");
                zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                if ("0000".equals(zoneCodeForNet)) {//其他国家和地区
                    phoneNum = etPhoneNum.getText().toString();
                    etVerifyCode.setText(null);
                    mListener.showChangeView("2", makeBundle());
                } else {
                    tvZoneCode.setText(zoneCodeViewShow);
                }
            }
        }
    }

    /**
     * 设置监听
     */
    private void setViewListener() {
        // Every clickable view is routed to onClick by id.
        rvEnter.setOnRippleCompleteListener(this);
        tvaAgainSendCode.setOnClickListener(this);
        tvLoginWay.setOnClickListener(this);
        tvAgreementProtocol.setOnClickListener(this);
        tvZoneCode.setOnClickListener(this);

        llWholeView.setOnClickListener(this);

        // Each field gets its own watcher instance, but both run the same check, which reads both
        // fields whichever one changed.
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher());

        etVerifyCode.addTextChangedListener(new PhoneTextWatcher());

        // The box starts with the selected drawable; the listener swaps drawables as the check
        // state changes.
        ckAgreeChoose.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M9_SELECTED,R.drawable.user_selected_circle));
        ckAgreeChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckAgreeChoose.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M9_SELECTED,R.drawable.user_selected_circle));
                } else {
                    ckAgreeChoose.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M9_NORMAL,R.drawable.user_selected_const));
                }
            }
        });
    }

    protected void setLoginWayColor() {
        // Fills the protocol link text by formatting user_title_8 with the app name.
        tvAgreementProtocol.setText(String.format(getResources().getString(R.string.user_title_8), CommonConfig.APP_NAME));
        tvLoginWay.setTextColor(getResources().getColor(R.color.c1));
    }

    /**
     * confirm whether activity implement the listener
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host cannot receive view-switch requests, because every switch goes
        // through mListener.
        if (!(activity instanceof ChangeViewListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginByCodeFragment.Listener");
        }
        mListener = (ChangeViewListener) activity;
    }

    /**
     * show notice dialog with one button
     *
     * @param title
     * @param message
     */
    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        // Single-button dialog shown through DialogUtilRouter for the current activity.
        new DialogUtilRouter().showDialogOneBtn(getActivity(), title, message);
    }

    /**
     * clear edit text not show a sentence
     */
    @Override
    public void updateEditTextContext() {
        // Clearing the field fires PhoneTextWatcher, which disables the enter button.
        etVerifyCode.setText("");
    }

    /**
     * set edit text with a sentence
     *
     * @param mHintString
     */
    @Override
    public void updateCodeEtHint(String mHintString) {
        etVerifyCode.setHint(mHintString);
    }

    /**
     * 设置自己的presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(LoginByCodeContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        mPresenter = presenter;
    }

    /**
     * get current context
     *
     * @return
     */
    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Send-code branch. After the first send the label becomes the more-ways text, so a later
        // tap on tv_login_way opens the popup instead of switching views.
        if (id == R.id.tv_code_again) {
            String newPhoneNum = etPhoneNum.getText().toString();
            if (!lastPhoneNum.equals(newPhoneNum)) {
                lastPhoneNum = newPhoneNum;
                retry = -1;
            }
            isSendFirst = true;
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
            retry++;
            JSONObject jsonObject = new JSONObject();
            // If put fails, the error is printed and tracking still runs with an empty object.
            try {
                jsonObject.put("phoneNum", etPhoneNum.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // retry 0 is tracked as a first send and any later value as a resend; retry also goes
            // to the presenter as a string.
            if (retry == 0) {
                SensorsDataUtils.track("RegSendVerCode", jsonObject);
            } else {
                SensorsDataUtils.track("RegReVerCode", jsonObject);
            }
            mPresenter.getMobileAuthCode(zoneCodeForNet, "" + retry, "1", etPhoneNum.getText().toString());
        } else if (id == R.id.tv_toon_protocol_show) {
            mPresenter.openAgreement();
        } else if (id == R.id.tv_phone_code) {
            mPresenter.openSelectCountry();
        } else if (id == R.id.tv_login_way) {
            // With the password label showing, the tap switches views directly, passing the typed
            // number.
            if (getString(R.string.user_password_way_login).equals(showString)) {
                phoneNum = etPhoneNum.getText().toString();
                etVerifyCode.setText(null);
                mListener.showChangeView("2", makeBundle());
            } else {
                showGetCodePopupWindow();
            }
        } else if (id == R.id.btn_first) {
            // Numbers shorter than 11 characters get a notice instead of the voice-code dialog.
            if (etPhoneNum.getText().toString().length() < 11) {
                showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
            } else {
                mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
            }
        } else if (id == R.id.btn_second) {
            // Copies the typed number into phoneNum before makeBundle reads it.
            phoneNum = etPhoneNum.getText().toString();
            etVerifyCode.setText(null);
            mListener.showChangeView("2", makeBundle());
        } else if (id == R.id.ll_phone_num) {
            // A tap on the container closes the soft keyboard.
            SysUtils.dismissKeyBoard(getActivity());
        }
    }

    /**
     * Offers two options, voice code at index 0 and password login at index 1. The Resolve
     * callback receives the chosen index, and any non-Integer result is ignored.
     */
    public void showGetCodePopupWindow() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.user_voice_login));
        list.add(getString(R.string.user_password_login));
        new DialogUtilRouter().dialogOperate(getActivity(), list, null, 1, false, null, mPresenter.getConfig(), new Resolve() {
            @Override
            public void call(Object result) {
                if (result instanceof Integer) {
                    if ((int) result == 0) {
                        if (etPhoneNum.getText().toString().length() < 11) {
                            showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
                        } else {
                            mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
                        }
                    } else if ((int) result == 1) {
                        phoneNum = etPhoneNum.getText().toString();
                        etVerifyCode.setText(null);
                        mListener.showChangeView("2", makeBundle());
                    }
                }
            }
        });
    }

    /**
     * Runs after the ripple animation ends. Login is attempted only with the agreement checked;
     * the code is trimmed but the phone number is passed as typed.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            if (ckAgreeChoose.isChecked()) {
                mPresenter.loginWithVCode(etPhoneNum.getText().toString(), etVerifyCode.getText().toString().trim(), zoneCodeForNet);
            } else {
                showOneButtonNoticeDialog(getActivity().getString(R.string.prompt), getString(R.string.user_agree_agreement));
            }
        }
    }

    /**
     * 监听验证码和手机号相关联的
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Below the configured length the link is always disabled. At or above it, the link is
            // enabled only when no countdown is running.
            if (etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH) {
                tvaAgainSendCode.setEnabled(false);
                tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
            }else if(isClickEnabled){
                tvaAgainSendCode.setEnabled(true);
                tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
            }

            // Both lengths must match exactly, so a field longer than its configured length also
            // leaves the button disabled.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH
                    && etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH) {
                rvEnter.setEnabled(true);
                rvEnter.setRippleDuration(400);
                GradientDrawable mLoginButDrawable = (GradientDrawable) rvEnter.getBackground();
                mLoginButDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
                // Finishing the second field submits at once without a tap. This branch runs on
                // every edit, including programmatic setText, whenever both lengths match, so each
                // such edit submits again.
                if (ckAgreeChoose.isChecked()) {
                    SysUtils.dismissKeyBoard(getActivity());
                    mPresenter.loginWithVCode(etPhoneNum.getText().toString(), etVerifyCode.getText().toString().trim(), zoneCodeForNet);
                } else {
                    showOneButtonNoticeDialog(getActivity().getString(R.string.prompt), getString(R.string.user_agree_agreement));
                }
            } else {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                GradientDrawable mLoginButDrawable = (GradientDrawable) rvEnter.getBackground();
                // Restores the same disabled colour used when the view was built.
                mLoginButDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR,
                        "#503395FF"));
            }
        }
    }

    /**
     * Uses the same "phone" and "code" keys that setPhone reads, so a bundle from here can be
     * applied by the other view and back.
     */
    private Bundle makeBundle() {
        Bundle b = new Bundle();
        b.putString("phone", phoneNum);
        b.putString("code", zoneCodeViewShow);
        return b;
    }

    /**
     * Empty values leave the current state unchanged. A code of "+00" or "0000" falls back to
     * "+86", so this screen never shows the other-region code. Setting the phone fires
     * PhoneTextWatcher.
     */
    public void setPhone(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("phone"))) {
                phoneNum = savedInstanceState.getString("phone");
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("code"))) {
                String code = savedInstanceState.getString("code");
                if (!TextUtils.equals(code, "+00") && !TextUtils.equals(code, "0000")) {
                    zoneCodeViewShow = code;
                    tvZoneCode.setText(zoneCodeViewShow);
                    zoneCodeForNet = new LoginUtils().selectTeleCode(code);
                } else {
                    zoneCodeViewShow = "+86";
                    tvZoneCode.setText(zoneCodeViewShow);
                    zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the reference dropped on destroy. The null check covers a
        // presenter that was never created, and a later onCreateContentView creates a new one.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }
}
