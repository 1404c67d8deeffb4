/*
 * A single tag chip: a FrameLayout that inflates R.layout.flagview and exposes its text and an
 * optional image through null-guarded setters. The image starts hidden, and callers can show, hide
 * or toggle it.
 */
package com.syvero.toon.common.ui.view.tagListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.view.R;

public class TagViews extends FrameLayout {

    private ImageView imageView;
    private TextView textview;

    public TagViews(Context context) {
        super(context);
        initview(context);
    }

    public TagViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public TagViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    /**
     * All three constructors run this, so both child fields are set before any setter. The initial
     * text size is in dip, with 14 passed alongside the config key.
     */
    private void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.flagview, this);
        imageView = (ImageView) findViewById(R.id.imageview);
        imageView.setVisibility(GONE);
        textview = (TextView) findViewById(R.id.textview);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getInt("24_0_label_text_font", 14));
    }

    public void setTextStr(String text) {
        if (null != textview) {
            textview.setText(text);
        }
    }

    /**
     * setTextSize(float) reads the value as sp, unlike the dip size set in initview, so results
     * differ under a scaled font setting.
     */
    public void setTextSizes(int size) {
        if (null != textview) {
            textview.setTextSize(size);
        }
    }

    public void setTextColors(int color) {
        if (null != textview) {
            textview.setTextColor(color);
        }
    }

    public void setImageShow(boolean show) {
        if (null != imageView) {
            if (show) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    /**
     * This toggles rather than queries. isShown is false while the view is detached or an ancestor
     * is hidden, so in that state the image is made visible.
     */
    public void isImageShow() {
        if (null != imageView) {
            if (imageView.isShown()) {
                imageView.setVisibility(GONE);
            } else {
                imageView.setVisibility(VISIBLE);
            }
        }
    }

    public boolean getImageShow() {
        if (null != imageView) {
            return imageView.isShown();
        }
        return false;
    }
}
