/*
 * Read-only card entry: permission type, member tag, card feed id and create and update times, all
 * Strings. No setters exist, so values come only from reflection or deserialization.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPGroupCardOutput implements Serializable {

    private String permissionType;
    private String createTime;
    private String groupMemberTag;
    private String cardFeedId;
    private String updateTime;

    public String getPermissionType() {
        return permissionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
