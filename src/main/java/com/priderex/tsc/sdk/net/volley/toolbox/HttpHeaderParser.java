/*
 * Turns response headers into cache timing and a body charset. parseCacheHeaders reads Date,
 * Cache-Control and Expires, converts dates with parseDateAsEpoch, and builds a Cache.Entry whose
 * times are measured from the local clock; parseCharset picks the charset parameter out of
 * Content-Type. Header names are matched exactly, since they are looked up in a plain map.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import com.priderex.tsc.sdk.net.volley.Cache;
import com.priderex.tsc.sdk.net.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

    private static final String DEFAULT_CONTENT_CHARSET = "UTF-8";

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            // An unparsable date gives 0, which later counts as absent.
            serverDate = parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",");
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store ends parsing at once and returns null, so nothing is
                    // cached.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // A malformed number is ignored and leaves maxAge 0, making the entry
                        // stale as soon as it is stored.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // "stale-while-revalidate=" is 23 characters, so the number starts right
                        // after it.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Either directive forbids serving after softExpire, so finalExpire is cut
                    // back to it below.
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseDateAsEpoch(headerValue);
        }

        String serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // With max-age=60, stale-while-revalidate=30 at time now, softTtl is now + 60000 and
            // ttl is now + 90000; with must-revalidate both are now + 60000.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
            // Date 10:00:00 and Expires 10:05:00 give now + 300000 for both times; only the
            // difference is used, so a wrong server clock does not shift it. If Expires is before
            // Date, or either is missing, both stay 0.
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /** Parse date in RFC1123 format, and return its value as epoch. */
    public static long parseDateAsEpoch(String dateStr) {
        try {
            // A new formatter per call, because a SimpleDateFormat must not be shared between
            // threads; Locale.US keeps day and month names English whatever the device locale.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            // Unparsable text returns 0, which parseCacheHeaders treats the same as a missing
            // header.
            return 0;
        }
    }

    /**
     * Retrieve a charset from headers
     *
     * @param headers        An {@link Map} of headers
     * @param defaultCharset Charset to return if none can be found
     * @return Returns the charset specified in the Content-Type of this header, or the
     * defaultCharset if none can be found.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type, so the search starts at 1: "text/html;
            // charset=ISO-8859-1" returns ISO-8859-1.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                // The split is exact: "charset = utf-8" yields "charset " and fails the test, and
                // a quoted value is returned with its quotes.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    /** Returns the charset of the Content-Type header, or UTF-8 when none is given. */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }
}
