/*
 * Reads transfer-related headers from an Apache HttpResponse. getHeader fetches the value of the
 * first header with a given name, and the two predicates build on it to tell whether byte ranges
 * are served and whether the body is gzip-encoded.
 */
package com.syvero.network.utils.scould;

import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Reads the download-related headers of a response.
 */
public class DownloadHelper {

    /** Returns the value of the first header with the name, or null. */
    public static String getHeader(HttpResponse response, String key) {
        Header header = response.getFirstHeader(key);
        return header == null ? null : header.getValue();
    }

    /** True when the server serves byte ranges, so a download can resume. */
    public static boolean isSupportRange(HttpResponse response) {
        // TextUtils.equals accepts null, so a missing Accept-Ranges header falls through to the
        // Content-Range check. The match is exact and case-sensitive.
        if (TextUtils.equals(getHeader(response, "Accept-Ranges"), "bytes")) {
            return true;
        }
        String value = getHeader(response, "Content-Range");
        // A ranged reply such as "bytes 0-99/200" also counts as range support when Accept-Ranges
        // is absent.
        return value != null && value.startsWith("bytes");
    }

    /** True when the body is gzip-compressed. */
    public static boolean isGzipContent(HttpResponse response) {
        return TextUtils.equals(getHeader(response, "Content-Encoding"), "gzip");
    }
}
