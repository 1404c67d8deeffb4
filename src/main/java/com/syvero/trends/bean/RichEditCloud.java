/*
 * Serializable settings for a cloud source in the rich editor: a token, an int type and a URL.
 * Each setter returns this for chaining; type defaults to 0 and the strings to null.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class RichEditCloud implements Serializable {
    private String token;
    private int type;
    private String url;

    public String getToken() {
        return token;
    }

    public RichEditCloud setToken(String token) {
        this.token = token;
        return this;
    }

    public int getType() {
        return type;
    }

    public RichEditCloud setType(int type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RichEditCloud setUrl(String url) {
        this.url = url;
        return this;
    }
}
