/*
 * Strips characters outside an allowed set from typed text and reports a match whenever stripping
 * changes the input. The password tag keeps only ASCII letters and digits, and the account tag
 * also keeps @, dot and underscore. doOnMatched writes the given string back and puts the cursor
 * at its end.
 */
package com.syvero.toon.business.companymanage.util;

import android.widget.EditText;

import com.syvero.toon.business.company.util.StringMatcher.InputStringMatcher;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NumAndLetterFilter extends InputStringMatcher {
    public final static String PASSWORD = "password";
    public final static String ACCOUNT = "account";
    private final String mContentTag;

    public NumAndLetterFilter(String contentTag) {
        this.mContentTag = contentTag;
    }

    @Override
    public boolean matching(String source) {
        String filtered = stringFilter(source);
        // A match means the filter changed something. For example, "ab c" under the password tag
        // filters to "abc", which differs, so this returns true.
        return !source.equals(filtered);
    }

    @Override
    public boolean doOnMatched(EditText inputContainer, String expectedString) {
        inputContainer.setText(expectedString);
        inputContainer.setSelection(expectedString.length());
        return true;
    }

    private String stringFilter(String content) throws PatternSyntaxException {
        String regEx = "";
        if (mContentTag.equals(PASSWORD)) {
            regEx = "[^a-zA-Z0-9]";
        } else if (mContentTag.equals(ACCOUNT)) {
            regEx = "[^a-zA-Z0-9@._]"; // 账号只允许字母、数字、@、. 和 _
        }
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(content).replaceAll("").trim();
    }

}
