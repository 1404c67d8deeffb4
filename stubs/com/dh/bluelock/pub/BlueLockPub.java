package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the DH BLE lock SDK's BlueLockPub (the SDK is not here). Scanning, connecting and
 * disconnecting go through Android's BLE API and report through the registered callbacks. The
 * lock's command protocol (open, read and write config, passwords) lives in the vendor SDK, which
 * is absent: those operations answer ERROR_NO_PROTOCOL through their callbacks.
 */
public class BlueLockPub implements OneKeyInterface {

    public static final int RESULT_OK = 0;
    public static final int ERROR_NO_BLE = -1;
    /** The lock's command protocol is not available. */
    public static final int ERROR_NO_PROTOCOL = -2;
    /** Connection failed (the status doorguard retries once). */
    public static final int STATUS_CONNECT_FAILED = -6;

    private static BlueLockPub instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BlueLockPubCallBackBase> callbacks = new ArrayList<>();
    private final Map<String, BluetoothGatt> connections = new HashMap<>();
    private BluetoothAdapter adapter;
    private ScanCallback scanCallback;
    private int lockMode;

    private BlueLockPub(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BlueLockPub bleLockInit(Context context) {
        if (instance == null) {
            instance = new BlueLockPub(context);
        }
        return instance;
    }

    /** 0 when the phone has a Bluetooth LE adapter, ERROR_NO_BLE otherwise. */
    public int bleInit(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter == null ? ERROR_NO_BLE : RESULT_OK;
    }

    public void setLockMode(int mode, String key, boolean keep) {
        lockMode = mode;
    }

    public void addResultCallBack(BlueLockPubCallBackBase callBack) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
    }

    public void removeResultCallBack(BlueLockPubCallBackBase callBack) {
        callbacks.remove(callBack);
    }

    private List<BlueLockPubCallBackBase> targets() {
        return new ArrayList<>(callbacks);
    }

    /** Scans for locks for scanTime ms; each advertisement is a scanDeviceCallBack, then scanDeviceEndCallBack. */
    public void scanDevice(int scanTime) {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            for (BlueLockPubCallBackBase c : targets()) {
                c.scanDeviceEndCallBack(ERROR_NO_BLE);
            }
            return;
        }
        stopScanDevice();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (name == null) {
                    name = result.getDevice().getName();
                }
                LEDevice device = new LEDevice(result.getDevice(), name, result.getRssi());
                for (BlueLockPubCallBackBase c : targets()) {
                    c.scanDeviceCallBack(device, RESULT_OK, 0);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.scanDeviceEndCallBack(errorCode);
                }
            }
        };
        scanner.startScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanCallback != null) {
                    stopScanDevice();
                    for (BlueLockPubCallBackBase c : targets()) {
                        c.scanDeviceEndCallBack(RESULT_OK);
                    }
                }
            }
        }, scanTime);
    }

    public void stopScanDevice() {
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /** Connects by GATT; connectDeviceCallBack then servicefoundCallBack report the outcome. */
    public void connectDevice(final LEDevice device) {
        if (device.getDevice() == null) {
            for (BlueLockPubCallBackBase c : targets()) {
                c.connectDeviceCallBack(-1, STATUS_CONNECT_FAILED);
            }
            return;
        }
        BluetoothGatt gatt = device.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                            for (BlueLockPubCallBackBase c : targets()) {
                                c.connectDeviceCallBack(RESULT_OK, 0);
                            }
                            gatt.discoverServices();
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            connections.remove(device.getDeviceId());
                            gatt.close();
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                for (BlueLockPubCallBackBase c : targets()) {
                                    c.disconnectDeviceCallBack(RESULT_OK, 0);
                                }
                            } else {
                                for (BlueLockPubCallBackBase c : targets()) {
                                    c.connectDeviceCallBack(-1, STATUS_CONNECT_FAILED);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BlueLockPubCallBackBase c : targets()) {
                            c.servicefoundCallBack(status == BluetoothGatt.GATT_SUCCESS ? RESULT_OK : -1, status);
                        }
                    }
                });
            }
        });
        if (gatt != null) {
            connections.put(device.getDeviceId(), gatt);
        }
    }

    public void disconnectDevice(LEDevice device) {
        BluetoothGatt gatt = connections.get(device.getDeviceId());
        if (gatt != null) {
            gatt.disconnect();
        } else {
            for (BlueLockPubCallBackBase c : targets()) {
                c.disconnectDeviceCallBack(RESULT_OK, 0);
            }
        }
    }

    public void openDevice(LEDevice device, String deviceId, String id) {
        reportOpen(deviceId);
    }

    private void reportOpen(final String deviceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.openCloseDeviceCallBack(ERROR_NO_PROTOCOL, 0, deviceId);
                }
            }
        });
    }

    @Override
    public void oneKeyReadVerInfo(LEDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.readVerInfoCallBack(ERROR_NO_PROTOCOL, null, null, 0);
                }
            }
        });
    }

    @Override
    public void oneKeyReadDeviceConfig(LEDevice device, String deviceId, String pwd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.readDeviceConfigCallBack(ERROR_NO_PROTOCOL, 0, 0, 0, 0, 0);
                }
            }
        });
    }

    @Override
    public void oneKeyConfigDevice(LEDevice device, String deviceId, String pwd, int openRssi, int disconnectTime,
                                   int openCloseRate, int autoLockTime) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.setDeviceConfigCallBack(ERROR_NO_PROTOCOL);
                }
            }
        });
    }

    @Override
    public void oneKeyChangeDevPsw(LEDevice device, String deviceId, String oldPwd, String newPwd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.modifyDevicePasswordCallBack(ERROR_NO_PROTOCOL);
                }
            }
        });
    }

    @Override
    public void oneKeyDeletePaswdAndCardKey(LEDevice device, String deviceId, String pwd, int type, String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueLockPubCallBackBase c : targets()) {
                    c.setDeviceConfigCallBack(ERROR_NO_PROTOCOL);
                }
            }
        });
    }

    @Override
    public void oneKeyOpenDevice(LEDevice device, String deviceId, String userId) {
        reportOpen(deviceId);
    }

    @Override
    public void oneKeyOpenDeviceUserId(LEDevice device, String deviceId, String id, String userId, String extra) {
        reportOpen(deviceId);
    }

    @Override
    public void oneKeyDisconnectDevice(LEDevice device) {
        disconnectDevice(device);
    }
}
