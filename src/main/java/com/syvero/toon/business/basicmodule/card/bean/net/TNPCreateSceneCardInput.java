/*
 * Holds what a scene card is created with: display strings, a scene id, a big image, a location
 * with its lbs status, and a list of TNPVCardValue entries. No field is checked, and all are null
 * until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPVCardValue;
import java.util.List;

public class TNPCreateSceneCardInput {
    private String avatar;
    private String title;
    private String subtitle;
    private String sex;
    private String sceneId;
    private String bigImage;
    /**
     * The location travels as one coordinate string, with no separate latitude and longitude
     * fields.
     */
    private String locationCoordinate;
    private String lbsStatus;
    /**
     * The list is stored as given and returned as the same object, so changes made through either
     * reference show in the other.
     */
    private List<TNPVCardValue> vCardValueList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public List<TNPVCardValue> getvCardValueList() {
        return vCardValueList;
    }

    public void setvCardValueList(List<TNPVCardValue> vCardValueList) {
        this.vCardValueList = vCardValueList;
    }
}
