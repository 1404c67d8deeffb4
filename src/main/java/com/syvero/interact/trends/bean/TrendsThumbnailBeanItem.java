/*
 * One image entry holding an img string and two thumbnail strings, each behind a plain getter and
 * setter.
 */
package com.syvero.interact.trends.bean;

public class TrendsThumbnailBeanItem {

    private String img;

    /**
     * The three fields are independent; nothing fills a thumbnail from img, so each must be set on
     * its own.
     */
    private String thumbnail2;

    private String thumbnail4;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getThumbnail4() {
        return thumbnail4;
    }

    public void setThumbnail4(String thumbnail4) {
        this.thumbnail4 = thumbnail4;
    }
}
