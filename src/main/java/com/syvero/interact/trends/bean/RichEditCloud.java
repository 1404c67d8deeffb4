/*
 * Serializable holder of a token, an int type and a url, whose setters return this for chaining.
 * type is a primitive, so it reads 0 until set, while token and url start as null.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class RichEditCloud implements Serializable{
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
