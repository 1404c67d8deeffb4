/*
 * Subclass of UIL's BaseImageDownloader with no overrides; the constructor hands the context
 * straight to the parent.
 */
package com.syvero.toon.core.utils.imageloader.core.download;

import android.content.Context;

/**
 * Fetches image streams by URI scheme (http(s), file, content, assets, drawable); subclasses
 * change how network streams are fetched.
 */
public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

    public BaseImageDownloader(Context context) {
        super(context);
    }
}
