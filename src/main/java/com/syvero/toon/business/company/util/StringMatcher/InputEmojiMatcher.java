/*
 * matching walks the text one code point at a time and reports a match at the first emoji; empty
 * or null text never matches. On a match, doOnMatched writes the given text into the field and
 * puts the cursor at its end. doOnNoneMatched changes nothing.
 */
package com.syvero.toon.business.company.util.StringMatcher;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Rejects input that holds an emoji by restoring the previous text.
 */
public class InputEmojiMatcher extends InputStringMatcher {

    @Override
    public boolean matching(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Steps by code point, not char, so a surrogate pair such as U+1F600 is tested as one
        // value and its low half is not tested alone.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Emoji blocks: pictographs and symbols outside the BMP, and the BMP dingbat and symbol ranges.
     */
    private static boolean isEmoji(int codePoint) {
        // For example, U+2764 matches through the 0x2600–0x27BF range and U+1F600 through the
        // lower bound, while 'A' (U+0041) does not; a lone U+FE0F or U+200D also counts, and so
        // does every code point from U+1F000 up.
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    @Override
    public boolean doOnMatched(EditText edittext, String text) {
        edittext.setText(text);
        CharSequence etext = edittext.getText();
        // Moves the cursor to the end because setText would otherwise leave it at the start.
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }
        return true;
    }

    @Override
    public boolean doOnNoneMatched(EditText edittext, String text) {
        return false;
    }
}
