package com.syvero.toon.business.frame.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; the adapter loads the URL as a local file
 * path.
 */
public class ReportImageSource implements Serializable, IRouter {

    private String id;

    private String imageSourceURL;  //图片路径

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
