/*
 * Binds to BeaconService and relays its ranging results to one client listener. bindService must
 * come first. The connection callback stores the service and installs serviceScanListener. That
 * listener sorts non-empty results by RSSI and turns empty results into Bluetooth or location
 * errors when either is off. startRanging checks BLE support and adapter state, and retries once
 * after 500 ms when the service is not yet connected. stopService stops ranging and unbinds, and
 * the static scan period is handed to the service on each start.
 */
package com.lorlafen.beaconscan.sdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.lorlafen.beaconscan.interfaces.BeaconManagerListener;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.beaconscan.utils.CheckPermissionUtils;
import com.lorlafen.beaconscan.utils.RecordUtils;
import com.lorlafen.blelocate.LogDebug;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bluetooth服务信标管理器
 */
public class BeaconManager {
    public static final String TAG = "BeaconManager";
    private BeaconService mService;
    /**
     * Static, so a value set through setScanPeriodTime applies to every BeaconManager in the
     * process; it is passed to the service each time ranging starts.
     */
    private static long SCAN_PERIOD = 1000L;
    private final ServiceConnection mServiceConnection;
    private Context mContext;
    /**
     * Built with the no-argument Handler constructor, so it uses the constructing thread's Looper;
     * the constructor must run on a thread that has one, such as the main thread.
     */
    private Handler mHandler;


    /**
     * Beacon lists reach this listener on the service's handler thread, while startRanging errors
     * arrive on the caller's thread or on mHandler's thread.
     */
    public BeaconManagerListener mBeaconManagerListener;

    public BeaconManager(Context context) {
        this.mContext = context;
        this.mServiceConnection = new BRTServiceConnection();
        this.mHandler = new Handler();
    }

    /**
     * BIND_AUTO_CREATE creates BeaconService if needed, but mService is set only later and
     * asynchronously in BRTServiceConnection.onServiceConnected, so calls made right after this
     * one still see no connection.
     */
    public void bindService() {
        Intent bindIntent = new Intent(this.mContext, BeaconService.class);
        this.mContext.bindService(bindIntent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 判断蓝牙可用
     */
    public StatusThrowable startService() {
        // Code 1 means usable. Each later check overwrites result, so with Bluetooth off and
        // location services off the caller gets -6, not -2.
        StatusThrowable result = new StatusThrowable("蓝牙可用！", 1);
        if (!hasBluetoothle()) {
            result = new StatusThrowable("该设备不支持低功耗蓝牙定位", -1);
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBtAdapter = bluetoothManager.getAdapter();
            // A null adapter skips the -2 check and leaves the earlier result in place.
            if (mBtAdapter != null && !mBtAdapter.isEnabled()) {
                result = new StatusThrowable("蓝牙未打开", -2);
            }

            // The location-services check applies only when CheckPermissionUtils.IsAndroidM
            // reports true.
            if (CheckPermissionUtils.IsAndroidM(mContext) && !CheckPermissionUtils.isOPen(mContext)) {
                result = new StatusThrowable("请打开定位位置服务开关", -6);
            }
            LogDebug.d(TAG, "startService result:" + result.toString());
        }
        return result;
    }

    /**
     * 停止服务
     */
    public void stopService() {
        // Runs while mService is still set; if the service is not connected, stopRanging reports
        // error -3 to the listener and the unbind is then skipped.
        this.stopRanging();
        try {
            if (this.isConnectedToService()) {
                // Cleared at once because onServiceConnection's onServiceDisconnected is not
                // called for a deliberate unbind, so isConnectedToService would otherwise stay
                // true.
                this.mContext.unbindService(mServiceConnection);
                this.mService = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isConnectedToService() {
        return this.mService != null;
    }

    /**
     * 设置周期时间
     *
     * @param scanPeriodTime
     */
    public void setScanPeriodTime(long scanPeriodTime) {
        // Zero and negative values are ignored and the previous period kept; the service picks up
        // a new value the next time startRanging is called.
        if (scanPeriodTime > 0) {
            SCAN_PERIOD = scanPeriodTime;
        }
    }

    /**
     * 开始测距
     */
    public void startRanging() {
        // When binding has not completed yet, the checks are repeated once after 500 ms on
        // mHandler instead of failing at once; there is no further retry.
        if (!this.isConnectedToService()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isConnectedToService()) {
                        LogDebug.e(TAG, "startRanging not connected to service");
                        if (mBeaconManagerListener != null) {
                            // Code -3 here means the service is still unbound after the delay.
                            mBeaconManagerListener.onError(new StatusThrowable("BeaconService服务未开启，请先调用startService方法", -3));
                        }
                    } else if (!hasBluetoothle()) {
                        // 保证BeaconService打开了，还要看有没有蓝牙
                        LogDebug.e(TAG, "startRanging Ble not support");
                        if (mBeaconManagerListener != null) {
                            mBeaconManagerListener.onError(new StatusThrowable("该设备不支持BLE", -1));
                        }
                    } else {
                        if (!isBluetoothEnabled()) {
                            LogDebug.e(TAG, "startRanging No bluetooth adapter");
                            if (mBeaconManagerListener != null) {
                                mBeaconManagerListener.onError(new StatusThrowable("蓝牙未打开", -2));
                            }
                        }
                        mService.startRanging(SCAN_PERIOD);
                    }
                }
            }, 500);
        } else if (!hasBluetoothle()) {
            // 保证BeaconService打开了，还要看有没有蓝牙
            LogDebug.e(TAG, "startRanging Ble not support");
            if (mBeaconManagerListener != null) {
                mBeaconManagerListener.onError(new StatusThrowable("该设备不支持BLE", -1));
            }
        } else if (!isBluetoothEnabled()) {
            LogDebug.e(TAG, "startRanging No bluetooth adapter");
            if (mBeaconManagerListener != null) {
                mBeaconManagerListener.onError(new StatusThrowable("蓝牙未打开", -2));
            }
        } else {
            // Ranging is requested only when the service is bound, BLE is supported and the
            // adapter is on; the current static SCAN_PERIOD is passed on each call.
            mService.startRanging(SCAN_PERIOD);
        }
    }

    /**
     * 停止测距
     */
    public void stopRanging() {
        // There is no delayed retry here, so an unbound manager reports -3 immediately, including
        // when stopService runs before binding completes.
        if (!isConnectedToService()) {
            LogDebug.w(TAG, "Not startRanging , not connected to service");
            if (mBeaconManagerListener != null) {
                mBeaconManagerListener.onError(new StatusThrowable("BeaconService服务未开启，请先调用startService方法", -3));
            }
        } else {
            mService.stopRanging();
        }
    }

    /**
     * 设置监听
     *
     * @param beaconManagerListener
     */
    public void setBeaconManagerListener(BeaconManagerListener beaconManagerListener) {
        // serviceScanListener reads this field on every callback, so replacing the listener takes
        // effect from the next delivered cycle.
        mBeaconManagerListener = beaconManagerListener;
    }

    /**
     * beaconService 监听
     */
    private BeaconManagerListener serviceScanListener = new BeaconManagerListener() {

        @Override
        public void onUpdateBeacon(ArrayList<Beacon> rangingResult) {
            if (mBeaconManagerListener != null) {
                // Non-empty lists are sorted in place with BEACON_RSSI_COMPARATOR and the same
                // ArrayList built by the service is handed to the client.
                if (rangingResult.size() > 0) {
                    //将数据按rssi进行排序
                    Collections.sort(rangingResult, RecordUtils.BEACON_RSSI_COMPARATOR);
                    mBeaconManagerListener.onUpdateBeacon(rangingResult);
                } else {
                    // An empty cycle becomes an error when the adapter is off (-2) or location
                    // services are off (-6), checked in that order; only when both are fine is the
                    // empty list forwarded, so the client can tell "no beacons" from "cannot
                    // scan".
                    if (!isBluetoothEnabled()) {
                        mBeaconManagerListener.onError(new StatusThrowable("请打开蓝牙", -2));
                    } else if (CheckPermissionUtils.IsAndroidM(mContext) && !CheckPermissionUtils.isOPen(mContext)) {
                        mBeaconManagerListener.onError(new StatusThrowable("请打开定位服务开关", -6));
                    } else {
                        mBeaconManagerListener.onUpdateBeacon(rangingResult);
                    }
                }
            }
        }

        @Override
        public void onError(StatusThrowable statusInfo) {
            // Service errors are forwarded to the client unchanged.
            mBeaconManagerListener.onError(statusInfo);
        }
    };

    /**
     * 设备是否支持Bluetoth Le
     *
     * @return
     */
    public boolean hasBluetoothle() {
        // Reads the system feature flag only and does not look at whether the adapter is switched
        // on.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 蓝牙是否可用
     *
     * @return
     */
    public boolean isBluetoothEnabled() {
        // Returns false when the Bluetooth system service or its adapter is missing, not only when
        // the adapter is disabled.
        boolean result = false;
        final BluetoothManager bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter mBtAdapter = bluetoothManager.getAdapter();
            result = (mBtAdapter != null && mBtAdapter.isEnabled());
        }
        return result;
    }

    /**
     * Connection callbacks arrive on the main thread, and the binder is cast to
     * BeaconService.LocalBinder, which works only for an in-process binding.
     */
    private class BRTServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            try {
                BeaconService.LocalBinder binder = (BeaconService.LocalBinder)rawBinder;
                mService = binder.getService();
                // Results flow through serviceScanListener only once the connection is up; a
                // failed cast is logged and leaves mService null.
                mService.setBeaconManagerListener(serviceScanListener);
                LogDebug.d(TAG, "onServiceConnected ");
            } catch (Exception e) {
                LogDebug.d(TAG, "onServiceConnected error:" + e);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Called when the service's process goes away; clearing mService makes later calls
            // report -3 until the system reconnects.
            mService = null;
        }
    }
}
