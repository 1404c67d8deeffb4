/*
 * Receives the results of device operations as callbacks instead of return values.
 * requestDeviceAuth calls onReceiveDeviceAuth with null when no connection exists, so
 * implementations must accept a null authData. The other methods report success flags, card search
 * data or update progress as their names give them.
 */
package com.garvivan.bleSdk;

/**
 * 设备状态回调类
 *
 */
public interface TPSDeviceManagerCallback {

    /**
     * 接收回调，判断获取的DeviceUID是否成功
     *
     * @param deviceVisualInfo 状态参数
     */
    void onReceiveGetDeviceVisualInfo(BleDeviceVisualInfo deviceVisualInfo);

    /**
     * 接收回调，判断设置初始化信息是否成功
     *
     * @param deviceInitInfo 状态参数
     */
    void onReceiveSetDeviceInitInfo(BleDeviceInitInfo deviceInitInfo);

    /**
     * 接收回调，蓝牙是否断开
     *
     * @param isSuccess 状态参数
     *                  <p/>
     *                  true表示成功
     *                  <p/>
     *                  false表示失败
     *                  <p/>
     */
    void onReceiveDisConnectDevice(boolean isSuccess);

    /**
     * 接收回调，判断是否连接成功
     *
     * @param isSuccess 状态参数
     *                   <p/>
     *                   true：表示连接成功
     *                   <p/>
     *                   false：表示未连接
     */
    void onReceiveConnectionStatus(boolean isSuccess);

    /**
     * 接收回调，设备认证参数
     *
     * @param authData 设备认证数据
     */
    void onReceiveDeviceAuth(byte[] authData);

    /**
     * 接收回调，指令请求参数结果
     *
     * @param result 接收的指令结果
     */
    void onReceiveRfmSentApduCmd(byte[] result);

    /**
     * Reports a card search with its success flag, uid, atr and searchType. The shown code never
     * makes this call.
     */
    void onReceiveRfmSearchCard(boolean isSuccess, byte[] uid, byte[] atr, byte searchType);

    void onReceiveRfmClose(boolean isSuccess);

    void onReceiveInitCiphy(boolean isSuccess);

    void onReceiveDeviceUpdate(boolean isSuccess);

    void onReceiveDeviceUpdateProgress(float progress);


    void onReceiveConnectBtDevice(boolean isSuccess);
}
