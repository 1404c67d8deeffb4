/*
 * Serializable holder for one row as it is received: where the lock is, which rule let it open,
 * the lock class and two timestamps; it has no logic beyond paired getters and setters.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * One entry of the unlock history.
 */
public class TNPDoorGuardDownloadHistoryResult implements Serializable {
    private String bizTitle;
    private String communityName;
    private String tacticName;
    /**
     * The lock class arrives as an int here, while the key list stores it as a String, so
     * comparing the two needs a conversion.
     */
    private int lockClassType;
    /**
     * Both unlockTime and created are plain longs; nothing here fixes their unit, so any
     * formatting must match what the sender puts in.
     */
    private long unlockTime;
    private long created;

    public String getBizTitle() {
        return bizTitle;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getTacticName() {
        return tacticName;
    }

    public void setTacticName(String tacticName) {
        this.tacticName = tacticName;
    }

    public int getLockClassType() {
        return lockClassType;
    }

    public void setLockClassType(int lockClassType) {
        this.lockClassType = lockClassType;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
