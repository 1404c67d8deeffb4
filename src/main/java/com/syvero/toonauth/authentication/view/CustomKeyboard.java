/*
 * Binds a KeyboardView built from the auth_idcard_keyboard layout to one EditText, turning each
 * key press into an edit at the cursor. The constructor installs the layout and mListener.
 * showKeyboard and hideKeyboard only toggle the view's visibility, and the static helpers turn the
 * system soft keyboard off or back on for a given field.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvero.toonauth.R;

/**
 * 身份证号自定义键盘：把 MyKeyboardView 的按键写入绑定的输入框
 */
public class CustomKeyboard {

    /** 删除键的 code，与键盘布局一致 */
    public static final int KEYCODE_DELETE = Keyboard.KEYCODE_DELETE;

    private final MyKeyboardView mKeyboardView;
    private final EditText mEditText;

    public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
        mKeyboardView = keyboardView;
        mEditText = editText;
        mKeyboardView.setKeyboard(new Keyboard(activity, R.xml.auth_idcard_keyboard));
        mKeyboardView.setPreviewEnabled(false);
        // mListener is a field initializer, so it is already set when the constructor body runs
        // even though it is declared further down.
        mKeyboardView.setOnKeyboardActionListener(mListener);
    }

    public void showKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShowKeyboard() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏系统软键盘，输入框仍可获得焦点
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // Turning off show-on-focus stops the system keyboard from reappearing when the field is
        // tapped, while hideSoftInputFromWindow closes one that is already showing.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 恢复系统软键盘
     */
    public static void showSystemSofeKeyboard(Context context, EditText editText) {
        editText.setShowSoftInputOnFocus(true);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        // Delete removes the one character before the selection start and does nothing at position
        // 0. Any other code is cast to a char and inserted at the selection start, or at 0 when
        // there is no selection (start is -1). A selected range is not replaced.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            if (primaryCode == KEYCODE_DELETE) {
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
