/*
 * Null-tolerant helpers for filling a TextView. showText only ever sets text; showView also shows
 * or hides the TextView and an optional outer view depending on whether the text is empty.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextActionUtil {
    public static void showText(TextView textview, String con) {
        // Empty or null text leaves the view's current text untouched instead of clearing it.
        if (!TextUtils.isEmpty(con) && textview != null) {
            textview.setText(con);
        }
    }

    /**
     * 根据text是否为空控制textView和outView的可见
     */
    public static void showView(TextView textView, String text, View outView) {
        // A null textView does nothing, and the outer view is left as it is too. Empty text hides
        // both views with GONE but does not clear the old text.
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                if (outView != null) {
                    outView.setVisibility(View.VISIBLE);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                if (outView != null) {
                    outView.setVisibility(View.GONE);
                }
                textView.setVisibility(View.GONE);
            }
        }
    }

}
