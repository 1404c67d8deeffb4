/*
 * Immutable device record: the four values are set once by the constructor and then only read,
 * with no checks for null or empty values.
 */
package com.syvero.toon.log.bean;

/**
 * One device record (operation type, channel, mac, data version), queued by DataCenterModel.
 */
public class DevInfoBean {

    private String operationType;
    private String channel;
    private String mac;
    private String dataVersion;

    public DevInfoBean(String operationType, String channel, String mac, String dataVersion) {
        this.operationType = operationType;
        this.channel = channel;
        this.mac = mac;
        this.dataVersion = dataVersion;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getChannel() {
        return channel;
    }

    public String getMac() {
        return mac;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
