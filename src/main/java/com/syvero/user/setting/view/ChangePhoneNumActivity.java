/*
 * Lets the user replace the account's phone number. The user types a new number, asks for a
 * verification code, then submits the code and the number from the header's right button. The
 * presenter drives the code button and the input hint back through the View methods. The activity
 * keeps the get-code button enabled only while the number has exactly
 * LoginConfigs.PHONE_NUMBER_LENGTH characters. A delayed task shows a timeout dialog thirty
 * minutes after the content view is built, and onDestroy tears the presenter down and clears mView
 * so that task shows nothing afterwards.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.setting.contract.ChangePhoneNumContract;
import com.syvero.user.setting.presenter.ChangePhoneNumPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import syvero.com.user.R;

public class ChangePhoneNumActivity extends BaseTitleActivity implements View.OnClickListener, ChangePhoneNumContract.View {
    private View mView;
    private EditTextWithDel phoneNum, inputCode;
    protected Button obtainCode;
    protected ChangePhoneNumContract.Presenter mPresenter;
    /**
     * Tracks whether the number currently has the full length, so the button state is only
     * rewritten when that changes.
     */
    private boolean isChange = false;
    /**
     * Read from the launching intent's extras, it stays null when the extra is absent and is
     * passed unchanged with every submit.
     */
    private String successSecret;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.change_phone_num);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before being handed to the presenter together with the
                // presenter's own tele code and successSecret.
                String code = inputCode.getText().toString().trim();
                String phone = phoneNum.getText().toString().trim();
                mPresenter.setUpdatePhone(code, phone, mPresenter.getTeleCode(),successSecret);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            successSecret = bundle.getString("successSecret");
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created and wired here, before any listener set up below can call into
        // it.
        mPresenter = new ChangePhoneNumPresenter();
        mPresenter.setView(this);
        mView = View.inflate(this, R.layout.activity_change_phone_num, null);
        phoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        inputCode = (EditTextWithDel) mView.findViewById(R.id.et_code);
        obtainCode = (Button) mView.findViewById(R.id.tv_code_again);
        TextView tvTip = (TextView) mView.findViewById(R.id.tv_tip);
        tvTip.setText(String.format(mView.getContext().getResources().getString(R.string.user_title_5), CommonConfig.APP_NAME));
        // Starts in the same c7 color that setTextColor uses for the disabled state.
        obtainCode.setTextColor(getResources().getColor(R.color.c7));
        phoneNum.addTextChangedListener(new ChangePhoneTextWatcher(phoneNum));
        obtainCode.setOnClickListener(this);
        // 1000 * 60 * 30 is 1,800,000 ms, that is thirty minutes; the null check on mView skips
        // the dialog once onDestroy has cleared it.
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mView!=null)
                    showTimeOutDialog(getString(R.string.time_out_show));
            }
        }, 1000 * 60 * 30);
        return mView;
    }

    public void showTimeOutDialog(final String message) {
        CPromise cPromise = new DialogUtilRouter().showSafeTimeOutDialog(this, message);
        // Only results 1 and 3 close the screen; any other value leaves it open.
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if(result == 1 || result == 3){
                    finish();
                }
            }
        });
    }

    /**
     * Counts get-code taps and is sent as a string, so the first request carries "0", the second
     * "1", and so on.
     */
    private int retry = 0;

    @Override
    public void showSubmitDialog(String code, String phone, String teleCode) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code_again) {
            mPresenter.getCode(phoneNum.getText().toString().trim(), mPresenter.getTeleCode(), retry + "");
            retry = retry + 1;
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        new DialogUtilRouter().showDialogOneBtn(this, title, message);
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(this, toastMessage);
    }

    @Override
    public void showNoIconToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void updateGetCodeButton(String text, boolean isEnable, int textColor) {
        obtainCode.setEnabled(isEnable);
        obtainCode.setText(text);
        // textColor is a color resource id that is resolved here, not a raw color value.
        obtainCode.setTextColor(getResources().getColor(textColor));
    }

    @Override
    public void setInputCodeHint(String text) {
        inputCode.setHint(text);
    }

    @Override
    public void setPresenter(ChangePhoneNumContract.Presenter presenter) {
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
            // Stops the code countdown first, then destroys the presenter and clears the field.
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mView = null;
    }

    public class ChangePhoneTextWatcher implements TextWatcher {
        private EditTextWithDel editText;

        private ChangePhoneTextWatcher(EditTextWithDel editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only crossing the boundary changes the button. Reaching exactly PHONE_NUMBER_LENGTH
            // enables it, and the first edit away from that length, shorter or longer, disables
            // it. Later edits at other lengths do nothing because isChange is already false.
            if (editText.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH) {
                isChange = true;
                setTextColor(isChange);
            } else if (isChange) {
                isChange = false;
                setTextColor(isChange);
            }
        }
    }

    /**
     * Sets the enabled state and colors the text c1 when enabled, c7 when disabled.
     */
    protected void setTextColor(boolean isEnable) {
        obtainCode.setEnabled(isEnable);
        obtainCode.setTextColor(getResources().getColor(isEnable ? R.color.c1 : R.color.c7));
    }
}
