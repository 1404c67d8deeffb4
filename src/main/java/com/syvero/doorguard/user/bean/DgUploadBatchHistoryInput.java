/*
 * Carries a user id and a list of unlock records to upload together as one batch, on top of
 * whatever the base input adds. It is Serializable, so it can pass through Java object
 * serialization.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

import java.io.Serializable;
import java.util.List;

public class DgUploadBatchHistoryInput extends DgBaseInput implements Serializable{

    private String userId ;//用户Id
    /**
     * This stays null until setUnlockList is called.
     */
    private List<TNPDoorGuardUploadHistoryInput> unlockList = null ;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TNPDoorGuardUploadHistoryInput> getUnlockList() {
        return unlockList;
    }

    public void setUnlockList(List<TNPDoorGuardUploadHistoryInput> unlockList) {
        this.unlockList = unlockList;
    }

    @Override
    public String toString() {
        // Each record is printed by its own toString, so the output depends on
        // TNPDoorGuardUploadHistoryInput.
        return "DgUploadBatchHistoryInput{" +
                "userId='" + userId + '\'' +
                ", unlockList=" + unlockList +
                '}';
    }
}
