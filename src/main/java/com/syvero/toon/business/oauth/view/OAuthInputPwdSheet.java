/*
 * Bottom sheet that collects the authorization password. The input view's completed password is
 * relayed to the listener set through setOnCompleteListener, a back key in the input dismisses the
 * sheet, and the soft keyboard is toggled shortly after each show. After a failed check, the owner
 * calls showErrorMsg, which clears the input and shows the formatted count.
 */
package com.syvero.toon.business.oauth.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvero.toon.R;

public class OAuthInputPwdSheet extends BottomSheetDialog {
    private TextView mErrorMsgTv;
    private OAuthPwdInputView mPasswordEditText;
    private OAuthPwdInputView.onPasswordCompleteListener mListener;

    public OAuthInputPwdSheet(Activity context) {
        super(context);
        setContentView(R.layout.oauth_popwindow);
        mErrorMsgTv = (TextView) findViewById(R.id.tv_error_msg);
        mPasswordEditText = (OAuthPwdInputView) findViewById(R.id.et_password);
        mPasswordEditText.setFocusable(true);
        // Attached once in the constructor, this listener reads mListener only when a password
        // completes. So setOnCompleteListener may be called after construction; until it is,
        // completed passwords are ignored.
        mPasswordEditText.setOnCompleteListener(new OAuthPwdInputView.onPasswordCompleteListener() {
            @Override
            public void onComplete(String password) {
                if (mListener != null) {
                    mListener.onComplete(password);
                }
            }
        });

        mPasswordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    result = true;
                }

                return result;
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The toggle runs 50 ms after the show callback instead of inside it.
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * 密码更改后操作（即验证失败）
     */
    public void showErrorMsg(String count) {
        setErrorMsgVisible(View.VISIBLE);
        // Clearing the input lets the user type a fresh password, which fires onComplete again
        // when it is finished.
        mPasswordEditText.setText("");
        mErrorMsgTv.setText(String.format(getContext().getResources().getString(R.string.oauth_pwderror_msg), count));
    }

    /**
     * 设置错误提示的可见性
     *
     * @param visible
     */
    public void setErrorMsgVisible(int visible) {
        mErrorMsgTv.setVisibility(visible);
    }

    public void setOnCompleteListener(OAuthPwdInputView.onPasswordCompleteListener listener) {
        this.mListener = listener;
    }

    public interface onPasswordCompleteListener {
        void onComplete(String password);
    }
}
