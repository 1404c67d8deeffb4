package com.syvero.trends.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;

public class TextStringUtils {

    /**
     * Inserts a newline before any character that would push the measured line past the available
     * width, so the result wraps where a TextView of width maxLength would. Returns an empty
     * string for null or empty input.
     */
    public static String autoSplitText(int maxLength, TextView tv, String rawText) {
        String newText = "";
        if(TextUtils.isEmpty(rawText)){
            return newText;
        }
        Paint tvPaint = tv.getPaint(); // 获取画笔

        // 获取TextView的可用宽度
        float tvWidth = maxLength - tv.getPaddingLeft() - tv.getPaddingRight() - ScreenUtil.dp2px(30.0f);

        // 去掉原文中的换行后逐字测量
        char[] rawTextLines = rawText.replaceAll("\r", "").replaceAll("\n", "").toCharArray();

        StringBuilder sbNewText = new StringBuilder();
        float lineWidth = 0;
        for (int i = 0; i < rawTextLines.length; i++) {

            char rawTextLine = rawTextLines[i];
            String rawText1 = String.valueOf(rawTextLine);

            lineWidth += tvPaint.measureText(rawText1);
            if (lineWidth <= tvWidth || sbNewText.length() == 0
                    || sbNewText.charAt(sbNewText.length() - 1) == '\n') {
                sbNewText.append(rawText1);
            } else {
                // On overflow the width resets and i steps back, so the same character is measured
                // again at the start of the new line. A character at the start of a line is always
                // kept, even when it is wider than tvWidth.
                lineWidth = 0;
                i--;
                sbNewText.append("\n");
            }
        }

        // Removes a trailing newline, if any, so the result does not end in an empty line.
        if(sbNewText.length() > 0 && sbNewText.charAt(sbNewText.length() - 1) == '\n'){
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        newText = sbNewText.toString();
        return newText;
    }

}
