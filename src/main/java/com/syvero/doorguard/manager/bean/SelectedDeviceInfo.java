/*
 * Serializable bean that keeps together a found LEDevice, the lock id and password for it, its
 * position in a list and an opened flag. The values are set one by one and read back as stored,
 * with nothing here tying the device to the id.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

import com.dh.bluelock.object.LEDevice;

/**
 * The lock being opened: the device found, its lock id, password and list position.
 */
public class SelectedDeviceInfo implements Serializable {
    private LEDevice destDevice;
    private String lockId;
    private String password;
    /**
     * postion is the index of the device in its list and reads 0 when unset, which is also a valid
     * first index.
     */
    private int postion;
    /**
     * opened starts false and changes only through setOpened, so the flag tells whether this lock
     * was opened only if the caller sets it.
     */
    private boolean opened;

    public LEDevice getDestDevice() {
        return destDevice;
    }

    public void setDestDevice(LEDevice destDevice) {
        this.destDevice = destDevice;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
