package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

/*
 * Stand-in for the DH BLE lock SDK's one-key interface (the SDK is not here): the one-step lock
 * operations that doorguard calls.
 */
public interface OneKeyInterface {

    void oneKeyReadVerInfo(LEDevice device);

    void oneKeyReadDeviceConfig(LEDevice device, String deviceId, String pwd);

    void oneKeyConfigDevice(LEDevice device, String deviceId, String pwd, int openRssi, int disconnectTime,
                            int openCloseRate, int autoLockTime);

    void oneKeyChangeDevPsw(LEDevice device, String deviceId, String oldPwd, String newPwd);

    void oneKeyDeletePaswdAndCardKey(LEDevice device, String deviceId, String pwd, int type, String key);

    void oneKeyOpenDevice(LEDevice device, String deviceId, String userId);

    void oneKeyOpenDeviceUserId(LEDevice device, String deviceId, String id, String userId, String extra);

    void oneKeyDisconnectDevice(LEDevice device);
}
