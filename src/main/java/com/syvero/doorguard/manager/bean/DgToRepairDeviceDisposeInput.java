/*
 * Arguments for opening the repair-dispose screen, on top of DgBaseInput: the report's title,
 * user, feed, lock and community, the first report time and the dispose code, each exposed through
 * a plain getter and setter. The dispose View contract asks for the lock id, first apply time and
 * community id, which match the lockId, firstApplyTime and communityId kept here.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

public class DgToRepairDeviceDisposeInput extends DgBaseInput {
    /**
     * 报修的标题，比如玄关门。
     */
    private String repairDeviceTitle;
    private String userId;
    private String feedId;
    private String lockId;//门禁Id
    /**
     * Primitive long, so an unset first report time is 0 rather than null.
     */
    private long firstApplyTime;//时间戳。第一次报修时间

    public String getRepairDeviceTitle() {
        return repairDeviceTitle;
    }

    public void setRepairDeviceTitle(String repairDeviceTitle) {
        this.repairDeviceTitle = repairDeviceTitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    /**
     * disposeCode and communityId are declared after the accessors at the end of the class; where
     * a field is declared does not change how these getters and setters behave.
     */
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

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    private String disposeCode;//处理结果;
    private String communityId;
}
