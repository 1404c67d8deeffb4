/*
 * An ImageView that works out, when it is built, a maximum width and height from the current
 * screen size. The maximum width is the screen width less 15dp on each side, and the maximum
 * height is that width scaled by 195/345. setType stores a type value, and setImageDrawable passes
 * straight through to ImageView.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;

public class SocialImageView extends ImageView {

	private int mMaxWidth;
    private int mMaxHeight;
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public SocialImageView(Context context) {
        super(context);
        initScreen();
    }

    public SocialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreen();
    }

    public SocialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initScreen();
    }
    private void initScreen() {
    	// Index 0 of getScreenInfo is taken as the width: for a 1080px screen where 15dp is 45px,
    	// this gives 1080 - 90 = 990.
    	mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15.0F) * 2;
        // Integer arithmetic truncates: 990 * 195 = 193050, and 193050 / 345 gives 559.
        mMaxHeight = mMaxWidth * 195 / 345;
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
