/*
 * Bound to one EditText, it rewrites that field after each change so the field holds the filtered
 * text.
 */
package com.syvero.link.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a link address field free of the characters a url can't hold: each edit is passed
 * through {@link AppOrLinkUtils#filterByUrl} and written back when it changed.
 */
public class TextWatcherListener implements TextWatcher {
    private final EditText mEditText;

    public TextWatcherListener(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = AppOrLinkUtils.filterByUrl(text);
        // setText makes this method run again; the equality check stops further writes once
        // filtering leaves the text unchanged.
        if (!text.equals(filtered)) {
            mEditText.setText(filtered);
            // The cursor is put at the end, even when the edit was in the middle.
            mEditText.setSelection(filtered.length());
        }
    }
}
