/*
 * Describes cached response data and its metadata as a plain value holder.
 */
package com.syvero.network.core.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Cache metadata of a response, as parsed from its headers (see HttpHeaderParser).
 */
public interface Cache {

    /**
     * All fields are public and mutable, and the numeric ones start at 0. responseHeaders starts
     * as an empty map rather than null.
     */
    class Entry {
        /** The data returned from cache. */
        public byte[] data;

        /** ETag for cache coherency. */
        public String etag;

        /** Date of this response as reported by the server. */
        public long serverDate;

        /** The last modified date for the requested object. */
        public long lastModified;

        /** TTL for this record. */
        public long ttl;

        /** Soft TTL for this record. */
        public long softTtl;

        /** Immutable response headers as received from server; must be non-null. */
        public Map<String, String> responseHeaders = Collections.emptyMap();
    }
}
