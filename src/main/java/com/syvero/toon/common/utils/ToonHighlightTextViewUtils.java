/*
 * Shows a string in a TextView and colors every non-overlapping occurrence of a keyword. The plain
 * text is set first, so an empty keyword or string leaves the view showing the uncolored text; a
 * null view throws before anything is set.
 */
package com.syvero.toon.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 根据关键词 更改 text 颜色
 */
public class ToonHighlightTextViewUtils {


    /**
     * 根据关键词 更改 text 颜色
     *
     * @param originalString 原始String
     * @param keyword        关键词String
     * @param textView       要更改颜色的textView
     * @throws Exception
     */
    public static void changeTextColorByKeyWord(String originalString, String keyword, TextView textView, int color) throws Exception {
        if (textView == null) {
            throw new RuntimeException("textView is null");
        } else {
            textView.setText(originalString);
        }



        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(originalString)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalString);

        int key = 0;
        while (key < originalString.length()) {
            key = originalString.indexOf(keyword, key);

            if (key == -1) {
                break;
            }
            // 每处关键词需要单独的span对象，复用同一个会只保留最后一处
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), key, key + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap: in aaa with keyword aa
            // only positions 0 to 2 are colored.
            key = key + keyword.length();
        }

        textView.setText(spannableStringBuilder);
    }


}
