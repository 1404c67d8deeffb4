/*
 * Builder-style setters resolve each value through ToonConfigs when they are called and store the
 * result. createDrawable then reads the stored values and converts the dp sizes to pixels. The
 * colour setters that take a resource id reach Resources, so ToonConfigs.init must run first.
 * Values persist across createDrawable calls until they are set again or reset.
 */
package com.syvero.customization.bean;

import android.graphics.drawable.GradientDrawable;

import com.syvero.customization.ToonConfigs;

/**
 * A rectangle shape (corners, fill, stroke) whose values come from ToonConfigs keys with the
 * caller's defaults. Sizes are in dp. Each createDrawable() gives a new drawable.
 */
public class TCShape {

    private float cornersRadius;

    /**
     * A colour value, not a resource id, because the setSolid overloads resolve it before storing.
     */
    private int solidColor;

    private float strokeWidth;

    private int strokeColor;

    public TCShape setCornersRadius(String key, float defaultDp) {
        cornersRadius = ToonConfigs.getInstance().getFloat(key, defaultDp);
        return this;
    }

    /**
     * @param defaultColorRes colour resource used when the key is not customised
     */
    public TCShape setSolid(String key, int defaultColorRes) {
        solidColor = ToonConfigs.getInstance().getColor(key, defaultColorRes);
        return this;
    }

    /**
     * @param defaultColor colour value used when the key is not customised
     */
    public TCShape setSolid(int defaultColor, String key) {
        solidColor = ToonConfigs.getInstance().getColor(defaultColor, key);
        return this;
    }

    public TCShape setStrokeWidth(String key, float defaultDp) {
        strokeWidth = ToonConfigs.getInstance().getFloat(key, defaultDp);
        return this;
    }

    public TCShape setStrokeColor(String key, int defaultColorRes) {
        strokeColor = ToonConfigs.getInstance().getColor(key, defaultColorRes);
        return this;
    }

    /**
     * Back to no corners, no fill and no stroke.
     */
    public TCShape reset() {
        cornersRadius = 0;
        solidColor = 0;
        strokeWidth = 0;
        strokeColor = 0;
        return this;
    }

    public GradientDrawable createDrawable() {
        ToonConfigs configs = ToonConfigs.getInstance();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The key is null, so getPxFromDp just scales the stored dp: 4 dp at density 3.0 gives 12
        // px corners.
        drawable.setCornerRadius(configs.getPxFromDp(null, cornersRadius));
        drawable.setColor(solidColor);
        // A width of 0 or less adds no stroke, so strokeColor has no effect on its own.
        if (strokeWidth > 0) {
            // Rounded to whole pixels: 0.5 dp at density 1.5 is 0.75 px, which Math.round turns
            // into 1 px.
            drawable.setStroke(Math.round(configs.getPxFromDp(null, strokeWidth)), strokeColor);
        }
        return drawable;
    }
}
