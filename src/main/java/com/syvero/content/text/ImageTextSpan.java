/*
 * A ColorTextSpan built with the fixed color 0xFF2B509B, the same value as UserSpan's text color,
 * holding an image url, width and height, with an empty click handler.
 */
package com.syvero.content.text;

import android.view.View;

import com.syvero.content.widget.body.text.ColorTextSpan;

public class ImageTextSpan extends ColorTextSpan {
	private final String url;
	private final int width;
	private final int height;

	public ImageTextSpan(String url, int width, int height) {
		super(0xFF2B509B);
		this.url = url;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onClick(View widget) {
	}
}
