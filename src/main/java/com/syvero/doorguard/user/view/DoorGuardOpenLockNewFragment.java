/*
 * Drives the door-unlock screen: a LockView supplies the UI and reports user actions through
 * OnBleOpenLockListener, and the fragment sends each one through a Bluetooth permission check
 * before asking the presenter to scan or to open the lock. The LockView's current state picks the
 * branch: state 5 leads to a scan, state 1 to an open attempt. Any permission, GPS, Bluetooth or
 * quota failure sends the view back to its matching fail display via updateLockView. Permission
 * results and returns from system settings re-enter checkBLEPermission, and a broadcast receiver
 * records whether a home-screen shortcut was created.
 */
package com.syvero.doorguard.user.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseFragment;
import com.syvero.doorguard.common.BleUtil;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.presenter.DoorGuardOpenLockNewPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

public class DoorGuardOpenLockNewFragment extends DgBaseFragment<DoorGuardOpenLockNewPresenter> implements DoorGuardOpenLockNewFragmentContractor.View {
    private LockView lockView;
    /**
     * Set on the LockView in processData; every scan or unlock request goes through
     * checkBLEPermission rather than straight to the presenter.
     */
    private LockView.OnBleOpenLockListener listener = new LockView.OnBleOpenLockListener() {

        @Override
        public void onScan() {
            checkBLEPermission();
        }

        @Override
        public void onUnLock() {
            //只在页面可见时开锁
            if (isVisible) {
                checkBLEPermission();
            }
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onShortCutCreate() {
            // From API 23 the shortcut permission is requested at runtime, and createShortCut runs
            // later from onPermissionGranted; older versions create the shortcut at once.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
            } else {
                createShortCut();
            }
        }

        @Override
        public void onReportDevice() {
            // The presenter receives whatever index the LockView currently marks as the device to
            // report.
            mPresenter.doRepairReport(lockView.getRepairDeviceIndex());
        }
    };

    /**
     * Set in onResume and cleared in onPause; read only by onUnLock.
     */
    private boolean isVisible = false;
    /**
     * Passed to BleUtil's permission check; scanDevice resets it to false once a scan starts.
     */
    private boolean isFirst = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DoorGuardOpenLockNewPresenter(this);
        MyLog.setTAG("开锁页");
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected void processData() {
        // Order matters: the view and its listener must be ready before the final
        // checkBLEPermission, whose success triggers a scan or open based on the view's state.
        lockView.init();
        lockView.initAdapter();
        lockView.setOpenListener(listener);
        lockView.onShortCutCreated();
        mPresenter.getAllKeyList();
        mPresenter.uploadBatchUnLockHistory();
        checkBLEPermission();
    }

    @Override
    protected View setLayout() {
        // The LockView is created here, so processData and every callback depend on setLayout
        // having run first.
        lockView = new LockView(getActivity());
        return lockView.createView();
    }

    @Override
    protected int setTYPE() {
        return 2;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rl_container) {
        Header.Builder builder = new Header.Builder(getActivity(), rl_container);
        return mPresenter.onCreateHeader(builder);
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入界面埋点
        SensorsDataUtils.track("MMessageUnlock");

        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;

        // Because the receiver is unregistered on pause, a shortcut broadcast arriving while the
        // page is hidden is not handled.
        removeShortcutReceiver();
    }

    /**
     * 检查蓝牙相关权限
     */
    public void checkBLEPermission() {
        MyLog.e("fragment checkBLEPermission()");
        // BleUtil reports one of three outcomes: missing permissions, which are requested and
        // answered via onPermissionGranted or onPermissionDenied; a failure message, which is
        // shown before the view is reset; or success, which continues to doSomething.
        BleUtil.getInstance().checkBlePermission(getActivity(), DoorGuardMainActivity.class.getName(), isFirst, new BleUtil.BleCheckCallback() {
            @Override
            public void checkPermission(String... permissions) {
                MyLog.e("未授权，需再授权");
                requestPermissions(permissions);
            }

            @Override
            public void checkFail(String failMsg) {
                ToastUtil.showTextViewPrompt(failMsg);
                updateLockView();
            }

            @Override
            public void checkOk() {
                doSomething();
            }
        });
    }

    /**
     * Any state other than 5 or 1 does nothing, so a check that passes while the view is in
     * another state starts neither a scan nor an open.
     */
    private void doSomething() {
        //5：扫描前状态，1：开锁前状态
        if (lockView.getCurrentLockViewState() == 5) {
            //检查通过！
            scanDevice();
        } else if (lockView.getCurrentLockViewState() == 1) {
            openDevice();
        }
    }

    /**
     * 扫描设备
     */
    private void scanDevice() {
        MyLog.e("获取钥匙列表和扫描设备");
        // Presenter state is reset before the view enters scanning and the scan starts.
        mPresenter.reset();
        lockView.onBleScanBegin();
        mPresenter.startScan();
        isFirst = false;
    }

    /**
     * 连接设备后开锁
     */
    private void openDevice() {
        // On false the view is returned to its unlock-fail display before the quota dialog
        // appears.
        if (mPresenter.preOpenLock()) {
            //校验完再连接
            mPresenter.startOpenLock(lockView.getCurrentLockIndex());
        } else {
            //额度限制
            updateLockView();
            DGCommonProvider.showDialog(getActivity(),
                    getActivity().getResources().getString(R.string.dg_open_lock_limit_info),
                    true);
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        MyLog.e("权限申请授权回调");
        // Only the first recognised permission is handled because each branch breaks; a result
        // holding both shortcut and location acts on whichever comes first.
        for (String permission : permissions) {
            if (permission.equals("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                //授权成功
                createShortCut();
                break;
            } else if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                //定位授权成功
                MyLog.e("onPermissionGranted() 获取到定位权限");
                // Re-running the check lets BleUtil move on to its next requirement or report
                // success.
                checkBLEPermission();
                break;
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        MyLog.e("权限申请决绝回调");
        for (String permission : permissions) {
            if (permission.equals("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                //授权失败
                ToastUtil.showTextViewPrompt(R.string.dg_create_shortcut_failed);
                break;
            } else if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                //定位授权失败
                MyLog.e("开锁页 fragment onPermissionDenied() 未获取到定位权限");
                updateLockView();
                ToastUtil.showTextViewPrompt(R.string.dg_gps_permission_alert);
                break;
            }
        }
    }

    //跳转到系统设置，然后返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.e("请求跳转后返回");
        // 1013 is paired with the GPS check and 1012 with the Bluetooth check; on success the
        // whole permission chain runs again, otherwise a toast appears and the view is reset.
        // Other request codes are ignored.
        if (requestCode == 1013) {
            //定位判断
            if (BleUtil.getInstance().checkGPSEnabled(getActivity())) {
                //已开启
                checkBLEPermission();
            } else {
                //还没有开启
                ToastUtil.showTextViewPrompt(R.string.dg_gps_func_alert);
                updateLockView();
            }
        } else if (requestCode == 1012) {
            //蓝牙判断
            if (BleUtil.getInstance().checkBleEnabled(getActivity())) {
                //已开启
                checkBLEPermission();
            } else {
                //还没有开启
                ToastUtil.showTextViewPrompt(R.string.dg_ble_switch_alert);
                updateLockView();
            }
        }
    }

    /**
     * 状态处理
     */
    private void updateLockView() {
        // Maps the current state to its failure display; for example, a denied location permission
        // while in state 5 calls onBleScanFail. Other states are left unchanged.
        int state = lockView.getCurrentLockViewState();
        if (state == 1) {
            //连接失败
            lockView.onUnLockFail();
        } else if (state == 5) {
            //扫描失败
            lockView.onBleScanFail();
        }
    }

    @Override
    public LockView getLockView() {
        return lockView;
    }

    /**
     * 创建桌面快捷方式
     */
    private void createShortCut() {
        // On API 26 and later, success is not assumed here; the stored status and the toast come
        // from MyReceiver's broadcast instead.
        mPresenter.createShortCut();
        //8.0以下直接视为创建成功
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferencesUtil.getInstance().putDoorGuardShortcutStatus(true);
            ToastUtil.showTextViewPrompt(R.string.dg_create_shortcut_success);
        }
    }

    /**
     * Non-null only while registered; removeShortcutReceiver relies on this.
     */
    private MyReceiver receiver = null;

    @Override
    public void createShortcutReceiver() {
        receiver = new MyReceiver();// 创建BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        // 为BroadcastReceiver指定action
        intentFilter.addAction("com.syswin.action.install_shortcut");
        // Both the success action and the not-enabled action are registered, so either outcome
        // ends the wait.
        intentFilter.addAction("com.syswin.action.install_shortcut_not_enable");
        // 注册BroadcastReceiver
        getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void removeShortcutReceiver() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            // Clearing the field keeps a later onPause or onReceive from unregistering the same
            // receiver again.
            receiver = null;
        }
    }

    /**
     * 获取创建桌面快捷方式成功与失败的广播接收器
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Success stores true and not-enabled stores false as the shortcut status, each with
            // its matching toast.
            if ("com.syswin.action.install_shortcut".equals(action)) {
                SharedPreferencesUtil.getInstance().putDoorGuardShortcutStatus(true);
                ToastUtil.showTextViewPrompt(R.string.dg_create_shortcut_success);
            } else if ("com.syswin.action.install_shortcut_not_enable".equals(action)) {
                SharedPreferencesUtil.getInstance().putDoorGuardShortcutStatus(false);
                ToastUtil.showTextViewPrompt(R.string.dg_create_shortcut_failed);
            }
            // The receiver removes itself after any broadcast it gets, so one outcome is handled
            // per registration.
            removeShortcutReceiver();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view.
        mPresenter.onDestroyPresenter();
    }

}
