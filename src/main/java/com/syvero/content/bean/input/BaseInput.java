/*
 * Base for request inputs that carry a webp flag as a string.
 */
package com.syvero.content.bean.input;

public abstract class BaseInput {
    public static final String TYPE_WEBP = "1";
    public static final String TYPE_NORMAL = "0";
    /**
     * Starts as "1", the same text as TYPE_WEBP.
     */
    private String webpType = "1";

    public String getWebpType() {
        return webpType;
    }

    public void setWebpType(String webpType) {
        this.webpType = webpType;
    }
}
