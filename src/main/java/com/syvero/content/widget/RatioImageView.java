/*
 * Image view that, once given a positive ratio, sizes its height from the measured width times
 * that ratio instead of from the parent's height spec. With referScreen set, the computed height
 * is clamped between 0.5 and 1.2 times ScreenUtil.widthPixels less two 15dp margins.
 */
package com.syvero.content.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.common.utils.ScreenUtil;

public class RatioImageView extends AppCompatImageView {
    private float mRatio = -1.F;
    private boolean mReferScreen;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default ratio of -1 and any zero or negative value keep normal measuring.
        boolean isUseRatio = mRatio > 0.F;

        if (isUseRatio) {
            super.onMeasure(widthMeasureSpec, makeHeightSpec(widthMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        if (Float.compare(mRatio, ratio) != 0) {
            mRatio = ratio;
            requestLayout();
            invalidate();
        }
    }

    /**
     * requestLayout only schedules a measure pass, so the flag set afterwards is still seen; if
     * the ratio is unchanged, though, no new layout is requested.
     */
    public void setRatio(float ratio, boolean referScreen) {
        setRatio(ratio);
        mReferScreen = referScreen;
    }

    /**
     * Example: width 1000 and ratio 0.75 give 750; with referScreen, widthPixels 1080 and
     * dp2px(15) of 45, the bounds are 495 and 1188, so 750 stands; negative results become 0.
     */
    public int getMeasureHeight(int widthMeasureSize) {
        int heightMeasureSize = (int) (widthMeasureSize * mRatio);

        if (mReferScreen) {
            int margin = ScreenUtil.dp2px(15.0F) * 2;
            int referWidth = ScreenUtil.widthPixels - margin;
            int heightFloor = (int) (referWidth * 0.5F);
            int heightCeil = (int) (referWidth * 1.2F);

            if (heightMeasureSize < heightFloor) {
                heightMeasureSize = heightFloor;
            } else if (heightMeasureSize > heightCeil) {
                heightMeasureSize = heightCeil;
            }
        }

        heightMeasureSize = heightMeasureSize > 0 ? heightMeasureSize : 0;
        return heightMeasureSize;
    }

    /**
     * The width's mode is reused, so an exact width yields an exact height.
     */
    private int makeHeightSpec(int widthMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        return View.MeasureSpec.makeMeasureSpec(getMeasureHeight(size), mode);
    }
}
