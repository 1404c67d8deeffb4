/*
 * Builds a compound widget of one image and one text label by inflating a layout into this
 * RelativeLayout, then exposes setters and getters for the two child views. Every constructor ends
 * in the same inflation step, so both children exist before any setter runs, and each setter still
 * skips a child that was not found.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;

public class CustomOperatorView extends RelativeLayout{

    private TextView textview;
    private ImageView imageView;

    public CustomOperatorView(Context context) {
        super(context);
        initView(context);
    }

    public CustomOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomOperatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's views as its children, which is why
     * the two lookups below search this view for the image and text ids.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_operator_view, this);
        imageView = (ImageView) this.findViewById(R.id.imageview);
        textview = (TextView) this.findViewById(R.id.textview);
    }

    public void setTextStr(String str) {
        if (textview != null) {
            textview.setText(str);
        }
    }

    /**
     * The int is widened to TextView's float overload, which reads the value as scaled pixels.
     */
    public void setTextSizes(int size) {
        if (textview != null) {
            textview.setTextSize(size);
        }
    }

    public void setTextColors(int color) {
        if (textview != null) {
            textview.setTextColor(color);
        }
    }

    /**
     * Takes a drawable resource id; setImageShowDraw below is the variant for an already built
     * drawable.
     */
    public void setImageShow(int id) {
        if (imageView != null) {
            imageView.setImageResource(id);
        }
    }

    public void setImageShowDraw(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextview() {
        return textview;
    }

}
