/*
 * ImageView that works out, at construction, a maximum width equal to the screen width less 15dp
 * on each side, and a maximum height at a 345:195 ratio; setType stores an int. Example: a 1080px
 * screen where 15dp is 45px gives width 990 and height 990*195/345 = 559 after integer division.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;

public class SocialImageView extends ImageView {
	private int mType;

	public void setType(int type){
		mType = type;
	}
	private int mMaxWidth;
	private int mMaxHeight;

	public SocialImageView(Context context) {
		super(context);
		initScreen();
	}

	public SocialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreen();
	}

	public SocialImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScreen();
	}

	private void initScreen() {

		mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
		mMaxHeight = mMaxWidth * 195 / 345;
	}


	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}
}
