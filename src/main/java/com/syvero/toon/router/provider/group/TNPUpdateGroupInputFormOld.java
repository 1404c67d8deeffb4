/*
 * Read-only group record: fourteen String fields with getters only, so values come in only through
 * reflection or deserialization, and any field not supplied stays null. It holds both a fromFeedId
 * and a toFeedId, and flags such as isDel are kept as text.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPUpdateGroupInputFormOld implements Serializable {

    private String name;
    private String toFeedId;
    private String spreadTitle;
    private String groupLogo;
    private String fromFeedId;
    private String enrollType;
    private String groupMember;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * A mapper that matches by field name needs the incoming key spelled exactly groupMemberCoun.
     * Renaming the field changes which key fills it.
     */
    private String groupMemberCoun;
    private String isSpecifyLocation;
    private String groupBlackImg;
    private String isDel;
    /**
     * The operate time is a String, so comparing times means parsing it first.
     */
    private String operateTime;

    public String getName() {
        return name;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public String getGroupMemberCoun() {
        return groupMemberCoun;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
