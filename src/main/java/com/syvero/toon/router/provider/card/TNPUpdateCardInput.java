package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * A serializable request to update a card: feed id, avatar, background, title, subtitle, sex, join
 * method, location coordinate and detail, dcodes and LBS status.
 */
public class TNPUpdateCardInput implements Serializable {

    private String feedId;
    /**
     * avatarId, backgroundId, title, subtitle and sex have getters but no setters, so they cannot
     * be filled through this class's methods.
     */
    private String avatarId;
    private String backgroundId;
    private String title;
    private String subtitle;
    /**
     * sex, joinMethod and lbsStatus are boxed Integers, so null stands apart from any number and
     * needs a check before unboxing.
     */
    private Integer sex;
    private Integer joinMethod;
    /**
     * The location fields, dcodes and lbsStatus all have getters and setters.
     */
    private String locationCoordinate;
    private String locationDetail;
    private String dcodes;
    private Integer lbsStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getDcodes() {
        return dcodes;
    }

    public void setDcodes(String dcodes) {
        this.dcodes = dcodes;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }
}
