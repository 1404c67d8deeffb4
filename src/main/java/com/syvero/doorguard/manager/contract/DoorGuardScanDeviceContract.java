/*
 * Defines three roles for scanning nearby Bluetooth lock devices: a view that supplies
 * administrator and community identifiers, a presenter that starts and stops the scan, and a model
 * that drives the scan and the follow-up checks on each found LEDevice. The identifiers the view
 * returns are the same kinds of values that findNeedInitDevice takes as arguments.
 */
package com.syvero.doorguard.manager.contract;

import android.app.Activity;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardScanDeviceContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 获取administrator feedId
         *
         * @return
         */
        String getAdministratorId();

        /**
         * 获取administrator attendance
         *
         * @return
         */
        String getAttendance();

        /**
         * 获取社区feedId
         *
         * @return
         */
        String getCommunityFeedId();

        /**
         * 获取社区ID
         * @return
         */
        String getCommunityId();

        /**
         * 获取社区名
         *
         * @return
         */
        String getCommunityName();
    }

    /**
     * This is the untyped IBasePresenter again, so the view has to arrive through setView.
     */
    interface Presenter extends IBasePresenter {

        void setView(View view);

        /**
         * 开始扫描设备
         */
        void startScan();

        /**
         * 停止扫描设备
         */
        void stopScan();

    }

    /**
     * Every model method returns void, so results can come back only through the listener
     * registered by setCallback.
     */
    interface Model {

        /**
         * Registers the listener that the model reports to; removeCallback is its counterpart.
         */
        void setCallback(DgOneKeyListener callback);

        void removeCallback();

        /**
         * 开始扫描蓝牙设备
         */
        void scanDevice(int timeout);

        /**
         * 查询当前设备是否需要初始化
         *
         * @param activity
         */
        void findNeedInitDevice(Activity activity, LEDevice device, String
                administratorId, String attendance, String communityName,
                                String communityFeedId, String communityId, int deviceType);


        void readVerInfo(LEDevice leDevice);


    }


}
