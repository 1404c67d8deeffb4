/*
 * Thin wrapper that forwards scan, stop, unlock and disconnect calls to the DgOneKeyUtil
 * singleton, so every instance shares one SDK state and one callback. The fragment calls
 * setCallback before each scan and unlock so events reach its listener.
 */
package com.syvero.doorguard.ticket;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.toon.common.utils.AppContextUtils;

public class DoorGuardOpenLockModel2 {

    public void setCallback(DgOneKeyListener mDoorGuardCallBack) {
        // The SDK is initialised only when a listener is attached; passing null skips the init but
        // still calls addResultCallBack.
        if(mDoorGuardCallBack!=null)DgOneKeyUtil.getInstance().initSDK(AppContextUtils.getAppContext());
        DgOneKeyUtil.getInstance().setCallback(mDoorGuardCallBack);
        DgOneKeyUtil.getInstance().addResultCallBack();
    }

    public void doScanBleDevice(int time) {
        DgOneKeyUtil.getInstance().scanDevice(time);
    }

    public void doStopScanBleDevice() {
        DgOneKeyUtil.getInstance().stopScanDevice();
    }

    public void doUnLockDevice(LEDevice destDevice, String pw) {
        DgOneKeyUtil.getInstance().oneKeyOpenDevice(destDevice, pw);
    }

    public void doDisconnectDevice(LEDevice destDevice) {
        DgOneKeyUtil.getInstance().disconnectDevice(destDevice);
    }

}
