/*
 * Static-only helper: the private constructor blocks instances, and closeSilently delegates to
 * UIL's own IoUtils.
 */
package com.syvero.toon.core.utils.imageloader.utils;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the stream, ignoring null and close errors. */
    public static void closeSilently(Closeable closeable) {
        com.nostra13.universalimageloader.utils.IoUtils.closeSilently(closeable);
    }
}
