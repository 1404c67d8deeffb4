/*
 * Read-only holder: no method here assigns type, text or imageUrl, so a new instance reads type 0,
 * which means text, with null strings.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * One part of a forum post's body: type 0 is text, types 1 to 4 are media with a picture URL.
 */
public class ContentBean implements Serializable {

    private int type;
    private String text;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
