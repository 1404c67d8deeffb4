package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

/*
 * Stand-in for the DH BLE lock SDK's callback base class (the SDK is not here): every callback
 * does nothing until overridden.
 */
public class BlueLockPubCallBackBase {

    public void scanDeviceCallBack(LEDevice device, int result, int sStatus) {
    }

    public void scanDeviceEndCallBack(int result) {
    }

    public void connectDeviceCallBack(int result, int status) {
    }

    public void disconnectDeviceCallBack(int result, int status) {
    }

    public void servicefoundCallBack(int result, int status) {
    }

    public void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag) {
    }

    public void readDeviceConfigCallBack(int result, int openRssi, int disConnectTime, int txPower, int activeTime,
                                         int configBits) {
    }

    public void setDeviceConfigCallBack(int result) {
    }

    public void modifyDevicePasswordCallBack(int result) {
    }

    public void openCloseDeviceCallBack(int result, int batter, String... id) {
    }
}
