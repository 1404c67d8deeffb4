/*
 * Abstract base activity that drives the Bluetooth permission check through
 * BleUtil.checkBlePermission, using the activity, target class name, closeable flag and callback
 * that each subclass supplies. A granted coarse-location permission reruns the check, and a denied
 * one shows a toast. Returning from the GPS or Bluetooth settings page reruns the check if that
 * feature is now on, and otherwise shows a toast.
 */
package com.syvero.doorguard.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.doorguard.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * 基类Activity
 */
public abstract class DgCommonActivity extends BaseTitleActivity {

    protected abstract Activity getActivity();
    public abstract Context getContext();

    /**
     * 获取跳转页面的名称
     *
     * @return
     */
    protected abstract String getTargetClassName();

    /**
     * 是否需要退出层
     *
     * @return
     */
    protected abstract boolean getNeedCloseable();

    protected abstract BleUtil.BleCheckCallback getCallBack();

    /**
     * Re-entered from both the grant path and the settings-return path, so each step the user
     * completes reruns the whole BleUtil check.
     */
    protected void checkBLEPermission() {
            BleUtil.getInstance().checkBlePermission(getActivity(), getTargetClassName(), getNeedCloseable(),getCallBack());
    }

    @Override//权限请求已允许
    public void onPermissionGranted(List<String> permissions) {
        // Only ACCESS_COARSE_LOCATION matters here; break stops at the first match, so the check
        // runs once even if the list holds that permission twice.
        for (String per : permissions) {
            if (per.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkBLEPermission();
                break;
            }
        }
    }

    @Override//权限请求已拒绝
    public void onPermissionDenied(List<String> permissions) {
        for (String per : permissions) {
            if (per.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ToastUtil.showTextViewPrompt(R.string.dg_gps_permission_alert);//没有权限 无法使用 平台开门功能
                break;
            }
        }
    }


    @Override//请求跳转设置界面返回判断
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.e("请求跳转后返回");
        // 1013 is handled as the return from GPS settings and 1012 as the return from Bluetooth
        // settings. Other codes are ignored, and resultCode is never consulted.
        if (requestCode == 1013) {
            //gps  设置  处理
            if (BleUtil.getInstance().checkGPSEnabled(getContext())) {
                //说明 用户已经打开 地理位置 进行权限判断
                checkBLEPermission();
            } else {//未打开地位位置
                ToastUtil.showTextViewPrompt(R.string.dg_gps_func_alert);
            }
        } else if (requestCode == 1012) {
            // ble 设置  处理
            if (BleUtil.getInstance().checkBleEnabled(getContext())) {
                //说明 用户已经打开 蓝牙设备 进行权限判断
                checkBLEPermission();
            } else {
                ToastUtil.showTextViewPrompt(R.string.dg_ble_switch_alert);
            }
        }
    }
}
