/*
 * Wraps one number-password EditText in a LinearLayout and watches it. Whenever the text reaches
 * mPwdLength characters, the listener receives the whole string. initStyle sets that length and
 * caps input to it, so the field can neither grow past it nor fire early. The system keyboard is
 * kept off, so digits have to reach the field through getEditText.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 红包支付密码输入框: a masked field of a fixed number of digits, filled from the popup
 * keypad; tells its listener once all digits are in.
 */
public class LuckyMoneyPayPwdEditText extends LinearLayout {

    private EditText mEditText;
    /**
     * Six until initStyle replaces it; the length filter set there is what stops input beyond this
     * length.
     */
    private int mPwdLength = 6;
    private OnTextFinishListener mListener;

    public LuckyMoneyPayPwdEditText(Context context) {
        this(context, null);
    }

    public LuckyMoneyPayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Focusing the field does not open the soft keyboard.
        mEditText.setShowSoftInputOnFocus(false);
        mEditText.setCursorVisible(false);
        mEditText.setGravity(Gravity.CENTER);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the text reaches the full length, so deleting one digit and
                // typing it again calls onFinish again. With no listener set, nothing happens.
                if (s.length() == mPwdLength && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId    背景
     * @param pwdLength  密码位数
     * @param lineWidth  分割线宽
     * @param lineColor  分割线颜色
     * @param textColor  密码颜色
     * @param textSize   密码字号
     */
    public void initStyle(int bgResId, int pwdLength, float lineWidth, int lineColor, int textColor, int textSize) {
        mPwdLength = pwdLength;
        mEditText.setBackgroundResource(bgResId);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // textColor is a color resource id, not a color value.
        mEditText.setTextColor(getResources().getColor(textColor));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public int getPwdlength() {
        return mPwdLength;
    }

    public void clearText() {
        // Empty text has length 0, so clearing does not trigger onFinish unless the length was set
        // to 0.
        mEditText.setText("");
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
