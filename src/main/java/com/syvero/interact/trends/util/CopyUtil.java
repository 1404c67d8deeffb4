/*
 * Installs a long-press listener on a TextView that copies its current text to the system
 * clipboard as plain text and shows a "copied" toast. The text is read when the press happens, not
 * when the listener is set, so later changes to the view's text are what gets copied.
 */
package com.syvero.interact.trends.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Lets the user copy the text of a detail's text block with a long press.
 */
public class CopyUtil {

    public void setTextView(final TextView textView) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
                ToastUtil.showTextViewPrompt(v.getContext().getString(R.string.copy_success));
                // Returning true consumes the long press, so no other long-click handling or
                // context menu runs after the copy.
                return true;
            }
        });
    }
}
