/*
 * Scans for nearby Bluetooth lock devices through the model and picks the first device of type
 * "05" whose RSSI-derived distance is at most 0.3. It then reads that device's version info and,
 * if the status flag says it is not initialised, hands it to the model's initialisation flow.
 * setView must run before startScan, because it creates the model from the view's context. After
 * that the anonymous listener drives every step: onScanDevice records the device, onScanEnd starts
 * the version read, and onReadVerInfo disconnects and decides. has_find and resultDevice are
 * shared between these callbacks and are reset on each new scan.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardScanDeviceContract;
import com.syvero.doorguard.manager.model.DoorGuardScanDeviceModel;
import com.syvero.toon.common.utils.ToastUtil;

public class DoorGuardScanDevicePresenter implements DoorGuardScanDeviceContract.Presenter {

    private DoorGuardScanDeviceContract.View mView;
    private DoorGuardScanDeviceContract.Model mModel;
    /**
     * Set by the first matching device, so later results in the same scan cannot replace
     * resultDevice.
     */
    private boolean has_find = false;
    /**
     * The chosen device, used later for the version read, the disconnect and the initialisation
     * call; startScan and onDestroyPresenter clear it.
     */
    private LEDevice resultDevice;

    @Override
    public void onDestroyPresenter() {
        // The callbacks check mView for null before touching the dialog, so late model callbacks
        // after this point skip the view.
        mView = null;
        resultDevice = null;
    }

    @Override
    public void startScan() {
        MyLog.e("开始扫描设备");
        // Both are reset so a device from an earlier scan is not reused when onScanEnd fires.
        has_find = false;
        resultDevice = null;
        mModel.setCallback(oneKeyListener);
        // The scan duration comes from the dg_device_scan_time integer resource, read through the
        // view's context.
        mModel.scanDevice(mView.getContext().getResources().getInteger(R.integer.dg_device_scan_time));
    }

    @Override
    public void setView(DoorGuardScanDeviceContract.View view) {
        mView = view;
        mModel = new DoorGuardScanDeviceModel(mView.getContext());
    }

    @Override
    public void stopScan() {
        // Only detaches the listener from the model; has_find and resultDevice are left as they
        // are.
        mModel.removeCallback();
    }

    private DgOneKeyListener oneKeyListener = new DgOneKeyListener() {
        @Override
        public void onScanDevice(LEDevice device, int result) {
            // Once has_find is set, every later device is ignored, even a closer one.
            if(!has_find && device != null && device.getDeviceType().equals("05")){
                // A matching-type device beyond 0.3 is skipped without ending the scan, so a
                // nearer one arriving later can still be chosen.
                if(DgOneKeyUtil.getDistance(device.getRssi()) <= 0.3) {
                    has_find = true;
                    resultDevice = device;
                    MyLog.e("find resultDevice:id=" + resultDevice.getDeviceId() + ", result = " + result + ", rssi = " + resultDevice.getRssi());
                }
            }
        }

        @Override
        public void onScanEnd(int result) {
            // No device passed the filter during the scan window, so the scan ends with the
            // not-found toast instead of a version read.
            if (resultDevice == null) {
                if(mView != null) {
                    mView.dismissLoadingDialog();
                }
                ToastUtil.showTextViewPrompt(R.string.dg_device_scan_not_found);
            } else {
                readDeviceInfo(resultDevice);
            }
        }

        @Override
        public void onConnectSuccess() {
        }

        @Override
        public void onConnectFailed(int reason) {
            if(mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_scan_not_found);
        }

        @Override
        public void onServiceFound() {

        }

        @Override
        public void onServiceNoFound(int result, int reason) {
            if(mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_scan_not_found);
        }

        @Override
        public void onOpenCloseDeviceSuccess(String id) {

        }

        @Override
        public void onOpenCloseDeviceFailed(String id, int reason) {
        }

        @Override
        public void onModifyDevicePwdSuccess() {
        }

        @Override
        public void onModifyDevicePwdFailed(int reason) {

        }

        @Override
        public void onReadDeviceConfig(int result, int openRssi, int disConnectDelay, int advInterval, int sendDataInterval, int status) {

        }

        @Override
        public void onReadDeviceConfigFailed(int reason) {

        }

        @Override
        public void onReadVerInfo(int result, String hw_version, String sw_version, int status) {
            // The connection is dropped as soon as the version info arrives, before the status is
            // inspected.
            DgOneKeyUtil.getInstance().disconnectDevice(resultDevice); // 主动断开设备
            if(mView != null) {
                mView.dismissLoadingDialog();

                // 判断是需要设备初始化
                if ((status & 0x01) == 0) {
                    MyLog.e("设备未初始化 thread id=" + Thread.currentThread().getId());
                    findNeedInitDevice(resultDevice);
                } else {
                    MyLog.e("设备已经初始化");
                    ToastUtil.showTextViewPrompt(R.string.dg_device_inited);
                }
            }
        }

        @Override
        public void onReadVerInfoFailed(int reason) {
            if(mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_scan_read_verinfo_failed);
        }

        @Override
        public void onSetDeviceConfigSuccess() {

        }

        @Override
        public void onSetDeviceConfigFailed(int reason) {

        }
    };

    private void readDeviceInfo(LEDevice device) {
        // The outcome comes back through the listener's onReadVerInfo or onReadVerInfoFailed.
        mModel.readVerInfo(device);
    }

    private void findNeedInitDevice(LEDevice device) {
        // The view is cast to Activity, so its implementation must be one; the view's community,
        // admin and attendance values and the fixed 301 are passed through unchanged.
        mModel.findNeedInitDevice((Activity)mView, device, mView.getCommunityId(),
                mView.getCommunityFeedId(), mView.getCommunityName(), mView.getAdministratorId(), mView.getAttendance(), 301);
    }
}
