/*
 * Matches text that starts with a space or ends with a newline. On a match it writes the given
 * text back into the EditText and puts the cursor at its end. Text that does not match is left
 * alone.
 */
package com.syvero.toon.business.company.util.StringMatcher;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

public class InputSpaceMatcher extends InputStringMatcher {

	@Override
    public boolean matching(String text) {
		// Example: " ab" and "ab\n" match; "ab" does not, and empty text never matches, so
		// substring is never called on it.
		return !TextUtils.isEmpty(text) && (TextUtils.equals(text.substring(0, 1), " ") || TextUtils.equals(text.substring(text.length() - 1), "\n"));
    }

    @Override
    public boolean doOnMatched(EditText edittext, String text) {
        edittext.setText(text);
        CharSequence etext = edittext.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            // Without this step setText would leave the cursor at the start.
            Selection.setSelection(spanText, etext.length());
        }
        return true;
    }

    @Override
    public boolean doOnNoneMatched(EditText edittext, String text) {
        return false;
    }

}
