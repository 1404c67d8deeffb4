/*
 * Serializable reply bean holding the id assigned to a lock and an admin password string, both set
 * by the setters and returned unchanged by the getters.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * Reply to a lock registration: the admin password to write to the lock.
 */
public class TNPBeaconInitDeviceResult implements Serializable {
    private String lockId;
    private String deviceAdminPWD;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getDeviceAdminPWD() {
        return deviceAdminPWD;
    }

    public void setDeviceAdminPWD(String deviceAdminPWD) {
        this.deviceAdminPWD = deviceAdminPWD;
    }
}
