/*
 * Change-password screen. The header's finish button passes the old and new password text to the
 * presenter, which does the check and the update. Both fields get an input filter that rejects
 * typed or pasted text holding characters outside a set of allowed Unicode ranges, plus a separate
 * maximum length for each field. Each field has an eye icon that switches it between hidden and
 * visible input, with a boolean per field that tracks what the next click will do.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.setting.contract.ChangePasswordContract;
import com.syvero.user.setting.presenter.ChangePasswordPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syvero.com.user.R;

/**
 * 更新密码
 */
public class ChangePasswordActivity extends BaseTitleActivity implements View.OnClickListener, ChangePasswordContract.View {

    private EditText password;

    private EditText newPassword;

    private ChangePasswordContract.Presenter mPresenter;

    /**
     * passwordShow toggles the new-password field; oldPasswordShow toggles the old one.
     */
    private ImageView passwordShow,oldPasswordShow;
    /**
     * 原密码 密码状态
     */
    private boolean oldPasswordStatus = false;
    /**
     * 新密码 密码状态
     */
    private boolean newPasswordStatus = true;
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.change_password);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old password is trimmed but the new one is not, so spaces around the new
                // password reach the presenter.
                String oldPwd = password.getText().toString().trim();
                String newPwd = newPassword.getText().toString();
                mPresenter.setChangePassword(oldPwd, newPwd);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ChangePasswordPresenter(this);
        View mView = View.inflate(this, R.layout.activity_set_safe_password, null);
        this.password = (EditText) mView.findViewById(R.id.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPassword = (EditText) mView.findViewById(R.id.new_password);
        passwordShow = (ImageView) mView.findViewById(R.id.iv_password_show);
        oldPasswordShow = (ImageView) mView.findViewById(R.id.iv_old_password_show);
        // Checks the whole inserted chunk: if any one character is outside the allowed ranges, the
        // chunk becomes "" and is dropped, so pasting "ab" plus one such character inserts
        // nothing. Returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            Pattern emoji = Pattern.compile("[^\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF" +
                    "\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\\u2026]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // The two fields use different length limits from LoginConfigs, applied after the
        // character filter.
        password.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(LoginConfigs.PASSWORD_MAX_LENGTH)});
        newPassword.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(LoginConfigs.PASSWORD_MXN_LENGTH_NEW)});
        passwordShow.setOnClickListener(this);
        oldPasswordShow.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_password_show) {
            updateNewPasswordImage();
        } else if (i == R.id.iv_old_password_show) {
            updateOldPasswordImage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(this, toastMessage);
    }

    @Override
    public void showNoImageToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    private void updateOldPasswordImage() {
        // If the flag is true, the field is set to hidden with the no_show image; if false, it is
        // set visible. The flag is then flipped.
        oldPasswordShow.setImageResource(oldPasswordStatus ? R.drawable.no_show_password : R.drawable.show_password);
        password.setInputType(oldPasswordStatus ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Changing the input type can move the cursor, so it is put back after the last character
        // when the field has text.
        if (password.getText().length() > 0) {
            password.setSelection(password.getText().length());
        }
        oldPasswordStatus = !oldPasswordStatus;
    }

    private void updateNewPasswordImage() {
        passwordShow.setImageResource(newPasswordStatus ? R.drawable.no_show_password : R.drawable.show_password);
        newPassword.setInputType(newPasswordStatus ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (newPassword.getText().length() > 0) {
            newPassword.setSelection(newPassword.getText().length());
        }
        newPasswordStatus = !newPasswordStatus;
    }
    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
