/*
 * EditText that accepts only a numeric password of PASSWORD_LENGTH digits and passes it to a
 * listener whenever the text reaches that length. Both constructors run init, so the input type,
 * length filter and text watcher are set up whether the view is built in code or inflated from
 * XML.
 */
package com.syvero.toon.business.oauth.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Digit field for the authorisation password: it takes at most PASSWORD_LENGTH digits and reports
 * the password once that many have been typed.
 */
public class OAuthPwdInputView extends EditText {

    /** Digits in the password. */
    public static final int PASSWORD_LENGTH = 6;

    /**
     * Stays null until setOnCompleteListener is called; any completion before that is dropped.
     */
    private onPasswordCompleteListener mListener;

    public OAuthPwdInputView(Context context) {
        super(context);
        init();
    }

    public OAuthPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The numeric password variation brings up a number keypad and masks the digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter rejects a seventh digit, so the text never exceeds six and the check below
        // can test for equality. setFilters replaces any filters given in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length becomes six. For example, deleting one digit and
                // typing another calls onComplete again with the new password.
                if (s.length() == PASSWORD_LENGTH && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(onPasswordCompleteListener listener) {
        mListener = listener;
    }

    public interface onPasswordCompleteListener {
        void onComplete(String password);
    }
}
