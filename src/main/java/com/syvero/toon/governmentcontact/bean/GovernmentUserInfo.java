/*
 * Read-only fields; the presenter copies them into a TNPFeed for each person node, with the duty
 * as subtitle.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 政务单位下的人员
 */
public class GovernmentUserInfo {
    private String feedId;
    private String name;
    private String avatarId;
    private String duty;

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getDuty() {
        return duty;
    }
}
