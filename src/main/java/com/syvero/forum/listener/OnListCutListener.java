/*
 * Single-method callback that passes a boolean enableCut flag to the implementer.
 */
package com.syvero.forum.listener;

public interface OnListCutListener {

	/**
	 * 判断list是否在切换中
	 */
	void isCut(boolean enableCut);
}
