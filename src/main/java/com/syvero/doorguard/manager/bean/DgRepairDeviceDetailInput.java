/*
 * Request bean passed to the Model's doGetRepairDeviceDetails; it adds a repair id, an end time
 * and a lock id to the fields inherited from DgRepairDeviceInfoInput.
 */
package com.syvero.doorguard.manager.bean;

public class DgRepairDeviceDetailInput extends DgRepairDeviceInfoInput {
    private String repairId;
    /**
     * Primitive long, so an end time that was never set reads as 0, not null.
     */
    private long endTime;
    private String lockId;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }


    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
