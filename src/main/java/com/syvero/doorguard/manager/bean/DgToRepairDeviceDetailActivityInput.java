/*
 * Arguments for opening the repair detail screen, on top of DgBaseInput: whether the report is
 * already handled, the lock id, the send time and the repair id, with a false and null start for
 * the handled flag and the repair id.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * 报修设备详情页面的input
 */
public class DgToRepairDeviceDetailActivityInput extends DgBaseInput {

    /**
     * 是否已处理
     */
    private boolean isDisposed = false;
    private String lockId;
    /**
     * Primitive long, so a send time that was never set is 0; the detail View's getSendTime
     * returns the same long type.
     */
    private long sendTime;
    /**
     * 报修id
     */
    private String repairId = null;

    public boolean isDisposed() {
        return isDisposed;
    }

    public void setDisposed(boolean disposed) {
        isDisposed = disposed;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public long getSendTime() {
        return sendTime;

    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
