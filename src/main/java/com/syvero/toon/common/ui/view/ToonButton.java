/*
 * Gives a text view a set of numbered preset button looks. Each setStyleN builds a background,
 * either a GradientDrawable with corners and an optional stroke or a flat ColorDrawable, then sets
 * text color, text size in dp, gravity and often a height in dp. Press feedback works through
 * alpha: 0.6 while pressed and mNormalAlpha on release, which setStyle11 lowers to 0.5. When there
 * is a left compound drawable, onDraw shifts the canvas so the icon and the text are centered
 * together. setButtonHeight and setStyle7 change the current layout params, so the view needs
 * params first, for example once it has been inflated or added to a parent.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.view.R;

public class ToonButton extends AppCompatTextView {


    private final float PRESS_ALPHA = 0.6f;

    private final float DISABLE_ALPHA = 0.5f;

    private final float NORMAL_ALPHA = 1.0f;

    /**
     * Starts at 1.0 and is changed only by setStyle11, which setStyle12 also calls. No other style
     * resets it, so a style applied after setStyle11 keeps the 0.5 resting alpha.
     */
    private float mNormalAlpha = NORMAL_ALPHA;

    public ToonButton(Context context) {
        this(context, null);
    }

    public ToonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// getCompoundDrawables returns left, top, right, bottom, so index 0 is the left icon.
    	Drawable[] leftDrawables = getCompoundDrawables();
    	Drawable leftDrawable = leftDrawables[0];
    	if (leftDrawable != null) {
    		int leftDrawableWidth = leftDrawable.getIntrinsicWidth();
			int compoundDrawablePadding = getCompoundDrawablePadding(); //图标距离文字的距离
			Paint paint = getPaint();
			// Trimmed, so leading and trailing spaces don't count toward the measured width.
			String text = getText().toString().trim();
			int textWidth = (int) paint.measureText(text);
			int distance = leftDrawableWidth + compoundDrawablePadding + textWidth; //按钮组件里图标和文字的总长度
			// Example: width 300, icon 20, padding 6, text 100 gives distance 126 and startX 87.
			// Padding is not included, and content wider than the view gives a negative startX,
			// which shifts it left.
			int startX = (getWidth() - distance) / 2;
			canvas.translate(startX, 0);
		}
        super.onDraw(canvas);
    }


    @Override
    public void setPressed(boolean pressed) {
        // Releasing restores the style's resting alpha, so the 0.5 alpha that setStyle11 sets is
        // kept.
        if(pressed) {
            // Alpha is set before super.setPressed, and it changes the whole view, text included.
            setAlpha(PRESS_ALPHA);
        } else {
            setAlpha(mNormalAlpha);
        }
        super.setPressed(pressed);
    }


    /**
     * Outlined look: c20 fill, a 0.5dp stroke in the skin color "button_enable_bg_color", 4dp
     * corners, theme-colored 17dp text and a 40dp height.
     */
    public void setStyle1() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        int strokeWidth = ScreenUtil.dp2px(0.5f);
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4f));
        normalShapeDrawable.setStroke(strokeWidth, SkinResourcesManager.getInstance().getColor("button_enable_bg_color"));
        setBackgroundDrawable(normalShapeDrawable);
        setTextColor(ThemeUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * Filled counterpart of setStyle1: skin-color fill without a stroke and c20 text, at the same
     * size and height.
     */
    public void setStyle2() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        normalShapeDrawable.setColor(SkinResourcesManager.getInstance().getColor("button_enable_bg_color"));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4f));
        setBackgroundDrawable(normalShapeDrawable);
        setTextColor(getResources().getColor(R.color.c20));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    public void setStyle3() {
        setStyle2();
    }

    public void setStyle4() {
        setStyle1();
    }

    /**
     * Like setStyle1, but with 13dp text and a 32dp height. CENTER_VERTICAL leaves the horizontal
     * centering of icon and text to onDraw.
     */
    public void setStyle5(Drawable drawable) {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        int strokeWidth = ScreenUtil.dp2px(0.5f);
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4f));
        normalShapeDrawable.setStroke(strokeWidth, SkinResourcesManager.getInstance().getColor("button_enable_bg_color"));
        setBackgroundDrawable(normalShapeDrawable);
        setTextColor(ThemeUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        if(drawable!=null){
            // setCompoundDrawables uses the bounds already on the drawable, so they are set first,
            // here 20x20dp.
            drawable.setBounds(0,0,ScreenUtil.dp2px(20f),ScreenUtil.dp2px(20f));
            // When drawable is null, any compound drawable set earlier stays in place.
            setCompoundDrawables(drawable,null,null,null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(6f));
        }
        setGravity(Gravity.CENTER_VERTICAL);
        setButtonHeight(32);
    }

    /**
     * Sets no height, so the layout height is left as it was; 2dp corners instead of 4dp.
     */
    public void setStyle6() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        int strokeWidth = ScreenUtil.dp2px(0.5f);
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(2f));
        normalShapeDrawable.setStroke(strokeWidth, SkinResourcesManager.getInstance().getColor("button_enable_bg_color"));
        setBackgroundDrawable(normalShapeDrawable);
        setTextColor(ThemeUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER);
    }

    public void setStyle7() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        int strokeWidth = ScreenUtil.dp2px(1);
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(2f));
        normalShapeDrawable.setStroke(strokeWidth, getResources().getColor(R.color.c6));
        setBackgroundDrawable(normalShapeDrawable);
        setTextColor(getResources().getColor(R.color.c35));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setGravity(Gravity.CENTER);
        // Sets both width (140dp) and height (36dp) on the existing params, without going through
        // setButtonHeight.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenUtil.dp2px(140f);
        params.height = ScreenUtil.dp2px(36);
        setLayoutParams(params);
    }

    /**
     * Flat rectangle with no corners or stroke, 44dp high; setStyle9 differs only in using c1 as
     * the text color.
     */
    public void setStyle8() {
        ColorDrawable normalColorDrawable = new ColorDrawable();
        normalColorDrawable.setColor(getResources().getColor(R.color.c20));
        setBackgroundDrawable(normalColorDrawable);
        setTextColor(getResources().getColor(R.color.c14));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setGravity(Gravity.CENTER);
        setButtonHeight(44);
    }

    public void setStyle9() {
        ColorDrawable normalColorDrawable = new ColorDrawable();
        normalColorDrawable.setColor(getResources().getColor(R.color.c20));
        setBackgroundDrawable(normalColorDrawable);
        setTextColor(getResources().getColor(R.color.c1));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setGravity(Gravity.CENTER);
        setButtonHeight(44);
    }

    /**
     * Outline and text both in c6 on a c20 fill.
     */
    public void setStyle10() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(getResources().getColor(R.color.c20));
        normalDrawable.setCornerRadius(ScreenUtil.dp2px(4));
        normalDrawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c6));
        setBackgroundDrawable(normalDrawable);

        setTextColor(getResources().getColor(R.color.c6));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * 禁用样式
     */
    public void setStyle11() {
        // setStyle2 followed by half alpha; releasing a press returns to that alpha.
        setStyle2();
        mNormalAlpha = DISABLE_ALPHA;
        // Applied at once as well, because setPressed only runs when the pressed state changes.
        setAlpha(mNormalAlpha);
    }

    /**
     * Same as setStyle11, including the lowered resting alpha.
     */
    public void setStyle12() {
        setStyle11();
    }

    /**
     * Same as setStyle10.
     */
    public void setStyle13() {
        setStyle10();
    }

    /**
     * Solid c6 fill with c20 text and no stroke, the filled form of setStyle10.
     */
    public void setStyle14() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.c6));
        drawable.setCornerRadius(ScreenUtil.dp2px(4));
        setBackgroundDrawable(drawable);

        setTextColor(getResources().getColor(R.color.c20));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }


    /**
     * Same layout as setStyle5, but the stroke is c27 and the text c9 instead of skin and theme
     * colors.
     */
    public void setStyle15(Drawable drawable) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getResources().getColor(R.color.c20));
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(4f));
        shapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c27));
        setBackgroundDrawable(shapeDrawable);

        setTextColor(getResources().getColor(R.color.c9));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        if (drawable != null) {
            drawable.setBounds(0, 0, ScreenUtil.dp2px(20f), ScreenUtil.dp2px(20f));
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(6f));
        }
        setGravity(Gravity.CENTER_VERTICAL);
        setButtonHeight(32);
    }

    /**
     * The c27/c9 version of setStyle6; it also sets no height.
     */
    public void setStyle16() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.c20));
        drawable.setCornerRadius(ScreenUtil.dp2px(2f));
        drawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c27));
        setBackgroundDrawable(drawable);

        setTextColor(getResources().getColor(R.color.c9));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER);
    }

    private void setButtonHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // dp is converted to pixels, and setLayoutParams triggers a new layout; the width is left
        // unchanged.
        params.height = ScreenUtil.dp2px(height);
        setLayoutParams(params);
    }
}
