/*
 * Callbacks that an EditText watcher runs on each text change: a test of the text, a handler for a
 * match and one for no match, and hooks around them.
 */
package com.syvero.toon.business.company.util.StringMatcher;

import android.widget.EditText;

/**
 * inputmethod string replace
 */
public interface IInputStringMatcher {
	boolean matching(String text);
	void doOnPreMatcher(CharSequence s, int start, int count, int after);
	boolean doOnMatched(EditText edittext, String text);
	boolean doOnNoneMatched(EditText edittext, String text);
	void doOnPostMatcher(String text);
}
