/*
 * Extends ClearEditText and watches text changes. It tells an optional listener each time the
 * field goes from having text to being empty.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.common.ui.view.ClearEditText;

/**
 * An edit field with a delete button; the listener hears when the field is emptied.
 */
public class EditTextWithDel extends ClearEditText {

    public interface OnTextDeleteListener {
        void onTextDelete();
    }

    /**
     * Optional; with no listener set, emptying the field only clears the text.
     */
    private OnTextDeleteListener mListener;

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnTextDeleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Example: "ab" with both characters deleted gives lengthBefore 2 and length 0, so the
        // listener fires. Typing into an empty field gives lengthBefore 0, so it does not. A
        // setText("") on a field with text also fires.
        if (lengthBefore > 0 && text.length() == 0 && mListener != null) {
            mListener.onTextDelete();
        }
    }
}
