/*
 * Shared image-loading configurations, each built once when the class loads. Each uses one
 * drawable for loading, for an empty address and for failure. Each caches in memory and on disk,
 * scales exactly and decodes as RGB_565.
 */
package com.syvero.search.util;

import android.graphics.Bitmap;

import com.syvero.search.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

/**
 * Image options of the search rows: avatars, trend pictures, post pictures and audio.
 */
public class OptionUtils {

    public static ToonDisplayImageConfig options = build(R.drawable.default_logo_group);

    public static ToonDisplayImageConfig trendsOption = build(R.drawable.icon_trend_default_image);

    public static ToonDisplayImageConfig bbsPostOption = build(R.drawable.icon_trend_default_image);

    public static ToonDisplayImageConfig AudioOption = build(R.drawable.content_spannable_audio);

    private static ToonDisplayImageConfig build(int defaultRes) {
        // RGB_565 takes two bytes per pixel instead of four for ARGB_8888, but it drops
        // transparency.
        return new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
