/*
 * Reply to a new-friend check, holding a flag for whether new friends exist and the latest version
 * string, which start as false and null until set.
 */
package com.syvero.relationship.bean;

public class TNPHasNewFriend {
    /**
     * 是否存在新好友
     */
    private boolean hasNewFriend;
    /**
     * 最新的版本号
     */
    private String version;

    public boolean isHasNewFriend() {
        return hasNewFriend;
    }

    public void setHasNewFriend(boolean hasNewFriend) {
        this.hasNewFriend = hasNewFriend;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
