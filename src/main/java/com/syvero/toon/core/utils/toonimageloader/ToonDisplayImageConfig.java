/*
 * Bundles UIL DisplayImageOptions with an optional format string. The Builder forwards each
 * setting straight to a UIL DisplayImageOptions.Builder and keeps the format itself. build()
 * passes the Builder to the private constructor, which builds the UIL options once, so the config
 * is fixed from then on. getOptions is package-private and is unwrapped by ImageLoaderUse, while
 * getFormat is public.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Options of one display or load: placeholders, caching, decoding, and the format suffix that
 * ToonImageLoader puts on cloud image addresses.
 */
public final class ToonDisplayImageConfig {

    private final DisplayImageOptions options;

    private final String format;

    private ToonDisplayImageConfig(Builder builder) {
        // Built here, so later changes to the same Builder do not reach this config but do reach
        // the next build().
        this.options = builder.builder.build();
        // Null when setFormat was never called or was given null.
        this.format = builder.format;
    }

    /**
     * Replaces the extension of cloud image addresses (for example ".webp"); null keeps it.
     */
    public String getFormat() {
        return format;
    }

    DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {

        /**
         * Each setter, for both the resource-id and Drawable overloads, changes this UIL builder
         * and returns this for chaining.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        private String format;

        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            builder.showImageOnLoading(drawable);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            builder.showImageOnFail(drawable);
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

        public Builder imageScaleType(ToonImageScaleType imageScaleType) {
            // Mapped by constant name, so every ToonImageScaleType name must match a UIL
            // ImageScaleType constant or valueOf throws IllegalArgumentException. A null argument
            // throws NullPointerException.
            builder.imageScaleType(ImageScaleType.valueOf(imageScaleType.name()));
            return this;
        }

        /**
         * Object handed to the downloader with the request (for example a cloud token).
         */
        public Builder extraForDownloader(Object extra) {
            // Kept by reference in the UIL options; the object is not inspected here.
            builder.extraForDownloader(extra);
            return this;
        }

        public Builder setFormat(String format) {
            // Only stored here; build() copies it into the config.
            this.format = format;
            return this;
        }

        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(this);
        }
    }
}
