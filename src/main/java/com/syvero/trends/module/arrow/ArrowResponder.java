/*
 * Callback contract through which ArrowPresenter reports the outcome of each arrow action as one
 * of the integer states below. An optional message can come with the state.
 */
package com.syvero.trends.module.arrow;

import android.support.annotation.Nullable;

public interface ArrowResponder {
	//	收藏、删除动态
	public static final int STATE_UNCOLLECTED_FAIL = 0;
	public static final int STATE_UNCOLLECTED_SUCCESS = 1;
	public static final int STATE_COLLECTED_FAIL = 2;
	public static final int STATE_COLLECTED_SUCCESS = 3;
	public static final int STATE_DELETE_SOCIAL_FAIL = 4;
	public static final int STATE_DELETE_SOCIAL_SUCCESS = 5;
	public static final int STATE_BLOCK_FEED_FAIL = 6;
	public static final int STATE_BLOCK_FEED_SUCCESS = 7;
	public static final int STATE_NON_NETWORK = 8;
	public static final int STATE_ERROR_UNKNOWN = 9;
	public static final int STATE_ERROR_RSS_NOT_EXISTS = 10;
	public static final int STATE_ERROR_TRENDS_NOT_EXISTS = 11;
	public static final int STATE_DELETE_SHARE_FAIL = 12;
	public static final int STATE_DELETE_SHARE_SUCCESS = 13;
	/**
	 * msg is non-null only for error states where the parsed server error carried a message; every
	 * other call passes null.
	 */
	void onArrowState(int state, @Nullable String msg);
}
