/*
 * Request for desktop skin data holding a resType and an updateTime, both strings. It is
 * Serializable but declares no serialVersionUID, so the JVM computes one from the class shape, and
 * any field change alters it.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Description：获取最新桌面皮肤信息
 */

public class TNPUserGetDesktopSkinInput implements Serializable {
    /**
     * 分辨率 1080 1200
     * "1080"表示的是 1080分辨率的资源；
     * "1200"表示的是1200分辨率的资源；
     */
    private String resType;

    /**
     * 上一次更新时间
     */
    private String updateTime;

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
