/*
 * Wraps a Universal Image Loader DisplayImageOptions so that callers set display options without
 * handling UIL types. The Builder forwards each setting to a UIL builder, and build() wraps the
 * result. getOptions is package-private, so ImageLoader in this package unwraps it when
 * displaying.
 */
package com.syvero.toon.core.utils.imageloader.core;

import android.graphics.Bitmap;

import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

/**
 * Options of one image display (placeholders, caching, decoding).
 */
public final class DisplayImageOptions {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    com.nostra13.universalimageloader.core.DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {

        /**
         * Each setter changes this UIL builder and returns this for chaining; build() can be
         * called again and reflects every setting made so far.
         */
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            // Mapped by constant name, so each ImageScaleType name must exist in UIL's enum or
            // valueOf throws IllegalArgumentException; a null argument fails on name().
            builder.imageScaleType(
                    com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(imageScaleType.name()));
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}
