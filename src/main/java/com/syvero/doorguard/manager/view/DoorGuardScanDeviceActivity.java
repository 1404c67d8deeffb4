/*
 * Runs the add-device scan. It first makes sure Bluetooth and location permissions and services
 * are ready, then shows a loading dialog and asks the presenter to scan. Every attempt goes
 * through checkBLEPermission, which runs on create, from the rescan header button, after location
 * permission is granted, and after returning from the GPS or Bluetooth settings with the service
 * turned on. The presenter is built in onCreate and reads the community and administrator values
 * that initDataFromFront copied from the intent through the View getters.
 */
package com.syvero.doorguard.manager.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.BleUtil;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardScanDeviceContract;
import com.syvero.doorguard.manager.presenter.DoorGuardScanDevicePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;

import java.util.List;

/**
 * 扫描 门锁
 */
public class DoorGuardScanDeviceActivity extends BaseTitleActivity implements DoorGuardScanDeviceContract.View {

    private DoorGuardScanDeviceContract.Presenter mPresenter;
    private String communityId;
    private String communityFeedId;
    private String communityName;
    private String administratorId;
    private String attendance;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.dg_comm_add_device);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.dg_rescan_device_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rescan button repeats the full permission and service check instead of
                // scanning directly.
                checkBLEPermission();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityFeedId = intent.getStringExtra("community_feed_id");
        communityName = intent.getStringExtra("community_name");
        administratorId = intent.getStringExtra("administrator_id");
        attendance = intent.getStringExtra("administrator_is_attendance");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, so setPresenter has nothing to do. checkBLEPermission
        // runs after setView, so that startScan can use mPresenter.
        mPresenter = new DoorGuardScanDevicePresenter();
        mPresenter.setView(this);
        MyLog.setTAG("扫描门锁");
        checkBLEPermission();
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_door_guard_scan_device, null);
    }

    /**
     * 检测蓝牙权限
     */
    public void checkBLEPermission() {
        // Results come back through the callback: checkPermission when runtime permissions need
        // checking, checkFail with a message to show, and checkOk when scanning can start.
        BleUtil.getInstance().checkBlePermission(this, null, false, new BleUtil.BleCheckCallback() {
            @Override
            public void checkPermission(String... permissions) {
                // If the permissions are already held, the scan starts at once. Otherwise the
                // request result arrives through onPermissionGranted or onPermissionDenied.
                if (hasPermission(permissions)) {
                    MyLog.e("已授权，无需再授权");
                    startScan();
                } else {
                    MyLog.e("未授权，需再授权");
                    requestPermissions(permissions);
                }
            }

            @Override
            public void checkFail(String failMsg) {
                ToastUtil.showTextViewPrompt(failMsg);
            }

            @Override
            public void checkOk() {
                startScan();
            }
        });
    }


    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // Only a grant that includes coarse location restarts the check, and the loop returns
        // after the first match, so the check runs once.
        for (String s : grantedPermissions) {
            if (s.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                MyLog.e("onPermissionGranted() 获取到定位权限");
                checkBLEPermission();

                return;
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // When coarse location is denied, the GPS permission prompt is shown and no scan starts.
        for (String s : deniedPermissions) {
            if (s.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                MyLog.e("开锁页 fragment onPermissionDenied() 未获取到定位权限");
                ToastUtil.showTextViewPrompt(R.string.dg_gps_permission_alert);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The one-key helper is paused and resumed together with this screen.
        DgOneKeyUtil.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DgOneKeyUtil.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Each scan shows a loading dialog and submits an operation log entry before the presenter
        // starts scanning.
        showLoadingDialog(true, getResources().getString(R.string.dg_device_scanning));
        TNLLogger.OptInfoSubmit(getApplicationContext(),
                "", "1", "YMJ0003", "", "", "4");
        mPresenter.startScan();


    }


    @Override
    public void setPresenter(DoorGuardScanDeviceContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getCommunityFeedId() {
        return communityFeedId;
    }

    @Override
    public String getCommunityName() {
        return communityName;
    }

    @Override
    public String getAdministratorId() {
        return administratorId;
    }

    @Override
    public String getAttendance() {
        return attendance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the GPS request (1013) or the Bluetooth request (1012), the check runs
        // again if the service is now on; if it is still off, a prompt is shown. The result code
        // is not read for these two requests.
        if (requestCode == 1013) {//开启GPS
            if (BleUtil.getInstance().checkGPSEnabled(this)) {
                checkBLEPermission();
            } else {
                ToastUtil.showTextViewPrompt(R.string.dg_gps_func_alert);
            }
        } else if (requestCode == 1012) {//开启蓝牙
            if (BleUtil.getInstance().checkBleEnabled(this)) {
                checkBLEPermission();
            } else {
                ToastUtil.showTextViewPrompt(R.string.dg_ble_switch_alert);
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            // A RESULT_OK from request 301 closes this screen.
            finish();
        }
    }
}
