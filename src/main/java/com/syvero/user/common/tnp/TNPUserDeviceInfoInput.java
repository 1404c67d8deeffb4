/*
 * Carries the device name and channel strings to report, each stored as given and null until set.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 上报设备信息
 */
public class TNPUserDeviceInfoInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceName;
    private String channel;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
