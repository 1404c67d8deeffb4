package com.syvero.trends.bean;

/**
 * A picture of a comment: its url and size.
 */
public class PictureOutPut {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }
}
