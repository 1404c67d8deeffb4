/*
 * Holds one banner's image string as a serializable bean; nothing checks or changes it.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
