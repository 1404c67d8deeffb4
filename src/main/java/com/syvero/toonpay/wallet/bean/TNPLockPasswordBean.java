/*
 * Serializable state for a password lock: whether it is locked, when the lock began, and a failure
 * count with the time counting started.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

/**
 * 密码锁model
 */
public class TNPLockPasswordBean implements Serializable{

    /**
     * Exposed through isLock() and setLock(), so JavaBeans introspection sees a property named
     * lock, not isLock; primitives default to false and 0.
     */
    private boolean isLock;
    private long lockTime;
    private int failCount;
    private long failStartTime;

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getFailStartTime() {
        return failStartTime;
    }

    public void setFailStartTime(long failStartTime) {
        this.failStartTime = failStartTime;
    }
}
