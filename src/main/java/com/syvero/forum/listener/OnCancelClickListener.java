/*
 * Single no-argument callback that is invoked when cancel is clicked.
 */
package com.syvero.forum.listener;

public interface OnCancelClickListener {
	void clickCancel();
}
