/*
 * Runs a lock's first-time setup as a chain of Bluetooth callbacks. setView creates the model,
 * initDevice stores the device and registers the listener, and connect reads the device config
 * with a fixed password. A config read leads to a config write, and a successful write leads to
 * getDevicePwd, which sends the device details to the server. The admin password in the server's
 * reply is then written to the device, and success finishes the activity. Each failing step closes
 * the loading dialog and shows a toast for that step.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.manager.contract.DoorGuardInitDeviceContract;
import com.syvero.doorguard.manager.model.DoorGuardInitDeviceModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 初始化设备
 */
public class DoorGuardInitDevicePresenter implements DoorGuardInitDeviceContract.Presenter {
    private DoorGuardInitDeviceContract.View mView;
    private DoorGuardInitDeviceContract.Model model;
    /**
     * The device being set up; initDevice sets it, every later step uses it, and disConnect clears
     * it.
     */
    private LEDevice needInitDevice;
    /**
     * Null after onDestroyPresenter, which onSetDeviceConfigSuccess checks so that no server
     * request starts after teardown.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    private DgOneKeyListener oneKeyListener = new DgOneKeyListener() {
        @Override
        public void onScanDevice(LEDevice le_device, int rssi) {

        }

        @Override
        public void onScanEnd(int state) {

        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed(int state) {
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_05);
        }

        @Override
        public void onServiceFound() {

        }

        @Override
        public void onServiceNoFound(int f_result, int s_result) {
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_06);
        }

        @Override
        public void onReadVerInfo(int result, String hw_str, String sw_str, int vcnflag) {

        }

        @Override
        public void onReadVerInfoFailed(int err_code) {

        }

        @Override
        public void onReadDeviceConfig(int opdsw, int oprssi, int advint, int txpower, int delayon, int sfunc) {
            MyLog.e("+++++++++读取设备配置成功，开始修改配置！");
            // Writes back the oprssi, advint and txpower values just read, sets the last argument
            // to 400, and ignores opdsw, delayon and sfunc.
            model.setDeviceConfig(needInitDevice, "12345678", oprssi, advint, txpower, 400);
        }

        @Override
        public void onReadDeviceConfigFailed(int err_code) {
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_01);
            MyLog.e("---------读取设备配置失败！");
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
        }

        @Override
        public void onSetDeviceConfigSuccess() {
            MyLog.e("+++++++++配置设备成功，开始获取新密码！");
            if (mView != null && mSubscription != null) {
                // Only continues while the presenter is still alive; after teardown the chain just
                // stops.
                getDevicePwd();
            }
        }

        @Override
        public void onSetDeviceConfigFailed(int err_code) {
            MyLog.e("---------配置设备失败！");
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_02);
        }

        @Override
        public void onModifyDevicePwdSuccess() {
            MyLog.e("+++++++++修改密码成功！");
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_success);
            if (mView != null) {
                mView.dismissLoadingDialog();
                // End of the chain: the device now holds the password from the server, so the
                // screen closes.
                mView.finishActivity();
            }
        }

        @Override
        public void onModifyDevicePwdFailed(int err_code) {
            MyLog.e("---------修改密码失败！");
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_04);
        }

        @Override
        public void onOpenCloseDeviceSuccess(String op_ap) {

        }

        @Override
        public void onOpenCloseDeviceFailed(String op_ap, int err_code) {

        }
    };


    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardInitDeviceContract.View view) {
        mView = view;
        // The model needs the view's context, so setView must run before initDevice or connect.
        model = new DoorGuardInitDeviceModel(mView.getContext());
    }

    @Override
    public void initDevice(LEDevice device) {
        MyLog.e("接收要初始化设备");
        needInitDevice = device;
        // The listener is registered here, so initDevice must come before connect or no step
        // callbacks arrive.
        model.setCallback(oneKeyListener);
    }

    @Override
    public void getLocation() {
        // Casts the view to Activity, so this only works when the view is an Activity.
        DGCommonProvider.openLocation((Activity) mView, 2, 2);
    }

    @Override
    public void getDevicePwd() {
        MyLog.e(" 提交配置信息，获取新密码");
        TNPBeaconInitDeviceInput input = new TNPBeaconInitDeviceInput();
        input.setFeedId(mView.getCommunityFeedId());
        input.setLockClassType(mView.getDeviceType() + "");
        input.setBizTitle(mView.getDeviceName());
        input.setAdministratorId(mView.getAdminId());
        input.setCommunityId(mView.getCommunityId());
        // The attendance type is sent only when the attendance text is non-empty and not 0, e.g.
        // "0" leaves it out and "1" sends it.
        if (!TextUtils.isEmpty(mView.getAttendance()) && Integer.valueOf(mView.getAttendance()) != 0) {
            input.setAttendType(mView.getAttendanceType());
        }
        input.setLongitude(mView.getLongitude());
        input.setLatitude(mView.getLatitude());
        // The device id is read as hex and sent in decimal, e.g. "1A" becomes "26".
        String deviceId = Long.toString(Long.parseLong(needInitDevice.getDeviceId(), 16));
        input.setDeviceId(deviceId);
        input.setBizTypeId("05");

        Subscription subscription = model.getOriginPwd(input)
                .subscribe(new Observer<TNPBeaconInitDeviceResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        RxError rxError = (RxError) e;
                        // Error code 57 shows the already-initialised prompt; any other code shows
                        // the generic failure toast and logs the code.
                        if (rxError.errorCode == 57) {
                            ToastUtil.showTextViewPrompt(R.string.dg_device_inited);
                        } else {
                            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed);
                            MyLog.e("设备初始化失败[03] error code =" + rxError.errorCode);
                        }
                    }

                    @Override
                    public void onNext(TNPBeaconInitDeviceResult data) {
                        // A null result ends the chain here without writing anything to the
                        // device.
                        if (data != null) {
                            setDeviceInfo(data);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 链接
     */
    @Override
    public void connect() {
        MyLog.e("连接设备初始化");
        model.readDeviceConfig(needInitDevice, "12345678");
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnect() {
        // Removing the callback stops the chain; connect must not be called again until initDevice
        // sets a new device.
        model.removeCallback();
        needInitDevice = null;
    }

    private void setDeviceInfo(TNPBeaconInitDeviceResult data) {
        MyLog.e("------------写入后台传入密码配置");
        // Uses the fixed password as the current credential and sets the server's admin password;
        // the outcome arrives in onModifyDevicePwdSuccess or onModifyDevicePwdFailed.
        model.changeDevicePwd(needInitDevice, "12345678", data.getDeviceAdminPWD());
    }
}
