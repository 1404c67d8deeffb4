/*
 * Pairs one detail photo string with its display order through getters and setters.
 */
package com.syvero.bjt.biz.virtualcard.bean;

public class CardDetailPhotoBean {

    String ecardDetailPhoto;

    /**
     * The order is text, so string comparison puts "10" before "2".
     */
    String detailPhotoOrder;

    public String getDetailPhotoOrder() {
        return detailPhotoOrder;
    }

    public void setDetailPhotoOrder(String detailPhotoOrder) {
        this.detailPhotoOrder = detailPhotoOrder;
    }

    public String getEcardDetailPhoto() {
        return ecardDetailPhoto;
    }

    public void setEcardDetailPhoto(String ecardDetailPhoto) {
        this.ecardDetailPhoto = ecardDetailPhoto;
    }
}
