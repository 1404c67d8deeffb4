/*
 * Write-only group record set field by field, with no getters. Every value, including counts,
 * version, status and the location flag, is held as a String, so numbers and flags must be turned
 * into text before they are set.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPToonGroup implements Serializable {

    private String groupNo;
    private String backgroundId;
    private String status;
    private String version;
    private String feedId;
    private String enrollType;
    private String groupMember;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * A count kept as text, so the value 12 is stored as "12" and must be parsed back before any
     * arithmetic.
     */
    private String groupMemberCount;
    /**
     * Flag held as text. Any String is accepted, with no check on its value.
     */
    private String isSpecifyLocation;

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }
}
