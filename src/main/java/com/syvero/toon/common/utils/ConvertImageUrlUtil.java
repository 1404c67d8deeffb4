/*
 * Inserts a size suffix into an http image address just before its extension, leaving any query
 * string in place.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * Asks the image server for a sized variant of a picture: the size suffix goes before the file
 * extension, e.g. "http://h/a.jpg" with "_600_600_90_0" gives "http://h/a_600_600_90_0.jpg".
 */
public class ConvertImageUrlUtil {

    public static String convertUrlByExpress(String url, String express) {
        // Empty input and non-http text, such as a local path, come back unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(express) || !url.startsWith("http")) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        String rest = query < 0 ? "" : url.substring(query);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash) {
            return path.substring(0, dot) + express + path.substring(dot) + rest;
        }
        return path + express + rest;
    }
}
