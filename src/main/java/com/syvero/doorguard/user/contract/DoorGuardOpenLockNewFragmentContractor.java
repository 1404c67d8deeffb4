/*
 * Defines the View, Presenter and Model for the lock-opening screen. The Presenter and Model are
 * abstract classes built on DgBasePresenter and BaseModel, not interfaces. The Presenter turns
 * user actions, such as opening a lock, uploading unlock records singly or in batch, or reporting
 * a fault, into Model work. The Model scans over Bluetooth, unlocks and disconnects through
 * LEDevice objects, keeps the unlock logs, and returns its server calls as Observables.
 */
package com.syvero.doorguard.user.contract;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.base.DgBasePresenter;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.user.bean.DgUploadBatchHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface DoorGuardOpenLockNewFragmentContractor {
    /**
     * createShortcutReceiver and removeShortcutReceiver form a pair. getLockView exposes the
     * LockView to a Presenter, which is typed against this View.
     */
    interface View extends IBaseExtraView {

        void removeShortcutReceiver();

        void createShortcutReceiver();
        LockView getLockView();
    }

    /**
     * Subclasses must implement every method here. preOpenLock returns the boolean result of the
     * pre-open check, and startOpenLock takes the unlock type, which separates a software unlock
     * from a device alarm.
     */
    abstract class Presenter extends DgBasePresenter<View> {

        /**
         * 单击 创建快捷方式
         */
        public abstract void createShortCut();

        /**
         * 创建标题栏
         * @return
         */
        public abstract Header onCreateHeader(Header.Builder builder);

        /**
         * 开门前的检查
         */
        public abstract boolean preOpenLock();
        /**
         * 开门
         *
         * @param unlockType 开锁类型,是用于区分是软件开锁还是设备报警
         */
        public abstract void startOpenLock(final int unlockType);
        /**
         * 上传开门记录
         *
         * @param scene_module 开锁完成之后的提示语
         */
        public abstract void uploadUnLockHistory(String scene_module);
        /**
         * 上传开门记录 --批量
         */
        public abstract void uploadBatchUnLockHistory();
        /**
         * 故障报修
         *
         * @param type 故障类型
         */
        public abstract void doRepairReport(int type);

        /**
         * 查看用户权限
         */
        public abstract void getUserLimitTime(String communtid);

        /**
         * 获取所有的钥匙
         */
        public abstract void getAllKeyList();

        /**
         * 申请卡
         */
        public abstract void toApplyCard();

        /**
         * 开启蓝牙扫描
         */
        public abstract void startScan();
    }

    /**
     * Unlock logs are read back as a Map keyed by String but set from a List, so the
     * implementation chooses the key for each TNPDoorGuardUploadHistoryInput. doUnLockDevice takes
     * an unlock state, the key details and a String-keyed map of LEDevice objects, and returns a
     * SelectedDeviceInfo. doGetLimitTime and doGetAllKeys return raw Observables.
     */
    abstract class Model extends BaseModel {
        /**
         * 创建快捷方式
         */
        public abstract void doCreateShortCut(Context context);

        /**
         * 调用上传开门记录服务
         *
         * @param historyInput
         * @return
         */
        public abstract Observable<Object> doUploadUnLockHistory(TNPDoorGuardUploadHistoryInput historyInput);

        /**
         * 调用批量上传开门记录服务
         *
         * @param historyInput
         * @return
         */
        public abstract Observable<Object> doUploadBatchUnLockHistory(final DgUploadBatchHistoryInput historyInput);

        /**
         * 获取开门记录
         *
         * @return
         */
        public abstract Map<String, TNPDoorGuardUploadHistoryInput> getUnLockLogs();

        /**
         * 设置开锁日志
         *
         * @param unLockLogs
         */
        public abstract void setUnLockLogs(List<TNPDoorGuardUploadHistoryInput> unLockLogs);

        /**
         * 通过蓝牙开锁
         *
         * @param details
         * @return
         */
        public abstract SelectedDeviceInfo doUnLockDevice(int unlockState, TNPDoorGuardKeyListOutput details, Map<String, LEDevice> deviceInfoMap);

        /**
         * 开启蓝牙，搜索设备
         */
        public abstract void doScanBleDevice(int currentState);

        /**
         * 断开蓝牙设备
         */
        public abstract void doDisconnectDevice(LEDevice device);

        /**
         * 停止扫描
         */
        public abstract void doStopScanBleDevice();

        /**
         * 获取对应的小区权限
         * @param feedId
         * @param communtId
         */
        public abstract Observable doGetLimitTime(String feedId, String communtId);

        /**
         * 获取所有的钥匙
         * @return
         */
        public abstract Observable doGetAllKeys(String feedId);

        /**
         * Accepts a DgOneKeyListener as the Model's callback; no getter is declared, so the
         * listener is only ever passed in.
         */
        public abstract void setCallback(DgOneKeyListener callback);
    }
}
