/*
 * Flags text that holds a surrogate character or one of a fixed set of markup characters, and can
 * show a toast prompt when it does.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds illegal characters in user input: emoji (characters outside the basic plane) and the
 * markup characters &lt; &gt; &amp; " ' \ %.
 */
public class StringMatchUtil {

    private static final String ILLEGAL_CHARS = "<>&\"'\\%";

    public static boolean isIllegalWord(String text) {
        // Null or empty text is never illegal.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Character.isSurrogate matches either half of a surrogate pair, so any character
            // outside the basic plane, emoji included, is caught by its first half.
            if (Character.isSurrogate(c) || ILLEGAL_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isIllegalWord(text), showing the prompt when the text is illegal.
     */
    public static boolean isIllegalWord(Context context, String text, String prompt) {
        boolean illegal = isIllegalWord(text);
        // The toast appears only when the text is illegal and a non-empty prompt is given; the
        // result is returned either way.
        if (illegal && !TextUtils.isEmpty(prompt)) {
            ToastUtil.showTextViewPrompt(context, prompt);
        }
        return illegal;
    }
}
