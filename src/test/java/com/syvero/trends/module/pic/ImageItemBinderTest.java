/*
 * Binds one inflated picture row twice through the same ContentViewHolder, first with ratio 0.5
 * and then with 1, and checks the row's height after each layout pass. The row is added to a
 * FrameLayout that is the activity's content view, so it gets a real width. The main looper is
 * idled after each bind so that pending layout runs before the height is read.
 */
package com.syvero.trends.module.pic;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.trends.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's picture row: the picture takes the height its ratio gives the row's width.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageItemBinderTest {

    @Test
    public void aRowReboundWithASquarePictureGrowsToIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View row = LayoutInflater.from(activity).inflate(R.layout.trends_rss_image_item, parent, false);
        parent.addView(row);
        ContentViewHolder holder = new ContentViewHolder(row);
        TrendsThumbnailBeanItem item = new TrendsThumbnailBeanItem();
        new ImageItemBinder(null, item, 0.5f, null).onBindViewHolder(holder, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // This uses integer division, so for a row 401 wide the expected height is 200.
        assertEquals(row.getWidth() / 2, row.getHeight());
        // the same row, reused for a square picture
        new ImageItemBinder(null, item, 1f, null).onBindViewHolder(holder, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row.getWidth(), row.getHeight());
    }
}
