/*
 * Remembers, for each user and block type, whether a prompt has been marked as shown, using a
 * private SharedPreferences file. needPromptToast returns true until savePromptState has stored a
 * value under the same key.
 */
package com.syvero.trends.module.arrow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class BlockRecorder {

	public static final String STATUS_BLOCK_FEED="0";

	public static final String STATUS_BLOCK_RECOMMEND="1";

	private Context mContext;

	private String mUserId;

	private String mBlockType;

	private String mPromptKey;

	private final String mCacheKey = "audio_path";

	public BlockRecorder(Context context, String userId, String blockType){
		mContext = context;
		mUserId = userId;
		mBlockType = blockType;
		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mBlockType)){
			// The key is the user id followed by the block type, for example "u1" + "0" gives
			// "u10". If either is empty, no key is set, so saving does nothing and needPromptToast
			// returns false.
			mPromptKey = mUserId+mBlockType;
		}
	}

	/**
	 *
	 * <h3>Description</h3>
	 * 保存提示状态
	 */
	public void savePromptState(){
		if(mContext != null && !TextUtils.isEmpty(mPromptKey)){
			SharedPreferences sp = mContext.getSharedPreferences(
					mCacheKey, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			// The stored value is the block type, but only whether it is non-empty is read back.
			// commit writes synchronously.
			ed.putString(mPromptKey, mBlockType);
			ed.commit();
		}
	}

	/**
	 *
	 * <h3>Description</h3>
	 * 是否需要提示toast
	 */
	public boolean needPromptToast(){
		boolean result = false;
		if(mContext != null && !TextUtils.isEmpty(mPromptKey)){
			SharedPreferences sp = mContext.getSharedPreferences(mCacheKey, Context.MODE_PRIVATE);
			String temp = sp.getString(mPromptKey,"");
			// True only when nothing is stored under the key yet; a missing context or key leaves
			// the result false.
			result = TextUtils.isEmpty(temp);
		}
		return result;
	}
}
