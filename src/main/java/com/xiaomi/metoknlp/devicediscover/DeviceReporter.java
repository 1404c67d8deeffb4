/*
 * Collects what device discovery found and what it knows about the connection, then serializes it
 * into one JSON report. Discovery results go in through plain setters, and connection metadata
 * through chained setters. build returns the same object rather than a copy, so setters called
 * after build still change the report.
 */
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what discovery found and builds the report.
 */
final class DeviceReporter {

    private String localIp;
    private String localMac;
    /**
     * The list starts empty, so a report built before any list is set has an empty devices array.
     */
    private List<String> deviceList = new ArrayList<String>();
    private String model;
    private String version;
    private String ipList;
    private String apIp;
    private String apMac;
    private long connectTime;
    private long disconnectTime;
    private String realIp;

    void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    void setLocalMac(String localMac) {
        this.localMac = localMac;
    }

    void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    /**
     * The chained setters return this, so the metadata can be set in one expression that ends in
     * build.
     */
    DeviceReporter setModel(String model) {
        this.model = model;
        return this;
    }

    DeviceReporter setVersion(String version) {
        this.version = version;
        return this;
    }

    DeviceReporter setIpList(String ipList) {
        this.ipList = ipList;
        return this;
    }

    DeviceReporter setApIp(String apIp) {
        this.apIp = apIp;
        return this;
    }

    DeviceReporter setApMac(String apMac) {
        this.apMac = apMac;
        return this;
    }

    DeviceReporter setConnectTime(long connectTime) {
        this.connectTime = connectTime;
        return this;
    }

    DeviceReporter setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
        return this;
    }

    DeviceReporter build() {
        return this;
    }

    JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset string fields are left out of the
            // report instead of being written as null.
            o.put("localIp", localIp);
            o.put("localMac", localMac);
            o.put("devices", new JSONArray(deviceList));
            o.put("model", model);
            o.put("version", version);
            o.put("ipList", ipList);
            o.put("apIp", apIp);
            o.put("apMac", apMac);
            // The two times are longs that default to 0, so an unset time appears as 0 rather than
            // being left out.
            o.put("connectTime", connectTime);
            o.put("disconnectTime", disconnectTime);
            o.put("realIp", realIp);
        } catch (JSONException e) {
            // keys are fixed
        }
        return o;
    }
}
