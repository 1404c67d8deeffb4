/*
 * Lets the user enter a new password, with the title, back handling, skip button and submit call
 * chosen by the "type_setting_password" extra. The extra is read in initDataFromFront and must be
 * set before onCreateHeader and onKeyDown use it; the presenter and its telephone code are loaded
 * in initDataForActivity. Input passes a character filter and a length cap, and a watcher enables
 * the confirm button once the minimum length is reached. The button's ripple completion then sends
 * the password to one of three presenter calls.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.SettingPasswordContract;
import com.syvero.user.login.presenter.SettingPasswordPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syvero.com.user.R;

public class SettingPasswordActivity extends BaseTitleActivity implements View.OnClickListener,
        RippleView.OnRippleCompleteListener, SettingPasswordContract.View {
    private RippleView confirm;
    private ImageView passwordShow;
    private EditText passwordEditText;
    /**
     * Mode from the intent, compared with equals against "0", "2" and "3", so it must be non-null
     * before the header or key handling runs.
     */
    private String type;
    private String teleCode;
    private SettingPasswordContract.Presenter mPresenter;
    /**
     * Starts true, so the first tap on the eye icon switches the field to the masked input type.
     */
    private boolean mIsShow = true;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type_setting_password");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // Mode "0" gets the again-password title and all other modes the setting title. Mode "3"
        // adds a back button that finishes, and mode "2" adds a skip button that calls openSkin on
        // the presenter.
        if (type.equals("0")) {
            builder.setTitle(R.string.again_password_head);
        } else {
            builder.setTitle(R.string.setting_password);
        }
        if (type.equals("3")) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }
        if (type.equals("2")) {
            builder.setRightButton(R.string.skip, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.openSkin();
                }
            });
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new SettingPasswordPresenter(this);
        // Read once here, so the register call uses the code that the presenter returned at
        // creation.
        teleCode = mPresenter.getTeleCode();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_password, null);
        LinearLayout llWholeView = (LinearLayout) mView.findViewById(R.id.ll_setting_password);
        passwordEditText = (EditText) mView.findViewById(R.id.et_password);
        confirm = (RippleView) mView.findViewById(R.id.rv_confirm);
        passwordShow = (ImageView) mView.findViewById(R.id.iv_password_show);
        TextView tvTip = (TextView) mView.findViewById(R.id.tv_setting_password_tip);
        // Fills the tip template with the application name from CommonConfig.
        tvTip.setText(String.format(getResources().getString(R.string.user_title_6), CommonConfig.APP_NAME));

        confirm.setRippleColor(R.color.c12);
        // The confirm button stays disabled with no ripple until the watcher below finds enough
        // characters.
        confirm.setEnabled(false);
        confirm.setRippleDuration(0);
        passwordEditText.setOnClickListener(this);
        passwordShow.setOnClickListener(this);
        confirm.setOnRippleCompleteListener(this);
        llWholeView.setOnClickListener(this);

        passwordEditText.setFilters(new InputFilter[]{new InputFilter() {
            // Rejects the whole inserted chunk if any character in it falls outside the listed
            // code point ranges. Returning "" drops the chunk, and null accepts the input
            // unchanged, so pasted text that contains one such character is lost entirely.
            Pattern emoji = Pattern.compile("[^\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\\u2026]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        }, new InputFilter.LengthFilter(LoginConfigs.PASSWORD_MXN_LENGTH_NEW)});

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a minimum is checked because the length filter already caps the input;
                // shorter text reverts the button to gray and disabled.
                if (editable.toString().length() >= LoginConfigs.PASSWORD_MIN_LENGTH_NEW) {
                    confirm.setEnabled(true);
                    confirm.setRippleDuration(400);
                    confirm.setBackgroundResource(R.drawable.btn_login_blue);
                } else {
                    confirm.setEnabled(false);
                    confirm.setRippleDuration(0);
                    confirm.setBackgroundResource(R.drawable.btn_login_gray);
                }
            }
        });
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_password_show) {
            updatePasswordIcon();
        } else if (id == R.id.ll_setting_password) {
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode "2" the back key is consumed, so the screen can only be left through submit or
        // skip. In mode "3" it finishes the activity, and all other keys and modes fall through to
        // the default handling.
        if (type.equals("2") && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (type.equals("3") && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_confirm) {
            String password = passwordEditText.getText().toString();
            // Mode "0" updates the password before login and mode "3" uses the common set-password
            // call. Every other mode, "2" included, registers the password together with teleCode.
            switch (type) {
                case "0":
                    mPresenter.updatePasswordBeforeLogin(password);
                    break;
                case "3":
                    mPresenter.setCommonSetPassword(password);
                    break;
                default:
                    mPresenter.setPasswordRegister(teleCode, password);
                    break;
            }
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        DialogUtilRouter utilRouter = new DialogUtilRouter();
        utilRouter.showDialogOneBtn(this, title, content);
    }

    /**
     * Toggles visibility based on mIsShow: when it is false, sets the show icon and the
     * visible-password input type; otherwise sets the hidden icon and the masked text type. It
     * then moves the cursor to the end and flips the flag.
     */
    private void updatePasswordIcon() {
        if (!mIsShow) {
            passwordShow.setImageResource(R.drawable.show_password);
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (passwordEditText.getText().length() > 0) {
                passwordEditText.setSelection(passwordEditText.getText().length());
            }
        } else {
            passwordShow.setImageResource(R.drawable.no_show_password);
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
        mIsShow = !mIsShow;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showTextViewPrompt(this, text);
    }

    @Override
    public void setPresenter(SettingPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the reference after the base teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
