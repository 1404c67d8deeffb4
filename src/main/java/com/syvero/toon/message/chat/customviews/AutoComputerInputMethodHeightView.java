/*
 * LinearLayout that opens and closes the soft keyboard through InputMethodManager for the views
 * inside it. showKeyBoard first hides the given panel, then asks for the keyboard. dismissKeyBoard
 * hides the keyboard for this view's window.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * Bottom bar that swaps between the soft keyboard and its own panel: showing the keyboard hides
 * the panel, and the panel takes the keyboard's place when it closes.
 */
public class AutoComputerInputMethodHeightView extends LinearLayout {

    public AutoComputerInputMethodHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens the keyboard for the focused field and hides panelView.
     */
    public void showKeyBoard(View panelView) {
        panelView.setVisibility(View.GONE);
        View focus = findFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The focused descendant receives the input; when nothing is focused, the request
            // falls back to this layout itself.
            imm.showSoftInput(focus != null ? focus : this, 0);
        }
    }

    public void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by window token, so it applies to whichever view in the window has
            // focus; before the view is attached, the token is null.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
