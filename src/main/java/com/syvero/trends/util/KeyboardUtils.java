/*
 * Static helpers over InputMethodManager. Opening first gives the field focus, and closing hides
 * the keyboard by the window token of a view. Every entry point returns quietly on a null field, a
 * context that is not an Activity, or a missing service.
 */
package com.syvero.trends.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for the trends screens.
 */
public class KeyboardUtils {

    /**
     * Gives the field the focus with its cursor at the end.
     */
    public static void setEdtFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        // Both focusable flags are set first, because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus must come before showSoftInput, since the keyboard attaches to the focused field.
        setEdtFocus(editText);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard of the screen's focused view.
     */
    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a focused view to ask for, so any other context leaves the keyboard
        // as it is.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            hide(context, focus);
        }
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        if (editText != null) {
            hide(context, editText);
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view in the window serves, because the window token, not the view, picks the
            // keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
