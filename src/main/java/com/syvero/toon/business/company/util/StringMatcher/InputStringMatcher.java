/*
 * Base matcher that never matches. Its handlers do nothing and return false, so a subclass
 * overrides only the hooks it needs.
 */
package com.syvero.toon.business.company.util.StringMatcher;

import android.widget.EditText;

public class InputStringMatcher implements IInputStringMatcher {

	@Override
	public boolean matching(String text) {
		return false;
	}

	@Override
	public void doOnPreMatcher(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public boolean doOnMatched(EditText edittext, String text) {
		return false;
	}

	@Override
	public boolean doOnNoneMatched(EditText edittext, String text) {
		return false;
	}

	@Override
	public void doOnPostMatcher(String text) {

	}

}
