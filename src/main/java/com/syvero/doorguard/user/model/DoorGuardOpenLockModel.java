/*
 * Drives one-key door opening. It sets up the Bluetooth lock SDK through DgOneKeyUtil, scans for
 * nearby locks, opens the lock that matches a key, and disconnects afterwards. It loads key data
 * and the last key update time through DoorGuardUserModel. Unlock records are uploaded singly or
 * in batches, and records not yet uploaded are kept in a SharedPreferences cache. The stored view
 * is used only for log output during unlocking, and the class can also add a home screen shortcut.
 */
package com.syvero.doorguard.user.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.dh.bluelock.object.LEDevice;
import com.syvero.customization.ToonConfigs;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.common.ShortcutUtil;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.user.bean.DgUploadBatchHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardOpenLockModel extends DoorGuardOpenLockNewFragmentContractor.Model {
    /**
     * Held for the whole model's life and used only to show log lines during unlocking.
     */
    private DoorGuardOpenLockNewFragmentContractor.View view = null;

    public DoorGuardOpenLockModel(DoorGuardOpenLockNewFragmentContractor.View view) {
        super();
        this.view = view;
    }

    /**
     * 设置回调
     */
    @Override
    public void setCallback(DgOneKeyListener mDoorGuardCallBack) {
        // The SDK is set up on the application context, then the listener is registered and result
        // callbacks are attached; calling this again repeats all three steps.
        DgOneKeyUtil.getInstance().initSDK(AppContextUtils.getAppContext());
        DgOneKeyUtil.getInstance().setCallback(mDoorGuardCallBack);
        DgOneKeyUtil.getInstance().addResultCallBack();
    }

    /**
     * 获得所有钥匙
     */
    @Override
    public Observable doGetAllKeys(String userId) {
        // Only the user id is set; the key list request carries no community filter.
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(userId);

        return DoorGuardUserModel.getInstance().getAllKeyList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得上次更新钥匙时间
     */
    @Override
    public Observable doGetLimitTime(String userId, String communityId) {
        // Unlike the key list, this request is scoped to both user and community.
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setUserId(userId);
        input.setCommunityId(communityId);
        return DoorGuardUserModel.getInstance().getUserLimitTime(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 扫描设备
     */
    @Override
    public void doScanBleDevice(int interval) {
        // The interval is passed unchanged to the SDK scan.
        DgOneKeyUtil.getInstance().scanDevice(interval);
    }

    /**
     * 关闭扫描设备
     */
    @Override
    public void doStopScanBleDevice() {
        DgOneKeyUtil.getInstance().stopScanDevice();
    }

    @Override
    public SelectedDeviceInfo doUnLockDevice(int position, TNPDoorGuardKeyListOutput nearestKey, Map<String, LEDevice> aroundDeviceList) {
        view.getLockView().showLog("deviceId=" + nearestKey.getDeviceId());
        String deviceId = nearestKey.getDeviceId();
        String password = nearestKey.getDeviceAdminPWD();
        String lockId = nearestKey.getLockId();
        SelectedDeviceInfo destDevice = new SelectedDeviceInfo();
        // parseInt throws NumberFormatException if the admin password is null or not a decimal
        // integer, before any device lookup.
        int pwdNum = Integer.parseInt(password);
        // The decimal password goes to IntToHexStr with 8 as its second argument, and the result
        // is the form both open calls receive.
        String pwdHex = DgOneKeyUtil.IntToHexStr(pwdNum, 8);
        // If the key's device was not seen in the scan, nothing is opened and the returned object
        // keeps its fields unset.
        if (deviceId != null && aroundDeviceList.containsKey(deviceId)
                && pwdHex != null) {
            LEDevice leDevice = aroundDeviceList.get(deviceId);
            destDevice.setDestDevice(leDevice);
            destDevice.setLockId(lockId);
            destDevice.setPostion(position);
            destDevice.setPassword(pwdHex);
            //判断是否有考勤号，即开门类型
            if (TextUtils.isEmpty(nearestKey.getAttendType()) || Integer.valueOf(nearestKey.getAttendType()) == 0) {//没考勤号
                view.getLockView().showLog("考勤号:" + nearestKey.getAttendNo());
                DgOneKeyUtil.getInstance().oneKeyOpenDevice(leDevice, pwdHex);
            } else {//有考勤号
                String userId = nearestKey.getAttendNo();//考勤号
                // The attend number must parse as an integer; it goes to IntToHexStr with 6 as its
                // second argument and is then sent along with the password.
                String userIdHex = DgOneKeyUtil.IntToHexStr(Integer.valueOf(userId), 6);
                MyLog.e("原始考勤号：" + nearestKey.getAttendNo() + ",hex考勤号:" + userIdHex);
                view.getLockView().showLog("考勤号:" + nearestKey.getAttendNo()
                        + "hex考勤号:" + userIdHex);
                DgOneKeyUtil.getInstance().oneKeyOpenDeviceUserId(leDevice, pwdHex, userIdHex);
            }
        }

        // The object is returned in every case, so callers must check whether a device was
        // actually set.
        return destDevice;
    }

    /**
     * 断开设备连接
     */
    @Override
    public void doDisconnectDevice(LEDevice destDevice) {
        DgOneKeyUtil.getInstance().disconnectDevice(destDevice);
    }

    /**
     * 同步开锁记录
     */
    @Override
    public Observable<Object> doUploadUnLockHistory(TNPDoorGuardUploadHistoryInput input) {
        String domain = "beacon.toon.mobi";
        String url = "/app/user/log/upload";
        // Uses doGetDefaultResponse inherited from the contract's Model base class, so upload
        // results are untyped Objects.
        return doGetDefaultResponse(domain, url, input);
    }

    /**
     * 获取未上传的开锁记录
     */
    @Override
    public Map<String, TNPDoorGuardUploadHistoryInput> getUnLockLogs() {
        // Returns an empty map when the cache is missing or holds no records.
        Map<String, TNPDoorGuardUploadHistoryInput> unLockLogs = new HashMap<>();
        if (DoorGuardSharedPreferencesUtil.getInstance().getUnLockHistoryCache() != null) {
            //表示有未上传的开锁记录
            List<TNPDoorGuardUploadHistoryInput> logs = DoorGuardSharedPreferencesUtil.getInstance().getUnLockHistoryCache();
            if (logs != null && logs.size() > 0) {
                //将上传标志设为false
                for (TNPDoorGuardUploadHistoryInput log : logs) {
                    // Each cached record is reset to not uploaded so the caller treats it as
                    // pending again.
                    log.setUploaded(false);
                    // Records are keyed by unlock time, so two records with the same time collapse
                    // into the later one.
                    unLockLogs.put(log.getUnlockTime(), log);
                }
            }
        }
        return unLockLogs;
    }

    /**
     * 批量上传开锁记录
     */
    @Override
    public Observable<Object> doUploadBatchUnLockHistory(DgUploadBatchHistoryInput input) {
        String domain = "beacon.toon.mobi";
        String url = "/app/user/log/batchUpload";
        return doGetDefaultResponse(domain, url, input);
    }

    /**
     * 设置未上传的开锁记录
     */
    @Override
    public void setUnLockLogs(List<TNPDoorGuardUploadHistoryInput> unLockLogs) {
        // Replaces the cached pending records with the given list.
        DoorGuardSharedPreferencesUtil.getInstance().putUnLockHistoryCache(unLockLogs);
    }

    @Override
    public void doCreateShortCut(Context context) {
        // Tapping the shortcut opens the main activity with entrance_type 8, which tells it how it
        // was entered.
        Intent addShortCutIntent = new Intent(context, DoorGuardMainActivity.class);
        addShortCutIntent.putExtra("entrance_type", 8);
        addShortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // The name comes from ToonConfigs with the app's string resource as default, and an empty
        // result falls back to that resource.
        String shortcutName = ToonConfigs.getInstance().getString("96_0_string_dg_shortcut_name", R.string.toon_door_guard);
        Drawable icon = ToonConfigs.getInstance().getDrawable("96_0_icon_dg_shortcut", R.drawable.ic_door_guard_shortcut);
        if (TextUtils.isEmpty(shortcutName)) {
            shortcutName = context.getResources().getString(R.string.toon_door_guard);
        }
        // On API 26 and above the shortcut needs an id, and the display name is used as that id.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutUtil.getInstance().setShortcutId(shortcutName);
        }
        ShortcutUtil.getInstance().setActionIntent(addShortCutIntent);
        ShortcutUtil.getInstance().setShortcutName(shortcutName);
        if (icon != null)
            ShortcutUtil.getInstance().setShortcutIcon(((BitmapDrawable) icon).getBitmap());
        ShortcutUtil.getInstance().addShortCut(context);
    }

}
