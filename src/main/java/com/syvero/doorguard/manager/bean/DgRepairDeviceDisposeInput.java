/*
 * Request bean for doRepairDispose, which records a handling result for a reported lock; it
 * carries the chosen dispose code, the lock id and the first report time on top of the
 * TNPDoorGuardCommonInput fields.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;

/**
 * 报修处理（添加处理记录）
 */
public class DgRepairDeviceDisposeInput extends TNPDoorGuardCommonInput {
    private String disposeCode;//处理结果;
    private String lockId;//门禁Id
    private long firstApplyTime;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getDisposeCode() {
        return disposeCode;
    }

    public void setDisposeCode(String disposeCode) {
        this.disposeCode = disposeCode;
    }

    public long getFirstApplyTime() {
        return firstApplyTime;
    }

    public void setFirstApplyTime(long firstApplyTime) {
        this.firstApplyTime = firstApplyTime;
    }
}
