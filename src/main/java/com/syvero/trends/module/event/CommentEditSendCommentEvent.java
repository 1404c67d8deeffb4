/*
 * Event pairing an Android Editable with a path string; both fields are final, though the Editable
 * itself remains editable.
 */
package com.syvero.trends.module.event;

import android.text.Editable;

public class CommentEditSendCommentEvent {

	public final Editable txt;
	public final String path;

	public CommentEditSendCommentEvent(Editable txt, String path) {
		this.txt = txt;
		this.path = path;
	}
}
