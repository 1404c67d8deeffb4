/*
 * Drives the door-unlock screen: it scans for nearby Bluetooth locks, matches them against a
 * cached key list, unlocks the chosen lock through the model, and records each unlock on the
 * server. startScan hands oneKeyListener to the model. onScanDevice collects locks keyed by
 * decimal device ID, and onScanEnd calls pairDeviceAndKey, which keeps the cached keys (stored
 * earlier by getAllKeyList) whose lock was seen. startOpenLock unlocks by list position; the
 * success callback uploads a history entry, updates the view and sends a local broadcast. Uploads
 * that fail are kept in unLockLogs and persisted through the model, and uploadBatchUnLockHistory
 * retries them later.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.user.bean.DgUploadBatchHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUserLimitTimeOutput;
import com.syvero.doorguard.user.configs.DoorGuardCustomConfig;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.model.DoorGuardOpenLockModel;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.doorguard.user.view.DgLockRepairReportActivity;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

public class DoorGuardOpenLockNewPresenter extends DoorGuardOpenLockNewFragmentContractor.Presenter {

    /**
     * Action of the local broadcast sent after a successful unlock; the intent carries the key's
     * community ID under "communityId".
     */
    public static String OPEN_LOCK_ACTION = "com.syvero.toon.doorGuard.openLock";

    /**
     * Both stay null when the no-argument constructor is used, and almost every method
     * dereferences them, so only the view constructor gives a usable presenter.
     */
    private DoorGuardOpenLockNewFragmentContractor.Model model = null;
    private DoorGuardOpenLockNewFragmentContractor.View mView = null;

    //已经配对的钥匙列表
    private List<TNPDoorGuardKeyListOutput> pairdKeyList = new ArrayList<>();

    //扫描到的周边设备列表
    private Map<String, LEDevice> aroundDeviceList = new HashMap<>();

    /**
     * Passed to the model by startScan and startOpenLock; only the scan, open/close result and
     * scan-end callbacks do anything.
     */
    private DgOneKeyListener oneKeyListener = new DgOneKeyListener() {
        @Override
        public void onScanDevice(LEDevice iDevice, int rssi) {
            //判断是beacon还是门锁
            if (iDevice.getDeviceType().equals("05")) {
                //扫描到门锁
                String deviceId = iDevice.getDeviceId();
                // The lock reports its ID in hex, and it is stored in decimal so it matches the
                // key list's device IDs, e.g. "1A" becomes "26". A later sighting of the same lock
                // replaces the earlier entry.
                deviceId = Long.toString(Long.parseLong(deviceId, 16));
                aroundDeviceList.put(deviceId, iDevice);
            }
        }

        @Override
        public void onServiceFound() {

        }

        @Override
        public void onServiceNoFound(int status, int deviceType) {

        }

        @Override
        public void onReadVerInfo(int status, String HWVersion, String SWVersion, int updateBit) {

        }

        @Override
        public void onReadVerInfoFailed(int status) {

        }

        @Override
        public void onReadDeviceConfig(int status, int lRssiVal, int DisconnDelay, int AdvInt, int clientConfigBits, int ServerConfigBits) {

        }

        @Override
        public void onReadDeviceConfigFailed(int status) {

        }

        @Override
        public void onSetDeviceConfigSuccess() {

        }

        @Override
        public void onSetDeviceConfigFailed(int status) {

        }

        @Override
        public void onModifyDevicePwdSuccess() {

        }

        @Override
        public void onModifyDevicePwdFailed(int status) {

        }

        @Override
        public void onOpenCloseDeviceSuccess(String deviceId) {
            //开门或者开关成功后需要回调该接口，通知view
            if(currentUnLockDeviceInfo != null && currentUnLockDeviceInfo.getDestDevice().getDeviceId().equals(deviceId)){
                // startOpenLock reads this flag to decide whether this device must be disconnected
                // before another lock is opened.
                currentUnLockDeviceInfo.setOpened(true);
                //上传开门日志
                uploadUnLockHistory(currentUnLockDeviceInfo.getLockId());
                mView.getLockView().onUnLockSuccess();

                // The broadcast is sent only if the stored position still indexes the paired list,
                // so a list shrunk by a rescan cannot cause an out-of-range get.
                if(pairdKeyList != null && pairdKeyList.size() > 0 && pairdKeyList.size() > currentUnLockDeviceInfo.getPostion() && currentUnLockDeviceInfo != null){
                    sendBroadCoastData(pairdKeyList.get(currentUnLockDeviceInfo.getPostion()).getCommunityId());
                }

            }
        }

        @Override
        public void onOpenCloseDeviceFailed(String deviceId, int status) {
            if(currentUnLockDeviceInfo != null && currentUnLockDeviceInfo.getDestDevice().getDeviceId().equals(deviceId)){
                currentUnLockDeviceInfo.setOpened(false);
                mView.getLockView().onUnLockFail();
                // Status 4 gets its own no-permission message; every other status is turned into
                // text by DGConstants.parseBlueLockResult.
                if (status == 4) {
                    //无开门权限
                    ToastUtil.showTextViewPrompt(R.string.dg_open_lock_no_permission);
                }else{
                    ToastUtil.showTextViewPrompt(DGConstants.parseBlueLockResult(status));
                }
            }
        }

        @Override
        public void onScanEnd(int status) {
            //扫描完成后需要回调该接口，通知view
            MyLog.e("扫描设备结束");
            // Pairing runs only after scanning stops, because pairDeviceAndKey reads
            // aroundDeviceList, which onScanDevice fills during the scan.
            model.doStopScanBleDevice();
            pairDeviceAndKey();
        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed(int status) {

        }

    };

    //当前点击开锁的设备
    private SelectedDeviceInfo currentUnLockDeviceInfo = null;

    //未上传开锁记录
    private Map<String,TNPDoorGuardUploadHistoryInput> unLockLogs = new HashMap<>();

    /**
     * Reused by each batch upload; its onNext marks exactly these entries as uploaded.
     */
    private List<TNPDoorGuardUploadHistoryInput> preUploads = null;

    /**
     * Read from shared preferences in pairDeviceAndKey, where getAllKeyList stored it earlier.
     */
    private List<TNPDoorGuardKeyListOutput> cachedkeyList;//已存在本地的钥匙列表

    /**
     * Ensures onDestroyPresenter persists the logs only once.
     */
    private boolean isSaved = false;

    @Override
    public Header onCreateHeader(Header.Builder builder) {
        builder.setTitle(R.string.dg_open_lock);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mView.getContext()).finish();
            }
        });

        builder.setRightButton(R.string.dg_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApplyCard();
            }
        });
        return builder.build();
    }

    /**
     * pairDeviceAndKey only appends to pairdKeyList, so without this call the keys from an earlier
     * scan stay in the list and appear again after a rescan.
     */
    public void reset() {
        pairdKeyList.clear();
        aroundDeviceList.clear();
    }

    public DoorGuardOpenLockNewPresenter() {

    }

    /**
     * Loads the logs that were persisted earlier, keyed by unlock time, so
     * uploadBatchUnLockHistory can resend them.
     */
    public DoorGuardOpenLockNewPresenter(DoorGuardOpenLockNewFragmentContractor.View view) {

        mView = view;
        model = new DoorGuardOpenLockModel(view);
        //加载未上传成功的开锁日志
        unLockLogs.putAll(model.getUnLockLogs());
    }

    //拉取用户已有的钥匙列表
    @Override
    public void getAllKeyList() {
        MyLog.e("获取所有钥匙列表");
        // No request is made without a stored user ID.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Subscription subscription = model.doGetAllKeys(userId).subscribe(new Observer<List<TNPDoorGuardKeyListOutput>>() {
                @Override
                public void onCompleted() {
                    if (mView == null) return;
                }

                @Override
                public void onError(Throwable e) {
                    // Errors with code -1, and errors that are not RxError, show no toast.
                    if (e instanceof RxError) {
                        RxError error = (RxError) e;
                        if (error.errorCode != -1) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }
                }

                @Override
                public void onNext(List<TNPDoorGuardKeyListOutput> tnpBeaconKeyListResults) {
                    MyLog.e("获取到所有的key");
                    MyLog.e(tnpBeaconKeyListResults);
                    //暂存所有的key信息
                    DoorGuardSharedPreferencesUtil.getInstance().putBeaconKeyList(tnpBeaconKeyListResults);
                }
            });
            addQueue(subscription);
        }
    }

    @Override
    public void getUserLimitTime(final String communityId) {
        // Time limits apply only when versionType is 2; the result is cached per community and
        // read by preOpenLock.
        if (DoorGuardCustomConfig.versionType == 2) {
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(communityId)) {
                Subscription subscription = model.doGetLimitTime(userId,communityId).subscribe(new Observer<TNPDoorGuardUserLimitTimeOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) return;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPDoorGuardUserLimitTimeOutput result) {
                        MyLog.e("=====================获取到限制使用时间为：");
                        MyLog.e(result);
                        DoorGuardSharedPreferencesUtil.getInstance().putDoorguardLimitRange(communityId, result);
                    }
                });
                addQueue(subscription);
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process get it.
     */
    private void sendBroadCoastData(String communityId) {
        //获取本地广播实例
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mView.getContext());
        //创建意图对象
        Intent intent = new Intent();
        //设置广播的标示
        intent.setAction(OPEN_LOCK_ACTION);
        //携带数据
        intent.putExtra("communityId", communityId);
        //发送广播
        lbm.sendBroadcast(intent);
    }

    /**
     * 配对扫描到的设备与钥匙列表
     */
    public void pairDeviceAndKey() {
        MyLog.e("扫描门锁完成");
        // If no key list has been cached, the method returns without calling onBleScanSuccess or
        // onBleScanFail on the lock view.
        if(DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList() != null) {
            cachedkeyList = DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList();
            if (cachedkeyList != null) {
                for (TNPDoorGuardKeyListOutput key : cachedkeyList) {
                    String tBeaconID = key.getDeviceId();
                    // Key device IDs are compared with the decimal IDs produced in onScanDevice.
                    if (aroundDeviceList.containsKey(tBeaconID)) {
                        //钥匙对应的门锁在周边，加入已配对列表
                        pairdKeyList.add(key);
                    }
                }
            }
            MyLog.e("扫描到周边门锁");
            MyLog.e(pairdKeyList);
            if(pairdKeyList != null && pairdKeyList.size() > 0){
                // Clears the previous selection so its position, which may point to a different
                // key after this scan, is not reused by startOpenLock.
                currentUnLockDeviceInfo = null;
                mView.getLockView().onBleScanSuccess(pairdKeyList);
            }else{
                mView.getLockView().onBleScanFail();
            }
        }
    }

    @Override
    public void startScan() {

        MyLog.e("扫描周围设备");
        this.model.setCallback(oneKeyListener);
        //扫描门锁设备
        model.doScanBleDevice(LockView.DEVICE_SCAN_TIME);
    }

    /**
     * 开始开锁动作
     */
    @Override
    public void startOpenLock(int position) {



        // Sets the listener again so that unlock results reach oneKeyListener even if no scan ran
        // first.
        model.setCallback(oneKeyListener);
        if(currentUnLockDeviceInfo != null ){
            //判断需要开锁的设备是否和已点击开锁的设备是否相同
            if(currentUnLockDeviceInfo.getPostion() != position){
                //已点击开锁的设备还保持连接状态，需要断开连接
                if(currentUnLockDeviceInfo.isOpened()){
                    MyLog.e("需要断开设备连接");
                    model.doDisconnectDevice(currentUnLockDeviceInfo.getDestDevice());
                }
            }
        }

        if(pairdKeyList != null && pairdKeyList.size() > 0){
            // An out-of-range position is ignored, and currentUnLockDeviceInfo keeps its previous
            // value.
            if(pairdKeyList.size() > position) {
                currentUnLockDeviceInfo = model.doUnLockDevice(position, pairdKeyList.get(position), aroundDeviceList);
            }
        }
    }

    @Override
    public void uploadUnLockHistory(final String lockId) {
        MyLog.e("++++++++++++++++++开锁成功，开始上传开锁日志");
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)) {
            final TNPDoorGuardUploadHistoryInput input = new TNPDoorGuardUploadHistoryInput();
            input.setUserId(userId);
            input.setLockId(lockId);
            // The millisecond timestamp is also the key in unLockLogs, so two failed unlocks
            // logged in the same millisecond keep only the later one.
            input.setUnlockTime(String.valueOf(System.currentTimeMillis()));
            Subscription subscription = model.doUploadUnLockHistory(input).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                    if (mView == null) return;
                }

                @Override
                public void onError(Throwable e) {
                    // Only failed uploads enter unLockLogs, and they are persisted at once so they
                    // survive if the page is destroyed early.
                    input.setUploaded(false);
                    unLockLogs.put(input.getUnlockTime(), input);

                    saveLogs();
                }

                @Override
                public void onNext(Object str) {
                }
            });

            addQueue(subscription);
        }else{
            MyLog.e("上传开锁日志时用户ID未找到");
        }
    }

    @Override
    public void uploadBatchUnLockHistory() {
        MyLog.e("batch unlock history------------");
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)) {
            // Returning here also avoids iterating the null that getUnUpLoadLogs returns for an
            // empty map.
            if(unLockLogs == null || unLockLogs.size() == 0){
                MyLog.e("不需要上传的开锁日志");
                return;
            }
            if(preUploads == null){
                preUploads = new ArrayList<>();
            }

            // The list is cleared and rebuilt on every call, so it holds only the entries not yet
            // uploaded at this moment.
            if(preUploads.size() > 0){
                preUploads.clear();
            }

            for(TNPDoorGuardUploadHistoryInput log : getUnUpLoadLogs()){
                if(!log.isUploaded()){
                    preUploads.add(log);
                }
            }
            if(preUploads.size() == 0){
                MyLog.e("不需要上传的开锁日志");
                return;
            }else {
                MyLog.e("需要上传的开锁日志 "+preUploads.size()+" 条");
            }

            DgUploadBatchHistoryInput input = new DgUploadBatchHistoryInput();
            input.setUnlockList(preUploads);
            input.setUserId(userId);

            Subscription subscription = model.doUploadBatchUnLockHistory(input).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                    if (mView == null) return;
                }

                // On failure the entries stay marked as not uploaded, so the next batch call sends
                // them again.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object str) {
                    //上传开锁日志成功
                    MyLog.e("批量上传开锁日志完成，清理开锁记录全部");
                    // Entries stay in the map, flagged as uploaded, so getUnUpLoadLogs and
                    // saveLogs skip them from now on.
                    for(TNPDoorGuardUploadHistoryInput log : preUploads){
                        log.setUploaded(true);
                        unLockLogs.put(log.getUnlockTime(), log);
                    }
                }
            });

            addQueue(subscription);
        }else{
            MyLog.e("上传开锁日志时用户ID未找到");
        }
    }

    @Override
    public void createShortCut() {
        // On API 26 and above the view first registers a shortcut receiver, then the model creates
        // the shortcut.
        if (Build.VERSION.SDK_INT >= 26) {
            mView.createShortcutReceiver();
        }
        model.doCreateShortCut(mView.getContext());
    }

    @Override
    public void toApplyCard() {
        OpenDoorGuardUserAssist.getInstance().openApplyDoorGuard((Activity) mView.getContext());
    }

    @Override
    public boolean preOpenLock() {
        //检测当前时间是否符合开锁规则
        if (DoorGuardCustomConfig.versionType == 2) {
            // Uses the lock index shown in the view as an index into pairdKeyList to find the
            // community.
            int currentLockIndex = mView.getLockView().getCurrentLockIndex();
            String communityId = pairdKeyList.get(currentLockIndex).getCommunityId();
            // The fetch is asynchronous, so the check below uses the value already cached; a fresh
            // result only applies to a later call.
            getUserLimitTime(communityId);
            TNPDoorGuardUserLimitTimeOutput output = DoorGuardSharedPreferencesUtil.getInstance().getDoorguardLimitRange(communityId);
            if (output == null) {
                MyLog.e("未提取到服务端时间");
                // With nothing cached, unlocking is allowed only between 06:00:00 and 22:30:00.
                output = new TNPDoorGuardUserLimitTimeOutput("06:00:00", "22:30:00");
            }

            return turnToDate(output);
        }
        return true;
    }

    @Override
    public void doRepairReport(int position) {
        TNPDoorGuardKeyListOutput deviceInfo = null;
        if(pairdKeyList != null && pairdKeyList.size() > 0) {
            // With an empty list, the "bean" extra is null.
            deviceInfo = pairdKeyList.get(mView.getLockView().getCurrentLockIndex());
        }
        Intent intent = new Intent(mView.getContext(), DgLockRepairReportActivity.class);
        intent.putExtra("bean",deviceInfo);
        mView.getContext().startActivity(intent);
    }

    private boolean turnToDate(TNPDoorGuardUserLimitTimeOutput output) {
        // Times are parsed as HH:mm:ss on the same base date, and the current time is formatted
        // and parsed again, so only the time of day is compared. The bounds are strict: with
        // 06:00:00–22:30:00, 12:00:00 gives true and 22:30:00 exactly gives false. A window whose
        // start is later than its end, such as 22:00:00–06:00:00, never gives true.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            Date startDate = sdf.parse(output.getStartTime());
            Date endDate = sdf.parse(output.getEndTime());
            // 系统时间转换为时分秒
            Date currentDate = sdf.parse(sdf.format(new Date()));
            long start = startDate.getTime();
            long end = endDate.getTime();
            long now = currentDate.getTime();
            // 当前时间处于允许的起止时间之间
            if (now > start && now < end) {
                MyLog.e("在允许开锁的时间段...");
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A time string that cannot be parsed allows the unlock.
        return true;
    }


    /**
     * 获取未上传的开锁记录
     */
    private List<TNPDoorGuardUploadHistoryInput> getUnUpLoadLogs() {
        // Returns null, not an empty list, when the map is empty; saveLogs then passes null to the
        // model.
        List<TNPDoorGuardUploadHistoryInput> logs = null;

        if(unLockLogs == null || unLockLogs.size() == 0){
            return logs;
        }
        logs = new ArrayList<>();
        // Entries come in HashMap order, not in unlock-time order.
        for (Map.Entry<String, TNPDoorGuardUploadHistoryInput> entry : unLockLogs.entrySet()) {
            if(!entry.getValue().isUploaded()){
                logs.add(entry.getValue());
            }
        }

        return logs;
    }

    /**
     * 当当前页面destroy的时候将未获得后台反馈的历史同步状态到本地
     */
    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        MyLog.e("+++++++++++++++++++++++++++终止页面显示");
        // Only entries still not uploaded are persisted, so logs marked uploaded by a batch are
        // dropped from storage.
        if(!isSaved) {
            saveLogs();
            isSaved = true;
        }
    }

    private void saveLogs(){
        // Writes the current set of pending logs through the model; the constructor reads them
        // back from the model the next time the presenter is created.
        List<TNPDoorGuardUploadHistoryInput> list = getUnUpLoadLogs();
        MyLog.e("+++++++++++++++++++++++++++保存未上传开锁日志"+(list==null?0:list.size())+" 条");
        model.setUnLockLogs(list);
    }

}
