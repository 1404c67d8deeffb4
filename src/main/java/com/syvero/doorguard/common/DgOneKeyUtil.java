/*
 * Singleton wrapper around the BlueLockPub Bluetooth lock SDK. Each public operation logs a label
 * through showRecData and forwards the call to the SDK. The SDK's asynchronous results arrive in
 * the inner LockCallBack, which turns result and status codes into DgOneKeyListener calls. initSDK
 * must run first, because the operations dereference blueLockPub. The usual order is setCallback,
 * then addResultCallBack or onResume to register LockCallBack, with onPause unregistering it.
 * mLeDevice, maxTryCount and startTime are shared with LockCallBack to drive one connect retry and
 * to time a one-key open.
 */
package com.syvero.doorguard.common;

import android.content.Context;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

/**
 * 蓝牙一键操作类 主要介绍 自有的蓝牙的 开锁等操作
 */
public class DgOneKeyUtil {
    /**
     * Held as the SDK interface: the oneKey* calls use it directly, while scan, connect, open,
     * disconnect and callback registration cast it to BlueLockPub. It is null until initSDK runs.
     */
    private OneKeyInterface blueLockPub;
    //开门 界面回调
    private LockCallBack openLockCallBack = null;
    //回调接口
    private DgOneKeyListener mListener = null;

    //初始时间
    private Long startTime = 0l;

    //保存连接上的锁
    private LEDevice mLeDevice = null;

    /**
     * Connect attempt counter. Starting at 1, the first connect status of -6 with mLeDevice set
     * triggers one reconnect and raises the counter to 2; after that, -6 is reported as a failure.
     * No method in this class resets it.
     */
    int maxTryCount = 1;

    /**
     * The single LockCallBack created here is the same object that the add and remove calls
     * register and unregister.
     */
    private DgOneKeyUtil() {
        openLockCallBack = new LockCallBack();
    }


    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the instance is built
     * lazily and exactly once.
     */
    private static class DGOneKeyHelper {
        public static DgOneKeyUtil INSTANCE = new DgOneKeyUtil();
    }

    public static DgOneKeyUtil getInstance() {
        return DGOneKeyHelper.INSTANCE;
    }

    /**
     * 根据强度系数计算手机与其距离
     *
     * @param rssi 强度系数
     * @return 距离
     */
    public static double getDistance(int rssi) {
        // rssi is divided by this constant. For example, rssi 71 gives power 1.0, which takes the
        // second formula: 0.89976 * 1 + 0.111 = 1.01076. A negative rssi such as -71 gives power
        // -1.0, which is below 1, so the first formula yields (-1)^10 = 1.
        int iRssi = 71;//定义门锁强度系数  可以修改
        double dbR = 0;
        // Both formulas return non-negative values (an even power, or a positive base with
        // positive coefficients), so a return of -1 always means rssi was 0.
        if (rssi != 0) {
            double power = (1.0 * rssi) / iRssi;
            if (power < 1) {
                //计算系数小于1用蓝牙库的公式
                dbR = Math.pow(power, 10);
            } else {
                //后台配置的公式
                dbR = 0.89976 * Math.pow(power, 7.7095) + 0.111;
            }
        } else {
            //强度系数为0的时候，距离不可知
            dbR = -1;
        }
        return dbR;
    }

    /**
     * 将int类型转换为指定长度的16进制字符串
     *
     * @param Number 值
     * @param len    长度
     * @return 16进制字符串
     */
    public static String IntToHexStr(int Number, int len) {
        String sNumber = Integer.toHexString(Number).toUpperCase();
        StringBuilder nBuilder;

        int rLeng = sNumber.length();
        // The hex text is uppercase two's complement. When it is longer than len, only the
        // rightmost len digits are kept: IntToHexStr(0x12345, 4) returns 2345, and IntToHexStr(-1,
        // 2) trims FFFFFFFF to FF.
        if (rLeng > len) {
            sNumber = sNumber.substring(rLeng - len, rLeng);
            return sNumber;
        } else if (rLeng == len) {
            return sNumber;
        }

        // Shorter text is left-padded with zeros: IntToHexStr(255, 4) turns FF into 00FF.
        nBuilder = new StringBuilder(sNumber);
        for (int i = 0; i < len - rLeng; i++) {
            nBuilder.insert(0, '0');
        }
        return nBuilder.toString();

    }

    /**
     * 初始化SDK，设置锁模式
     *
     * @param context
     * @return
     */
    public int initSDK(Context context) {
        MyLog.e("初始化工具类");
        // bleLockInit supplies the instance, and bleInit's code is what initSDK returns.
        // setLockMode runs regardless of that code, so the caller has to check the return value.
        blueLockPub = BlueLockPub.bleLockInit(context);
        int result = ((BlueLockPub) blueLockPub).bleInit(context);
        ((BlueLockPub) blueLockPub).setLockMode(2, null, false);
        return result;
    }


    // 设置回调

    public void setCallback(DgOneKeyListener listener) {
        MyLog.e("添加回调");
        this.mListener = listener;
    }

    /**
     * Registers or removes LockCallBack depending on whether setCallback has stored a listener, so
     * call it after setCallback; with a null listener, LockCallBack is removed from the SDK.
     */
    public void addResultCallBack() {
        MyLog.e("设置回调");
        if (mListener == null) {
            ((BlueLockPub) blueLockPub).removeResultCallBack(openLockCallBack);
        } else {
            ((BlueLockPub) blueLockPub).addResultCallBack(openLockCallBack);
        }
    }

    public void onResume() {
        if (blueLockPub != null) {
            ((BlueLockPub) blueLockPub).addResultCallBack(openLockCallBack);
        }
    }

    public void onPause() {
        if (blueLockPub != null) {
            ((BlueLockPub) blueLockPub).removeResultCallBack(openLockCallBack);
        }
    }


    public void scanDevice(int scanTime) {
        showRecData("扫描设备");
        ((BlueLockPub) blueLockPub).scanDevice(scanTime);
    }

    public void stopScanDevice() {
        showRecData("停止扫描设备");
        ((BlueLockPub) blueLockPub).stopScanDevice();
    }

    /**
     * Also called by LockCallBack for the retry. It does not store the device, so the retry
     * happens only if setmLeDevice was called.
     */
    public void connectDevice(LEDevice device) {
        showRecData("连接设备");
        ((BlueLockPub) blueLockPub).connectDevice(device);
    }

    /**
     * 一键读取设备版本信息
     *
     * @param leDevice
     */
    public void oneKeyReadVerInfo(LEDevice leDevice) {
        showRecData("一键读取设备版本信息");
        blueLockPub.oneKeyReadVerInfo(leDevice);
    }

    /**
     * 一键读取设备配置信息
     *
     * @param leDevice
     */
    public void oneKeyReadConfig(LEDevice leDevice, String pwd) {
        showRecData("一键读取设备配置信息");
        // The device's own id is passed as the id argument, so leDevice must be non-null; the
        // result comes back through readDeviceConfigCallBack.
        blueLockPub.oneKeyReadDeviceConfig(leDevice, leDevice.getDeviceId(), pwd);
    }

    /**
     * 一键配置设备
     *
     * @param leDevice
     */
    public void oneKeyConfigDevice(LEDevice leDevice, String pwd, int openRSSi, int disconnectTime, int openCloseRatte, int autoLockTime) {
        showRecData("一键配置设备");
        blueLockPub.oneKeyConfigDevice(leDevice, leDevice.getDeviceId(), pwd,
                openRSSi, disconnectTime, openCloseRatte, autoLockTime);
    }

    /**
     * 一键修改设备密码
     *
     * @param leDevice
     */
    public void oneKeyChangePwd(LEDevice leDevice, String oldPwd, String newPwd) {
        showRecData("一键修改密码");
        blueLockPub.oneKeyChangeDevPsw(leDevice, leDevice.getDeviceId(), oldPwd, newPwd);
    }


    public void disconnectDevice(LEDevice device) {
        showRecData("断开连接设备");
        ((BlueLockPub) blueLockPub).disconnectDevice(device);
    }


    /**
     * Non-one-key open: it leaves startTime untouched, and its outcome arrives through
     * openCloseDeviceCallBack, just as the one-key open's does.
     */
    public void openDevice(LEDevice device, String id) {
        showRecData("打开开锁");
        ((BlueLockPub) blueLockPub).openDevice(device, device.getDeviceId(), id);
    }

    /**
     * 重置门锁
     */
    public void resetDevice(LEDevice device, String pwd) {
        showRecData("一键重置门锁");
        blueLockPub.oneKeyDeletePaswdAndCardKey(device, device.getDeviceId(), pwd,
                2, "");
    }


    public LEDevice getmLeDevice() {
        return mLeDevice;
    }

    public void setmLeDevice(LEDevice mLeDevice) {
        this.mLeDevice = mLeDevice;
    }

    /**
     * 一键开门
     */
    public void oneKeyOpenDevice(LEDevice device, String userId) {
        showRecData("一键开锁");
        // Read by openCloseDeviceCallBack to log how many whole seconds the open took.
        startTime = System.currentTimeMillis();
        blueLockPub.oneKeyOpenDevice(device, device.getDeviceId(), userId);
    }

    /**
     * 一键开门
     */
    public void oneKeyOpenDeviceUserId(LEDevice device, String id, String userId) {
        showRecData("一键开锁，需要用户id");
        blueLockPub.oneKeyOpenDeviceUserId(device, device.getDeviceId(), id, userId, "");
    }


    /**
     * 断开连接
     */
    public void oneKeyDisconnectDevice(LEDevice device) {
        showRecData("一键断开连接");
        blueLockPub.oneKeyDisconnectDevice(device);
    }


    /**
     * All progress logging goes through MyLog.e, so it writes nothing unless MyLog's isDevelop
     * flag is on.
     */
    private void showRecData(final String str) {
        MyLog.e(str);
    }


    /**
     * Inner class so it can read mListener, mLeDevice, maxTryCount and startTime. Every forward is
     * guarded by a listener null check, so results are dropped while no listener is set.
     */
    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void scanDeviceCallBack(LEDevice device, int result, int sStatus) {
            super.scanDeviceCallBack(device, result, sStatus);
            if (mListener != null) {

                mListener.onScanDevice(device, result);
            }
        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            super.scanDeviceEndCallBack(result);
            showRecData("扫描设备结束");
            if (mListener != null) {
                mListener.onScanEnd(result);
            }
        }

        @Override
        public void connectDeviceCallBack(int result, int status) {
            showRecData("连接设备回调 =connectDeviceCallBack result=" + result + ",status=" + status + " ==");
            super.connectDeviceCallBack(result, status);
            if (mListener != null) {
                // Only status decides the outcome here, not result: 0 means connected, -6 goes
                // through the retry rule, and any other status reaches no listener method.
                if (status == 0) {
                    showRecData("连接成功！");
                    mListener.onConnectSuccess();
                } else if (-6 == status) {
                    // A retry needs both an attempt left and a stored mLeDevice; with mLeDevice
                    // null, the first -6 is reported straight away.
                    if (maxTryCount >= 2 || mLeDevice == null) {
                        showRecData("连接失败！");
                        mListener.onConnectFailed(status);
                    } else {
                        showRecData("连接失败！尝试再次连接");
                        maxTryCount++;
                        connectDevice(mLeDevice);
                    }
                }
            }
        }

        @Override
        public void disconnectDeviceCallBack(int result, int status) {
            super.disconnectDeviceCallBack(result, status);
            showRecData("断开设备连接 =disconnectDeviceCallBack result=" + result + ",status=" + status + " ==");
        }

        @Override
        public void servicefoundCallBack(int result, int status) {
            super.servicefoundCallBack(result, status);
            showRecData("蓝牙服务发现 =serviceFoundCallBack result=" + result + ",status=" + status + " ==");
            if (mListener != null) {
                if (result == 0) {
                    mListener.onServiceFound();
                } else {

                    mListener.onServiceNoFound(result, status);
                }
            }
        }

        @Override
        public void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag) {
            super.readVerInfoCallBack(result, HWVersion, SWVersion, configFlag);

            showRecData("读取设备信息回调 readVerInfoCallBack result: " + result + " HWVersion: " + HWVersion + " SWVersion: " + SWVersion + " configFlag: " + configFlag);
            if (mListener != null) {
                if (result == 0) {
                    mListener.onReadVerInfo(result, HWVersion, SWVersion, configFlag);

                } else {

                    mListener.onReadVerInfoFailed(result);
                }
            }
        }

        @Override
        public void readDeviceConfigCallBack(int result, int openRssi, int disConnectTime, int txPower, int activeTime,
                                             int configBits) {
            super.readDeviceConfigCallBack(result, openRssi, disConnectTime, txPower, activeTime, configBits);

            showRecData("读取设备配置信息回调 readDeviceConfigCallBack result: " + result
                    + " openRssi: " + openRssi
                    + " disConnectTime: " + disConnectTime
                    + " txPower: " + txPower
                    + " activeTime: " + activeTime
                    + " configBits: " + configBits);
            if (mListener != null) {
                if (result == 0) {
                    mListener.onReadDeviceConfig(result, openRssi, disConnectTime, txPower, activeTime, configBits);
                } else {
                    mListener.onReadDeviceConfigFailed(result);
                }
            }
        }

        @Override
        public void setDeviceConfigCallBack(int result) {
            super.setDeviceConfigCallBack(result);

            showRecData("setDeviceConfigCallBack result: " + result);
            if (mListener != null) {
                if (result == 0) {
                    mListener.onSetDeviceConfigSuccess();
                } else {
                    mListener.onSetDeviceConfigFailed(result);
                }
            }
        }

        @Override
        public void modifyDevicePasswordCallBack(int result) {
            super.modifyDevicePasswordCallBack(result);

            showRecData("修改设备密码回调 modifyDevicePasswordCallBack result: " + result);
            if (mListener != null) {
                if (result == 0) {
                    mListener.onModifyDevicePwdSuccess();
                } else {
                    mListener.onModifyDevicePwdFailed(result);
                }
            }
        }

        @Override
        public void openCloseDeviceCallBack(int result, int batter, String... id) {
            // Elapsed time is truncated to whole seconds: a 2,500 ms open logs 2.
            long time = System.currentTimeMillis() - startTime;
            long sec = time / 1000;
            showRecData("开锁完成 开锁消耗时间: " + sec);
            // A null id array is logged without a device id, and an empty one is not logged. In
            // both cases no listener method is called, because success and failure both need
            // id[0].
            if (id == null) {
                showRecData(" =openCloseDeviceCallBack result=" + result + ",battery=" + batter + " ==");
            } else if (id.length > 0) {
                showRecData(" =openCloseDeviceCallBack result=" + result + ",battery=" + batter + "," + "deviceId: " + id[0] + " ==");
            }
            if (mListener != null) {
                if (result == 0) {
                    if (id != null && id.length > 0) {
                        mListener.onOpenCloseDeviceSuccess(id[0]);
                    }
                } else {
                    if (id != null && id.length > 0) {
                        mListener.onOpenCloseDeviceFailed(id[0], result);
                    }
                }
            }
        }

    }

}
