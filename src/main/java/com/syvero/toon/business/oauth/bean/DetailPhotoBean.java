/*
 * Serializable value object that pairs a photo string with its display order and an Android Rect
 * of bounds, all set only through setters.
 */
package com.syvero.toon.business.oauth.bean;

import android.graphics.Rect;

import java.io.Serializable;

public class DetailPhotoBean implements Serializable {
    /**
     * Boxed Integer, so it reads null until an order is set, unlike a primitive int.
     */
    private Integer detailPhotoOrder;
    private String ecardDetailPhoto;
    private Rect mBounds;

    public Rect getmBounds() {
        return mBounds;
    }

    public void setmBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public Integer getDetailPhotoOrder() {
        return detailPhotoOrder;
    }

    public void setDetailPhotoOrder(Integer detailPhotoOrder) {
        this.detailPhotoOrder = detailPhotoOrder;
    }

    public String getEcardDetailPhoto() {
        return ecardDetailPhoto;
    }

    public void setEcardDetailPhoto(String ecardDetailPhoto) {
        this.ecardDetailPhoto = ecardDetailPhoto;
    }
}
