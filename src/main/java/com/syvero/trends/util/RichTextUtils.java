package com.syvero.trends.util;

import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * edittext 内容获取的工具类
 */
public class RichTextUtils {
    /**
     * 获取edittext 总行数
     */
    public static int getEdtLines(EditText editText) {
        int num = 0;
        if (editText != null) {
            Layout layout = editText.getLayout();
            num = layout.getLineCount();
        }
        return num;
    }

    /**
     * 获取edittext中,光标的 当前行数
     */
    public static int getCurrentCursorLine(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            int selectionStart = Selection.getSelectionStart(editText.getText());
            Layout layout = editText.getLayout();
            if (selectionStart != -1) {
                return layout.getLineForOffset(selectionStart);
            }
        }
        return -1;
    }

    /**
     * 获取edittext中,指定字符位置所在的行数
     */
    public static int getCurrentCursorEmojiLine(EditText editText, int start) {
        if (!TextUtils.isEmpty(editText.getText())) {
            Layout layout = editText.getLayout();
            if (start != -1) {
                return layout.getLineForOffset(start);
            }
        }
        return -1;
    }

    /**
     * 获取edittext 中,光标的高度位置
     */
    public static int getCurrentCursorHeight(EditText editText) {
        int lineIndex = getCurrentCursorLine(editText);
        if (lineIndex == -1) {
            return 0;
        }
        return lineIndex * editText.getLineHeight();
    }

    public static int getCurrentCursorSurplusHeight(EditText editText) {
        if (editText != null) {
            int lineIndex = getCurrentCursorLine(editText);
            if (lineIndex != -1) {
                return lineIndex * editText.getLineHeight();
            }
        }
        return 0;
    }

    public static int getCurrentCursorSurplusEmojiHeight(EditText editText, int start) {
        int lineIndex = getCurrentCursorEmojiLine(editText, start);
        if (lineIndex == -1) {
            return 0;
        }
        return lineIndex * editText.getLineHeight();
    }

}
