/*
 * One row of the reported-device list that doGetRepairDeviceInfoList emits; it sums up every
 * report for one lock by keeping the first report time, the report count, and the latest report's
 * time, result code and description. Its lockId, firstApplyTime and repairId match the fields that
 * the dispose and detail request beans carry.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * 报修设备列表
 */
public class DgRepairDeviceListResult implements Serializable {
    private String title;
    private String lockId;//门禁Id
    private long firstApplyTime;//时间戳。第一次报修时间
    /**
     * Primitive int, so a row with no count reads as 0.
     */
    private int applyTimes;// 报修次数
    private long createTime;//最新一次报修时间，时间戳
    /**
     * Kept as an int here, while both dispose request beans hold disposeCode as a String, so
     * moving the value between them needs an explicit conversion.
     */
    private int disposeCode;//最新一次的处理结果
    private String describe;//最新一次维修描述
    private String repairId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public long getFirstApplyTime() {
        return firstApplyTime;
    }

    public void setFirstApplyTime(long firstApplyTime) {
        this.firstApplyTime = firstApplyTime;
    }

    public int getApplyTimes() {
        return applyTimes;
    }

    public void setApplyTimes(int applyTimes) {
        this.applyTimes = applyTimes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDisposeCode() {
        return disposeCode;
    }

    public void setDisposeCode(int disposeCode) {
        this.disposeCode = disposeCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
