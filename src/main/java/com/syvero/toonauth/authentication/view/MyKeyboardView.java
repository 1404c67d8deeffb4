/*
 * A KeyboardView subclass that only forwards the two XML-inflation constructors, so it can be
 * declared in a layout and then driven by CustomKeyboard.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 身份证号输入用的数字键盘视图（0-9、X、删除），由 CustomKeyboard 控制显示和输入
 */
public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
