package com.lorlafen.beaconscan.sdk.bean;

/**
 * 一个 iBeacon 信标：UUID、major、minor、信号强度和发现时间
 */
public class Beacon {

    private String uuid;
    private int major;
    private int minor;
    private int txPower;
    private float rssi;
    private String macAddress;
    private long millsTime;

    public Beacon(String uuid, int major, int minor, int txPower, float rssi, String macAddress) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.macAddress = macAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public float getRssi() {
        return rssi;
    }

    public void setRssi(float rssi) {
        this.rssi = rssi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMillsTime(long millsTime) {
        this.millsTime = millsTime;
    }
}
