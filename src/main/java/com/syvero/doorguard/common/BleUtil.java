/*
 * Walks an activity through the Bluetooth LE checks: hardware support, adapter switched on and, on
 * API 23 and later, location permission and enabled location providers. checkBlePermission drives
 * the flow and reports through the stored BleCheckCallback. It calls checkOk when everything is
 * ready and checkPermission when permissions are missing, and checkFail comes when a dialog
 * returns result 2. Dialog answers arrive later through Resolve callbacks that read the shared
 * listener and needClose. Since the class is a process-wide singleton, that state belongs to
 * whoever called checkBlePermission last.
 */
package com.syvero.doorguard.common;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.syvero.doorguard.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class BleUtil {

    /**
     * Replaced on every checkBlePermission call; the dialog methods show nothing while it is null.
     */
    private BleCheckCallback listener = null;

    private boolean needClose = false;//是否要关闭界面

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads BleHelper, and JVM class
     * initialization makes that happen once.
     */
    private static class BleHelper {
        public static BleUtil INSTANCE = new BleUtil();
    }

    public static BleUtil getInstance() {
        return BleHelper.INSTANCE;
    }

    /**
     * 检测蓝牙功能是否被设备支持
     */
    public boolean checkBleSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 检测蓝牙功能支持状态
     *
     * @return 0:不支持蓝牙功能，1:蓝牙功能未打开，2:蓝牙功能打开
     */
    public int checkBleState(Context context) {
        // Without the LE feature the method falls through to 0, and a null adapter also yields 0.
        if (checkBleSupport(context)) {
            BluetoothAdapter bluetooth_adapter;
            // BluetoothManager exists from API 18; older versions use the static default adapter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetooth_adapter = bluetoothManager.getAdapter();
            } else {
                bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetooth_adapter == null) {
                MyLog.e("Bluetooth is not supported on this hardware platform");
            } else {
                if (!bluetooth_adapter.isEnabled()) {
                    MyLog.e("Bluetooth is NOT switched on");
                    return 1;
                } else {
                    MyLog.e("Bluetooth is switched on");
                    return 2;
                }
            }
        }
        return 0;
    }

    static public String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * listener must be non-null when Bluetooth is on, because that branch calls it without a
     * check. Example: with the adapter off and needClose true, the method starts
     * DoorGuardBleCheckActivity with targetClassName and finishes this activity; with needClose
     * false it shows the enable dialog instead.
     */
    public void checkBlePermission(Activity activity, String targetClassName, boolean needClose, BleCheckCallback listener) {
        setListener(listener);
        setNeedClose(needClose);
        int bleResult = checkBleState(activity);
        if (bleResult == 0) {
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.dg_ble_not_support));
            // Missing BLE support ends the screen at once, without calling the listener.
            activity.finish();
        } else if (bleResult == 1) {
            if (needClose) {
                toSwitchOnBleDeviceByPage(activity, targetClassName);
                activity.finish();
            } else {
                chooseOpenBleFunc(activity);
            }
        } else if (bleResult == 2) {
            // From API 23, BLE scanning needs a location permission and enabled location, so both
            // are checked only there; older versions go straight to checkOk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                for (String permission : locationPermission) {
                    int permissionColumbusCheck = ContextCompat.checkSelfPermission(activity, permission);
                    if (permissionColumbusCheck != PackageManager.PERMISSION_GRANTED) {
                        MyLog.e("权限未授权" + permission);
                        permissions.add(permission);
                    }
                }
                // Only permissions not yet granted reach checkPermission, so it is never called
                // with an empty array.
                if (permissions.size() > 0) {
                    MyLog.e("获取定位授权");
                    listener.checkPermission(permissions.toArray(new String[permissions.size()]));
                } else {
                    if (!checkGPSEnabled(activity)) {
                        MyLog.e("GPS未打开");
                        chooseOpenGpsFunc(activity);
                    } else {
                        MyLog.e("万事俱备，开始正常工作!!!");
                        listener.checkOk();
                    }
                }
            } else {
                listener.checkOk();
            }
        }
    }

    /**
     * 跳转蓝牙检测页面引导开启蓝牙功能
     */
    public void toSwitchOnBleDeviceByPage(Context context, String targetClassName) {
        Intent i = new Intent(context, DoorGuardBleCheckActivity.class);
        i.putExtra("targetPageClassName", targetClassName);
        context.startActivity(i);
    }

    /**
     * 跳转手机蓝牙设置
     */
    public void toOpenBleSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // The request code lets the activity recognize the return in onActivityResult; the
        // location settings page uses 1013.
        activity.startActivityForResult(intent, 1012);
    }

    public boolean checkBleEnabled(Context context) {
        return checkBleState(context) == 2;
    }

    /**
     * 跳转手机GPS设置
     */
    public void toOpenGPSSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 1013);
    }

    /**
     * 定位功能是否开启
     */
    public boolean checkGPSEnabled(Context context) {
        LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean net = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as on when either the GPS or the network provider is enabled.
        return gps || net;
    }

    /**
     * 选择蓝牙功能选项框
     */
    public void chooseOpenBleFunc(Activity activity) {
        // No dialog appears without a listener. Result 1 opens the Bluetooth settings; result 2
        // reports failure and, if the last checkBlePermission set needClose, finishes the
        // activity.
        if (getListener() != null)
            DGCommonProvider.showDialog(activity, R.string.dg_ble_alert_title, R.string.dg_ble_func_alert_content, R.string.dg_ble_alert_cancel, R.string.dg_ble_alert_confirm, true, new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        toOpenBleSetting(activity);
                    } else if (result == 2) {
                        getListener().checkFail(activity.getResources().getString(R.string.dg_ble_func_alert));
                        if (isNeedClose())
                            activity.finish();
                    }
                }
            });
    }

    /**
     * 选择定位功能选项框
     */
    public void chooseOpenGpsFunc(Activity activity) {
        // Only API 23 and later show this dialog. Unlike the Bluetooth dialog, result 2 here does
        // not finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getListener() != null)
                DGCommonProvider.showDialog(activity, R.string.dg_ble_alert_title, R.string.dg_gps_func_alert_content, R.string.dg_ble_alert_cancel, R.string.dg_ble_alert_confirm, true, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            toOpenGPSSetting(activity);
                        } else if (result == 2) {
                            getListener().checkFail(activity.getResources().getString(R.string.dg_gps_func_alert));
                        }
                    }
                });
        }
    }


    /**
     * 权限受限时提示功能
     */
    public void checkPermissionFunc(Activity activity, String... permissions) {
        // Result 1 hands the same permissions back to checkPermission for another request; result
        // 2 reports failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getListener() != null)
                DGCommonProvider.showDialog(activity, R.string.dg_ble_alert_title, R.string.dg_gps_permission_alert_content, R.string.dg_ble_alert_cancel, R.string.dg_ble_alert_confirm, true, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            getListener().checkPermission(permissions);
                        } else if (result == 2) {
                            getListener().checkFail(activity.getResources().getString(R.string.dg_gps_permission_alert));
                        }
                    }
                });
        }
    }

    public BleCheckCallback getListener() {
        return listener;
    }

    public void setListener(BleCheckCallback listener) {
        this.listener = listener;
    }

    /**
     * The three outcomes of the check flow; which one fires depends on the branch reached.
     */
    public interface BleCheckCallback {
        void checkOk();

        void checkFail(String error);

        void checkPermission(String... permissions);
    }

    public boolean isNeedClose() {
        return needClose;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }
}
