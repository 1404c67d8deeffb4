/*
 * One member entry of an invite request: name, feed id and user id, set only through setters.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPInviteMemberInputForm implements Serializable {

    private String groupMemberName;
    private String groupMemberFeedId;
    /**
     * Primitive long, so an unset user id reads 0 rather than null.
     */
    private long groupMemberUserId;

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public void setGroupMemberUserId(long groupMemberUserId) {
        this.groupMemberUserId = groupMemberUserId;
    }
}
