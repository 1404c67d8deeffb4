/*
 * Frame layout holding at most one child. Each setDate first clears every existing child, then
 * adds whatever view PictureFactory builds from the type, sizes, thumbnail list, extra
 * serializable and click callback. The panel is left empty when the factory returns null.
 */
package com.syvero.content.widget.body.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the pictures of a content: each setDate replaces them with the layout PictureFactory
 * picks for their count and size.
 */
public class PicturePanel extends FrameLayout {

    public PicturePanel(Context context) {
        super(context);
    }

    public PicturePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(int type, int w, int h, int parentWidth, List<TrendsThumbnailBeanItem> urls,
                        Serializable serializable, IPictureClickBack pictureClickBack) {
        removeAllViews();
        // The fourth argument is fixed at 0. w, h, parentWidth, urls and the callback are passed
        // through unchanged.
        View pictureView = PictureFactory.createPictureView(getContext(), type, 0, w, h, parentWidth, urls,
                serializable, pictureClickBack);
        if (pictureView != null) {
            addView(pictureView);
        }
    }
}
