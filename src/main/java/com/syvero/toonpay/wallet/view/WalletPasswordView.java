/*
 * Numeric, masked EditText that never raises the soft keyboard and shows no cursor on focus, so
 * digits reach it only through code.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: holds the digits typed on the popup keypad, shown masked; the system
 * keyboard is not used.
 */
public class WalletPasswordView extends EditText {

    public WalletPasswordView(Context context) {
        this(context, null);
    }

    public WalletPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number-password input type makes the field render its characters masked.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
    }
}
