/*
 * Receives the Bluetooth lock results that DgOneKeyUtil's LockCallBack forwards. Each success
 * method fires on a zero code, and each Failed variant carries the nonzero result code. Connect
 * outcomes are decided by the SDK's status rather than its result.
 */
package com.syvero.doorguard.common;

import com.dh.bluelock.object.LEDevice;

public interface DgOneKeyListener {

    //连接设备响应结果
    void onConnectSuccess();

    /**
     * Gets the connect status; DgOneKeyUtil calls it only for status -6, once no retry is left.
     */
    void onConnectFailed(int result);

    //服务发现响应结果
    void onServiceFound();


    //服务发现响应结果
    void onServiceNoFound(int result, int status);
    // 读取设备固件版本
    void onReadVerInfo(int result, String HWVersion, String SWVersion, int configFlag);
    // 读取设备固件版本
    void onReadVerInfoFailed(int result);
    //读取设备配置响应结果
    void onReadDeviceConfig(int result, int openRssi, int disConnectTime, int txPower, int activeTime, int configBits);
    //读取设备配置响应结果
    void onReadDeviceConfigFailed(int result);

    //设置设备配置相应结果
    void onSetDeviceConfigSuccess();
    //设置设备配置相应结果
    void onSetDeviceConfigFailed(int result);
    //修改设备密码响应结果
    void onModifyDevicePwdSuccess();
    //修改设备密码响应结果
    void onModifyDevicePwdFailed(int result);

    /**
     * @param leDevice 设备
     * @param result   扫描结果
     */
    void onScanDevice(LEDevice leDevice, int result);

    /**
     * 扫描结束
     */
    void onScanEnd(int result);

    //开锁成功响应结果
    void onOpenCloseDeviceSuccess(String deviceId);

    //打开关闭设备相应结果
    void onOpenCloseDeviceFailed(String deviceId, int result);
}
