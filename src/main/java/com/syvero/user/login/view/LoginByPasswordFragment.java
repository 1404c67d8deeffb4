/*
 * Shows the phone-and-password login screen inside a host activity that implements
 * ChangeViewListener, styling its views from ToonConfigs values and passing user actions to a
 * LoginByPasswordContract presenter. The phone field is filled from the phoneNum field first, then
 * from the stored mobile number, and finally from any "phone" and "code" arguments.
 * zoneCodeViewShow and zoneCodeForNet hold the displayed and network forms of the country code. A
 * text watcher on both fields enables the login button only when the inputs meet the LoginConfigs
 * lengths, and the button's ripple completion starts the login check. Switching to code login
 * hands the current phone and code to the host in a bundle that setPhone can read back.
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
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByPasswordPresenter;
import com.syvero.user.login.util.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

public class LoginByPasswordFragment extends BaseFragment implements View.OnClickListener, RippleView.OnRippleCompleteListener
        , LoginByPasswordContract.View {
    protected TextView tvPhoneCode;
    protected TextView tvEnter;
    protected TextView tvMessageLogin;
    protected RippleView rvEnter;
    protected TextView tvForgetPassword;
    protected EditTextWithDel etPassword;
    protected EditTextWithDel etPhoneNum;
    protected TextView tvPassword;
    protected View mView;
    protected LinearLayout llWholeView;
    /**
     * Country code as displayed and as sent to the presenter; they start as a matching pair and
     * are changed together in setPhone and onActivityResult.
     */
    protected String zoneCodeViewShow = "+86";
    protected String zoneCodeForNet = "0086";
    /**
     * Last phone number in use, kept on the fragment so a rebuilt content view and the bundle from
     * makeBundle can carry it.
     */
    protected String phoneNum = "";
    /**
     * True once the watcher has enabled the login button, so the disabled styling is reapplied
     * only when the button goes from enabled to disabled.
     */
    protected boolean isChange = false;
    protected LoginByPasswordContract.Presenter mPresenter;

    /**
     * Host activity cast in onAttach; calling showChangeView on it swaps to another login view.
     */
    protected ChangeViewListener mListener;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // Clears any stored user id each time this screen builds its header, then returns a header
        // whose container is hidden.
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        relativeLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null) {
            mHeader.hideHeader();
        }
        // The presenter comes from SpecialStartActivitiesUtil with this fragment as its view
        // rather than being constructed here; setPresenter can still replace it.
        mPresenter = (LoginByPasswordContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginByPasswordPresenter.class, this);

        mView = View.inflate(getActivity(), R.layout.activity_login_by_password, null);
        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);
        ImageView mToonImg = (ImageView) mView.findViewById(R.id.img_toon);

        tvPhoneCode = (TextView) mView.findViewById(R.id.btn_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etPassword = (EditTextWithDel) mView.findViewById(R.id.et_password);
        tvForgetPassword = (TextView) mView.findViewById(R.id.tv_forget_password);

        tvMessageLogin = (TextView) mView.findViewById(R.id.tv_message_login);
        tvPassword = (TextView) mView.findViewById(R.id.tv_password);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);

        // The login button starts disabled, with no ripple and a gray background whose fill is
        // then recoloured from config; PhoneNumTextWatcher toggles these same three settings.
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        rvEnter.setBackgroundResource(R.drawable.login_gray);
        GradientDrawable myGradientDrawable = (GradientDrawable) rvEnter.getBackground();
        myGradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

        mToonImg.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48, R.drawable.login_toon_bg));
        tvPhoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR, R.color.c1));
        tvPhoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT, 16));

        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));

        etPassword.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT, 17));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvEnter.getLayoutParams();
        // The default width is six sevenths of the screen width, with the integer division done
        // first: 1080 px gives 1080 / 7 = 154, then 924, which is passed through
        // AndroidUtils.px2dpf2. A configured width or height replaces these defaults.
        layoutParams.width = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH, AndroidUtils.px2dpf2(ScreenUtil.widthPixels / 7 * 6));
        layoutParams.height = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT, 45);
        rvEnter.setLayoutParams(layoutParams);


        // A phone number kept from earlier use wins. Only when it is empty is the stored mobile
        // number used, and the arguments read below can replace either one.
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            etPhoneNum.setSelection(etPhoneNum.length());
        } else {
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(etPhoneNum.length());
            }
        }
        setViewListener();
        if (getArguments() != null) {
            setPhone(getArguments());
        }
        // Refreshes the code label and hint for the zoneCodeForNet value left after the arguments
        // were applied.
        updatePhoneNumTip();
        setForgetPasswordColor();
        return mView;
    }

    protected void setForgetPasswordColor() {
        tvForgetPassword.setTextColor(getResources().getColor(R.color.c1));
        tvMessageLogin.setTextColor(getResources().getColor(R.color.c1));

    }

    protected void setViewListener() {
        tvPhoneCode.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        rvEnter.setOnRippleCompleteListener(this);
        tvMessageLogin.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        etPassword.addTextChangedListener(new PhoneNumTextWatcher());
        etPhoneNum.addTextChangedListener(new PhoneNumTextWatcher());
    }

    public LoginByPasswordFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ChangeViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LoginByPasswordFragment.Listener");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_phone_code) {
            mPresenter.openSelectCountry();
        } else if (id == R.id.tv_forget_password) {
            // Forgot-password needs at least 11 characters in the phone field; shorter input shows
            // a one-button notice instead. The password is cleared before the forgot-password flow
            // opens.
            if (etPhoneNum.getText().toString().length() < 11) {
                showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
            } else {
                etPassword.setText(null);
                mPresenter.openForgetPassword(zoneCodeForNet, etPhoneNum.getText().toString());
            }
        } else if (id == R.id.tv_message_login) {
            if (mListener != null) {
                // Saves the typed phone so that makeBundle passes it, clears the password, and
                // asks the host to show view "1" with that bundle.
                phoneNum = etPhoneNum.getText().toString();
                etPassword.setText(null);
                mListener.showChangeView("1", makeBundle());
            }
        } else if (id == R.id.ll_phone_num) {
            // Tapping the background only hides the keyboard.
            SysUtils.dismissKeyBoard(getActivity());
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            JSONObject argObj = new JSONObject();
            try {
                argObj.put("phoneNum", etPhoneNum.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("RegLogin", argObj);
            mPresenter.checkLogin(zoneCodeForNet, etPhoneNum.getText().toString(),
                    etPassword.getText().toString());
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        DialogUtilRouter utilRouter = new DialogUtilRouter();
        utilRouter.showDialogOneBtn(getActivity(), title, content);
    }


    @Override
    public void openLoginByCode() {
        if (mListener != null) {
            phoneNum = etPhoneNum.getText().toString();
            mListener.showChangeView("1", makeBundle());
        }
    }

    /**
     * Maps the network zone code to the label and hint: "0086" shows "+86" with the phone hint,
     * "0000" shows "+00" with the operation-number hint, and any other code is shown as the raw
     * zoneCodeForNet with the phone hint.
     */
    protected void updatePhoneNumTip() {
        if (TextUtils.equals("0086", zoneCodeForNet)) {
            tvPhoneCode.setText("+86");
            etPhoneNum.setHint(getString(R.string.input_phone));
        } else if (TextUtils.equals("0000", zoneCodeForNet)) {
            tvPhoneCode.setText("+00");
            etPhoneNum.setHint(getString(R.string.operation_num));
        } else {
            tvPhoneCode.setText(zoneCodeForNet);
            etPhoneNum.setHint(getString(R.string.input_phone));
        }
    }

    @Override
    public void setPresenter(LoginByPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getStringExtra("select_country_code") != null && resultCode == 100) {
            etPassword.setText(null);
            zoneCodeViewShow = data.getStringExtra("select_country_code");
            tvPhoneCode.setText(zoneCodeViewShow);
            zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
            updatePhoneNumTip();
        }
    }

    /**
     * Reads the "phone" and "code" keys written by makeBundle and applies each one only when it is
     * non-empty, so a missing code keeps the current zone codes. The views must already have been
     * found by onCreateContentView.
     */
    public void setPhone(Bundle bundle) {
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("phone"))) {
                phoneNum = bundle.getString("phone");
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
            if (!TextUtils.isEmpty(bundle.getString("code"))) {
                zoneCodeViewShow = bundle.getString("code");
                tvPhoneCode.setText(zoneCodeViewShow);
                zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                updatePhoneNumTip();
            }
        }
    }

    /**
     * Packs the current phone and displayed code under the keys that setPhone expects, so the
     * other login view can restore them.
     */
    protected Bundle makeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        bundle.putString("code", zoneCodeViewShow);
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * One instance is attached to each input field, and each instance re-reads both fields
     * whichever one changed.
     */
    public class PhoneNumTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Enables the button only when the phone length equals PHONE_NUMBER_LENGTH exactly and
            // the password length lies from PASSWORD_MIN_LENGTH to PASSWORD_MAX_LENGTH inclusive.
            // The enabled styling is reapplied on every edit that qualifies.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH && etPassword.getText().toString().length() >= LoginConfigs.PASSWORD_MIN_LENGTH && etPassword.getText().toString().length() <= LoginConfigs.PASSWORD_MAX_LENGTH) {
                isChange = true;
                rvEnter.setEnabled(true);
                rvEnter.setRippleDuration(400);
                GradientDrawable myGradientDrawable = (GradientDrawable) rvEnter.getBackground();
                myGradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
            } else {
                // Skips the restyle while the button is already disabled, such as during edits
                // before the inputs ever qualified.
                if (isChange) {
                    isChange = false;
                    rvEnter.setEnabled(false);
                    rvEnter.setRippleDuration(0);
                    GradientDrawable myGradientDrawable = (GradientDrawable) rvEnter.getBackground();
                    myGradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
                }
            }
        }
    }
}
