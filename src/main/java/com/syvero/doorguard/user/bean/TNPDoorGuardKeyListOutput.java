/*
 * Serializable record of one key: which lock and device it belongs to, its title and community,
 * the device credential and attendance fields, and two client-side fields, lockState and opening,
 * that follow an unlock in progress. GalleryAdapter reads bizTitle for the label and picks the
 * lock picture from lockState, but only while opening is true.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * A key of the user: a lock it opens and how.
 */
public class TNPDoorGuardKeyListOutput implements Serializable {
    private String lockId;
    private String deviceId;
    private String bizTitle;
    private String communityId;
    private String deviceAdminPWD;
    private String attendType;
    private String attendNo;
    /**
     * Kept as a String here, whereas the unlock history result carries the lock class as an int.
     */
    private String lockClassType;
    /**
     * Compared against the LockView LOCK_* constants by GalleryAdapter, and ignored there whenever
     * opening is false, so a state left over from an earlier attempt does not show.
     */
    private int lockState;
    /**
     * Gate for lockState: while it is false the gallery draws the normal picture, whatever
     * lockState holds.
     */
    private boolean opening;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBizTitle() {
        return bizTitle;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getDeviceAdminPWD() {
        return deviceAdminPWD;
    }

    public void setDeviceAdminPWD(String deviceAdminPWD) {
        this.deviceAdminPWD = deviceAdminPWD;
    }

    public String getAttendType() {
        return attendType;
    }

    public void setAttendType(String attendType) {
        this.attendType = attendType;
    }

    public String getAttendNo() {
        return attendNo;
    }

    public void setAttendNo(String attendNo) {
        this.attendNo = attendNo;
    }

    public String getLockClassType() {
        return lockClassType;
    }

    public void setLockClassType(String lockClassType) {
        this.lockClassType = lockClassType;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }
}
