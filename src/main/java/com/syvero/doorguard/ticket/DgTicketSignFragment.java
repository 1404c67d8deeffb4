/*
 * Drives a one-tap Bluetooth door unlock for the ticket page. A click on the lock panel runs the
 * Bluetooth permission and switch checks; once they pass, doSign arms an 8-second timeout, loads
 * the user's key list from the server or the local cache, and scans for 3 seconds. A scanned lock
 * whose id is in the key map is unlocked with its admin password. Each outcome becomes a Handler
 * message that the ViewHolder renders as normal, fail or success, while the loading spinner is
 * started directly. Result paths remove the pending timeout before posting, so an answer that
 * arrives in time is not overwritten by it.
 */
package com.syvero.doorguard.ticket;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.BleUtil;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DgTicketSignFragment extends BaseFragment{
    private TextView tvTitle;//卡组标题
    private TextView tvUnitName;
    private TextView tvSubTitle;
    private View lockView=null;

    /**
     * State codes posted to the handler; LOCK_OPEN makes no view change, because startOpenLock
     * shows the loading view directly.
     */
    public static final int LOCK_NORMAL=0;
    public static final int LOCK_OPEN=1;
    public static final int LOCK_OPEN_SUCCESS=2;
    public static final int LOCK_OPEN_FAIL=3;
    public static final int LOCK_OPEN_TIME_OUT=4;

    private ViewHolder holder=null;
    /**
     * Turns state codes into ViewHolder updates; holder is only set in initView, so messages must
     * not be handled before the content view exists.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOCK_NORMAL:
                    holder.reset();
                    break;
                case LOCK_OPEN:
                    break;
                case LOCK_OPEN_SUCCESS:
                    holder.success();
                    break;
                case LOCK_OPEN_FAIL:
                // A timeout and an explicit failure both show the same fail view.
                case LOCK_OPEN_TIME_OUT:
                    holder.fail();
                    break;
            }
        }
    };
    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(getActivity(), parent).
                setMiddleTitle("数字门票").
                setBackButton(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ticket_sign_layout,null);
        // The host activity already shows a header with this title, so the fragment's own header
        // is hidden.
        setHeaderVisibility(View.GONE);
        lockView=rootView.findViewById(R.id.fl_open_lock_layout);
        lockView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fl_qr_code_layout).setVisibility(View.GONE);
        initView(rootView);
        return rootView;
    }

    public void onResume(){
        super.onResume();
        // Each resume wires the lock panel's clicks through MyOnSubscribe into clickByRangeTime
        // with a 4000 value; a click that reaches the Action1 starts checkBLEPermission.
        new MyOnSubscribe<View>(lockView) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(4000, new Action1<View>() {
            @Override
            public void call(View view) {
                MyLog.e("点击事件起作用了!");
                checkBLEPermission();
            }
        });
        // Puts the icons back to the idle state on returning to the page, which also ends any
        // spinner left running.
        handler.sendEmptyMessage(LOCK_NORMAL);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the lock SDK callback is cleared, so scan or unlock events
        // still arriving no longer reach listener; model is null until the first unlock run.
        if(!hidden){
            if(model!=null)model.setCallback(null);
        }
    }

    /**
     * 蓝牙开锁事件
     */

    public void checkBLEPermission(){
        MyLog.e("fragment checkBLEPermission()");
        // Three outcomes: missing permissions are requested and answered in onPermissionGranted or
        // onPermissionDenied, a failure shows its message and resets the icons, and success starts
        // the unlock run.
        BleUtil.getInstance().checkBlePermission(getActivity(),
                DoorGuardMainActivity.class.getName(), false, new BleUtil.BleCheckCallback() {
            @Override
            public void checkPermission(String... permissons) {
                MyLog.e("未授权，需再授权");
                requestPermissions(permissons);
            }

            @Override
            public void checkFail(String failMsg) {
                ToastUtil.showTextViewPrompt(failMsg);
                updateLockView();
            }

            @Override
            public void checkOk() {
                doSign();
            }
        });
    }

    private void initView(View view){
        tvTitle=(TextView) view.findViewById(R.id.tv_title);//卡组标题
        tvUnitName=(TextView) view.findViewById(R.id.tv_unit);
        tvSubTitle=(TextView) view.findViewById(R.id.tv_sub_title);
        TNPFeed tnpFeed=getFeedInfo(DgDigitalChinaSignActivity.comId);
        if(tnpFeed!=null){
            tvTitle.setText(tnpFeed.getTitle());
            tvUnitName.setText("数字中国");
            tvSubTitle.setText(tnpFeed.getSubtitle());
        }
        // The holder is created last, and its constructor resets the icons, so handler messages
        // can be rendered from here on.
        holder=new ViewHolder(view);
    }
    /**
     * Returns the first card whose company id matches, or null for an empty id or no match.
     */
    private TNPFeed getFeedInfo(String comId){
        if(!TextUtils.isEmpty(comId)){
            List<TNPFeed> feeds=DGCommonProvider.getMyCardsByType("");
            TNPFeed tnpFeed=null;
            for(TNPFeed feed:feeds){
                if(comId.equals(feed.getComId())){
                    tnpFeed=feed;
                    break;
                }
            }
            return tnpFeed;
        }
        return null;
    }

    /**
     * 权限已授权
     */
    @Override
    public void onPermissionGranted(List<String> permission) {
        MyLog.e("权限申请授权回调");
        // Only a granted coarse location permission restarts the check; other granted permissions
        // are ignored.
        for(String permi:permission){
            //判断位置权限是否已经授权
            if(permi.equals("android.permission.ACCESS_COARSE_LOCATION")){
                MyLog.e("onPermissionGranted() 获取到定位权限");
                checkBLEPermission();
                break;
            }
        }
    }

    /**
     * 权限被拒绝
     * @param permission
     */
    @Override
    public void onPermissionDenied(List<String> permission) {
        MyLog.e("权限申请决绝回调");
        // The first recognised entry decides the message, and the loop stops there; location
        // denial also resets the icons.
        for(String s:permission){
            if(s.equals("com.android.launcher.permission.INSTALL_SHORTCUT")){
                ToastUtil.showTextViewPrompt(R.string.dg_create_shortcut_failed);
                break;
            }else if(s.equals("android.permission.ACCESS_COARSE_LOCATION")){
                MyLog.e("开锁页 fragment onPermissionDenied() 未获取到定位权限");
                updateLockView();
                ToastUtil.showTextViewPrompt(R.string.dg_gps_permission_alert);
                break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.e("请求跳转后返回");
        // Request 1013 returns to a GPS-enabled check and 1012 to a Bluetooth-enabled check; if
        // the setting is now on, the whole check runs again, otherwise a prompt is shown and the
        // icons reset. Other request codes are ignored.
        if(requestCode==1013){
            if(BleUtil.getInstance().checkGPSEnabled(getActivity())){
                checkBLEPermission();
            }else{
                ToastUtil.showTextViewPrompt(R.string.dg_gps_func_alert);
                updateLockView();
            }
        }else if(requestCode==1012){
            if(BleUtil.getInstance().checkBleEnabled(getActivity())){
                checkBLEPermission();
            }else{
                ToastUtil.showTextViewPrompt(R.string.dg_ble_switch_alert);
                updateLockView();
            }
        }
    }


    private void updateLockView(){
        if(holder!=null){
            holder.reset();
        }
    }

    private void doSign(){
        // The 200 ms LOCK_OPEN has no visible effect; the 8000 ms timeout turns the view to fail
        // unless a result path removes it first, e.g. a key request that never answers ends in the
        // fail view after 8 seconds.
        handler.sendEmptyMessageDelayed(LOCK_OPEN,200);
        handler.sendEmptyMessageDelayed(LOCK_OPEN_TIME_OUT,8000);
        getAllKeys();
    }




    /**
     * 蓝牙开锁
     */
    private DoorGuardOpenLockModel2 model=null;
    private LEDevice currentDevice=null;
    /**
     * Set once a matching lock is found, so later scan hits and the scan-end failure are ignored
     * for this run; startOpenLock resets it for each run.
     */
    private boolean isFind=false;
    private DgOneKeyListener listener=new DgOneKeyListener() {
        @Override
        public void onScanDevice(LEDevice leDevice, int result) {
            //当扫描到设备时开锁
            if(result==0&&!isFind&&leDevice.getDeviceType().equals("05")){
            if(hasKeyList==null||hasKeyList.size()<=0)return;
                // The scanned id is parsed as hex and looked up as a decimal string, e.g. "1A"
                // becomes "26", so the key map's device ids must be in decimal form to match.
                String findDeviceId=String.valueOf(Long.parseLong(leDevice.getDeviceId(),16));
                MyLog.e("findDeviceId="+leDevice.getDeviceId()+",十进制为："+ findDeviceId);
                if(hasKeyList.containsKey(findDeviceId)){
                    MyLog.e("==================找到目标设备");
                    isFind=true;
                    // The stored admin password is parsed as a decimal int, so a non-numeric value
                    // throws here, and IntToHexStr converts it with width 8 before the unlock
                    // call.
                    String hexPW = DgOneKeyUtil.IntToHexStr(Integer.parseInt(hasKeyList.get(findDeviceId).getDeviceAdminPWD()), 8);
                    onFindLock(leDevice,hexPW);
                }else MyLog.e("不包含目标设备");
            }
        }

        @Override
        public void onScanEnd(int result) {
            // The scan ended without a match, so the timeout is cancelled and the fail view is
            // shown at once instead of after 8 seconds.
            if(!isFind){
                handler.removeMessages(LOCK_OPEN_TIME_OUT);
                handler.sendEmptyMessage(LOCK_OPEN_FAIL);
            }
        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed(int result) {
            // A connection failure ends the run immediately with the fail view.
            handler.removeMessages(LOCK_OPEN_TIME_OUT);
            handler.sendEmptyMessage(LOCK_OPEN_FAIL);
        }

        @Override
        public void onServiceFound() {
        }

        @Override
        public void onServiceNoFound(int result, int status) {
            // A missing service also ends the run immediately with the fail view.
            handler.removeMessages(LOCK_OPEN_TIME_OUT);
            handler.sendEmptyMessage(LOCK_OPEN_FAIL);
        }

        @Override
        public void onReadVerInfo(int result, String HWVersion, String SWVersion, int devType) {

        }

        @Override
        public void onReadVerInfoFailed(int result) {

        }

        @Override
        public void onReadDeviceConfig(int fastAdvRssi, int fastAdvTime, int slowAdvTime, int advInterval, int regTimeOut, int powerOnModel) {

        }

        @Override
        public void onReadDeviceConfigFailed(int result) {

        }

        @Override
        public void onSetDeviceConfigSuccess() {

        }

        @Override
        public void onSetDeviceConfigFailed(int result) {

        }

        @Override
        public void onModifyDevicePwdSuccess() {

        }

        @Override
        public void onModifyDevicePwdFailed(int result) {

        }

        @Override
        public void onOpenCloseDeviceSuccess(String mac) {
            // Success counts only when the reported value equals the id of the device chosen in
            // onFindLock; otherwise the timeout stays pending.
            if(!TextUtils.isEmpty(mac)&&mac.equals(currentDevice.getDeviceId())){
                handler.removeMessages(LOCK_OPEN_TIME_OUT);
                handler.sendEmptyMessage(LOCK_OPEN_SUCCESS);
            }
        }

        @Override
        public void onOpenCloseDeviceFailed(String mac,int result) {
            // Any unlock failure cancels the timeout and shows the fail view.
            handler.removeMessages(LOCK_OPEN_TIME_OUT);
            handler.sendEmptyMessage(LOCK_OPEN_FAIL);
        }
    };

    /**
     * Holds the four lock icons; each state shows exactly one of them, and the loading state also
     * spins its icon.
     */
    class ViewHolder{
        View normal=null;
        View loadView=null;
        View loadFailView=null;
        View loadSuccessView=null;
        private ObjectAnimator circleAnim=null;
        public ViewHolder(View view){
            initView(view);
        }

        public void initView( View view) {
            normal=view.findViewById(R.id.iv_open_normal);
            loadView=view.findViewById(R.id.iv_open_load);
            loadFailView=view.findViewById(R.id.iv_open_load_fail);
            loadSuccessView=view.findViewById(R.id.iv_open_success);
            reset();
        }

        public void reset() {
            // reset is also used from the idle state, so it ends a running spinner only when one
            // exists.
            if (circleAnim != null) {
                endAnim();
            }
            setVisible(normal, View.VISIBLE);
            setVisible(loadView, View.GONE);
            setVisible(loadFailView, View.GONE);
            setVisible(loadSuccessView, View.GONE);
        }

        public void load() {
            MyLog.e("执行开锁");
            setVisible(normal, View.GONE);
            setVisible(loadView, View.VISIBLE);
            setVisible(loadFailView, View.GONE);
            setVisible(loadSuccessView, View.GONE);
            startAnim(loadView);
        }

        public void fail() {
            endAnim();
            setVisible(normal, View.GONE);
            setVisible(loadView, View.GONE);
            setVisible(loadFailView, View.VISIBLE);
            setVisible(loadSuccessView, View.GONE);
        }

        public void success() {
            endAnim();
            setVisible(normal, View.GONE);
            setVisible(loadView, View.GONE);
            setVisible(loadFailView, View.GONE);
            setVisible(loadSuccessView, View.VISIBLE);
        }

        public void setVisible(View view, int visible) {
            if (view != null) //判空
                view.setVisibility(visible);
        }

        private void startAnim(View view) {
            MyLog.e("执行开锁动画");
            // Rotates from 0 to 360 degrees in 500 ms, repeating forever at constant speed, so the
            // icon turns twice per second until endAnim.
            circleAnim = ObjectAnimator.ofFloat(view, "Rotation", 0f, 360f); //旋转的方向
            circleAnim.setDuration(500);//动画0.5秒
            circleAnim.setRepeatCount(ObjectAnimator.INFINITE);
            circleAnim.setInterpolator(new LinearInterpolator());
            circleAnim.start();
        }

        private void endAnim(){
            if(circleAnim!=null){
                // end() jumps the animation to its final value; nulling the field lets reset and
                // endAnim tell that no spinner is running.
                circleAnim.end();
                circleAnim=null;
            }
        }

    }

    private void onFindLock(LEDevice leDevice, String pw){
        if(leDevice!=null){
            MyLog.e("结束扫描");
            currentDevice=leDevice;
            // The callback is cleared while the scan stops and set again before the unlock, so
            // listener receives the unlock step's events.
            model.setCallback(null);
            model.doStopScanBleDevice();

            MyLog.e("开始开锁");
            model.setCallback(listener);
            model.doUnLockDevice(currentDevice,pw);
        }
    }
    private List<TNPDoorGuardKeyListOutput> cacheList=new ArrayList<>();
    private Map<String,TNPDoorGuardKeyListOutput> hasKeyList=null;
    private CompositeSubscription mSubscription=null;
    /**
     * Fills cacheList from the server when online and from the saved list when offline or when the
     * request fails, then calls startOpenLock.
     */
    private void getAllKeys(){
        if(mSubscription==null){
            mSubscription=new CompositeSubscription();
        }
        String userId= SharedPreferencesUtil.getInstance().getUserId();
        if(!NetWorkUtils.isNetworkAvailable(getActivity())){
            //从缓存中加载
            cacheList.addAll(DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList());
            startOpenLock();
        }else {
            // Online with an empty user id, no request is made and startOpenLock is not called, so
            // only the 8-second timeout ends the run.
            if (!TextUtils.isEmpty(userId)) {
                TNPDoorGuardCommonInput commonInput = new TNPDoorGuardCommonInput();
                commonInput.setUserId(userId);
                // The request runs on the io scheduler and delivers on the main thread, where
                // cacheList, the handler and the holder are used.
                Subscription subscription = DoorGuardUserModel.getInstance().getAllKeyList(commonInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<TNPDoorGuardKeyListOutput>>() {
                            @Override
                            public void onCompleted() {
                                MyLog.e("获取到钥匙列表 onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                MyLog.e("获取到钥匙列表 onError");
                                // A failed request falls back to the key list saved by an earlier
                                // success.
                                cacheList.clear();
                                //从缓存中加载
                                cacheList.addAll(DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList());
                                startOpenLock();
                            }

                            @Override
                            public void onNext(List<TNPDoorGuardKeyListOutput> tnpDoorGuardKeyListOutputs) {
                                MyLog.e("获取到钥匙列表 onNext");
                                // The fresh list is saved so that later offline runs and failed
                                // requests can use it.
                                DoorGuardSharedPreferencesUtil.getInstance().putBeaconKeyList(tnpDoorGuardKeyListOutputs);
                                cacheList.clear();
                                cacheList.addAll(tnpDoorGuardKeyListOutputs);
                                startOpenLock();
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    private void startOpenLock() {
        MyLog.e("开始解锁");
        // An empty key list fails at once instead of scanning.
        if(cacheList!=null&&cacheList.size()>0) {
            if(hasKeyList==null){
                hasKeyList=new HashMap<>();
            }else hasKeyList.clear();
            // Keyed by device id; with duplicate ids the last entry wins.
            for(TNPDoorGuardKeyListOutput keyListOutput:cacheList){
                hasKeyList.put(keyListOutput.getDeviceId(),keyListOutput);
            }
            if(model==null){
                model=new DoorGuardOpenLockModel2();
            }
            isFind=false;
            holder.load();
            model.setCallback(listener);
            // Scans for 3000 ms; onScanEnd reports failure if no key matched by then.
            model.doScanBleDevice(3000);
        }else {
            if(hasKeyList!=null)hasKeyList.clear();
            handler.removeMessages(LOCK_OPEN_TIME_OUT);
            handler.sendEmptyMessage(LOCK_OPEN_FAIL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing drops any pending key request; the field is nulled because an unsubscribed
        // CompositeSubscription unsubscribes whatever is added later, so getAllKeys builds a new
        // one.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription=null;
        }
    }

}
