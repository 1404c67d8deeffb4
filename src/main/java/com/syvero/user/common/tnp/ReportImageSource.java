/*
 * Holds an id and an image source URL as a serializable pair. No serialVersionUID is declared, so
 * the JVM derives one from the class shape.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class ReportImageSource implements Serializable {

    private String id;
    private String imageSourceURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageSourceURL() {
        return imageSourceURL;
    }

    public void setImageSourceURL(String imageSourceURL) {
        this.imageSourceURL = imageSourceURL;
    }
}
