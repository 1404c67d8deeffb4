/*
 * Declares the steps of an incoming external share: load content from an intent or a single uri,
 * show the loading and target dialogs, send the content to a chosen chat, then release the held
 * state.
 */
package com.syvero.toon.message.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public interface Action {

	void init(Activity activity, Intent intent);

	void init(Activity activity, Uri uri);

	void showExtLoadingDialog(FragmentActivity activity);

	void hideExtLoadingDialog();

	void showExtShareDialog(final FragmentActivity activity, final int chatType, final String myFeedId, final String talker);

	void hideExtShareDialog();

	void doSend(String shareMessage, FragmentActivity activity, int chatType, final String myFeedId, final String talker);

	void release();
}
