/*
 * Pairs a toonNo with a photo string for a real-name photo submission. Because the field is a
 * String, the image must already be text when it is passed to setPhoto.
 */
package com.syvero.toonauth.authentication.bean;

public class RealNamePhotoInput {
    private String toonNo;
    private String photo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
