/*
 * Builds the whole screen in code as one PhotoView that gets its layout params and image from the
 * launching intent, then makes it the content view. The extras are read once in onCreate, so the
 * caller must put param_width, param_height and param_path on the intent before starting the
 * activity.
 */
package com.syvero.trends.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.ui.view.photoview.PhotoView;

/**
 * Shows one picture of a post being written, at the size given ("param_width", "param_height";
 * 0 fills the screen); a tap closes it.
 */
public class TrendsPhotoPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        // A missing extra reads as 0, and any value of 0 or below becomes MATCH_PARENT. For
        // example, width 300 with no height gives params of 300 by MATCH_PARENT.
        int width = getIntent().getIntExtra("param_width", 0);
        int height = getIntent().getIntExtra("param_height", 0);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        String path = getIntent().getStringExtra("param_path");
        if (!TextUtils.isEmpty(path)) {
            // An empty or null path skips decoding, and decodeFile returns null for a file it
            // cannot decode. In both cases the view opens with no image instead of failing.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            }
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(photoView);
    }
}
