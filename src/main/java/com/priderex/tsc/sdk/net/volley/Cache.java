/*
 * Key-value store contract for cached responses, where each Entry carries the body, validators and
 * expiry times.
 */
package com.priderex.tsc.sdk.net.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    public Entry get(String key);

    public void put(String key, Entry entry);

    public void initialize();

    public void invalidate(String key, boolean fullExpire);

    public void remove(String key);

    public void clear();

    public static class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        /**
         * ttl and softTtl are absolute times in milliseconds, compared with
         * System.currentTimeMillis(); an Entry whose ttl is one millisecond in the past is
         * expired.
         */
        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
