/*
 * Computes a maximum display size when the view is constructed: the screen width minus a 15dp
 * margin on each side, with a height at a 195:345 ratio. setType stores a type value in mType.
 */
package com.syvero.content.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;

public class SocialImageView extends ImageView{
    private int mMaxWidth;
    private int mMaxHeight;

    private int mType;

    public void setType(int type) {
        this.mType = type;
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
        mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px( 15) * 2;
        // Multiplying before dividing keeps precision. For example, a width of 990 gives
        // 990*195/345 = 559 after integer truncation.
        mMaxHeight=mMaxWidth*195/345;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
