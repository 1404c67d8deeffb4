/*
 * Describes one image of a trend's thumbnails: a full image address, a thumbnail address and an
 * int position.
 */
package com.syvero.content.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class TrendsThumbnailBeanItem implements Serializable {

    private String img;

    private String thumb;

    private int position;

    public String getImg() {
        return img;
    }

    /**
     * Null or empty input is ignored and keeps the previous address. Otherwise the text time=value
     * is cut out and a trailing ? is dropped, so a.jpg?time=5 becomes a.jpg? and then a.jpg. The
     * replace removes every occurrence of that exact text.
     */
    public void setImg(String img) {
        if (!TextUtils.isEmpty(img)) {
            // 去掉地址中的time参数
            String key = "time";
            Uri uri = Uri.parse(img);
            if (uri != null) {
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    img = img.replace(key + "=" + value, "");
                }
            }
            if (img.endsWith("?")) {
                img = img.substring(0,img.length() - 1);
            }
            this.img = img;
        }
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
