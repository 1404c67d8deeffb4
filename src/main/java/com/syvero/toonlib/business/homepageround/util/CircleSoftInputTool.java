/*
 * Reports whether the soft keyboard is open and hides it for a given view's window. The open check
 * tests the window's requested keyboard state first, then asks the input method.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class CircleSoftInputTool {

    /**
     * 软键盘是否处于打开状态（窗口的软键盘状态为可见）
     */
    public static boolean isSoftInputOpen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Masking keeps only the state bits and drops the adjust bits that share softInputMode.
        int state = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A window that requests a visible keyboard counts as open even before the keyboard
        // appears.
        return state == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                || (imm != null && isImeVisible(activity, imm));
    }

    private static boolean isImeVisible(Activity activity, InputMethodManager imm) {
        // Before API 30 the keyboard's visibility can't be read; an active manager stands in for
        // it there, so a hidden keyboard may still count as open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return imm.isActive();
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // From API 30 the IME inset shows whether the keyboard is on screen; null insets, as
        // before the view is attached, count as closed.
        return insets != null && insets.isVisible(WindowInsets.Type.ime());
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 sets no condition, so the keyboard is hidden whether it was shown implicitly
            // or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
