package com.syvero.toonlib.business.homepageround.bean;

import android.text.TextUtils;

import com.syvero.toon.jump.UriOpener;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 新UriOpener, 容错处理
 */
public class UriOpenerNew extends UriOpener {
    static final String SCHEME = "toon://";

    /**
     * 配置一个URI
     *
     * @Pqrams host "home"
     * @Pqrams path "/page/home"
     * @Pqrams params new JSONObject(map)
     */
    public static class UriBuilder {
        private String host;
        private String path;
        /**
         * A repeated key overwrites the earlier value, and the JSON key order follows HashMap
         * iteration, not append order.
         */
        private HashMap<String, Object> map = new HashMap<>();

        public UriBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public UriBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public UriBuilder append(String key, String value) {
            map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, int value) {
            map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, long value) {
            map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, boolean value) {
            map.put(key, value);
            return this;
        }

        public String build() {
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            StringBuilder builder = new StringBuilder(SCHEME).append(host);
            if (path != null && path.length() > 0) {
                if (!path.startsWith("/")) {
                    builder.append("/");
                }
                builder.append(path);
            }
            if (map.size() > 0) {
                JSONObject jsonObject = new JSONObject(map);
                builder.append("?")
                        .append("params").append("=")
                        .append(URLEncoder.encode(jsonObject.toString()));
            }
            return builder.toString();
        }

    }
}
