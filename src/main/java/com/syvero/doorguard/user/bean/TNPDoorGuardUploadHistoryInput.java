/*
 * One unlock event to report: the user, the lock and the unlock time, plus a flag the caller sets
 * once the server has the record. It extends DgBaseInput and so also carries that base's fields.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * One unlock to report; uploaded tells whether the server has it.
 */
public class TNPDoorGuardUploadHistoryInput extends DgBaseInput {
    private String userId;
    private String lockId;
    /**
     * Kept as a String here, unlike the long unlockTime of the history result, so a conversion is
     * needed between the two.
     */
    private String unlockTime;
    /**
     * Defaults to false on a new object, so an entry counts as not yet uploaded until
     * setUploaded(true) is called.
     */
    private boolean uploaded;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
