/*
 * Declares the Model, Presenter and View roles for reporting a lock fault. The Presenter picks a
 * feed card and a device through Model calls that take an Activity. It then loads fault reasons as
 * an Observable list, tells the View through onLoadFaultData and shows them through a fault
 * adapter. Finally it submits a DgLockRepairReportInput and hands the DgRequestHoldStateOutput
 * result to onSubmit. The chosen fault is kept as a list position: onSelectData sets it and
 * getSelectFault reads it back.
 */
package com.syvero.doorguard.user.contract;

import android.app.Activity;

import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.adapter.DgLockRepairReportFaultAdapter;
import com.syvero.doorguard.user.bean.DgLockRepairFaultOutput;
import com.syvero.doorguard.user.bean.DgLockRepairReportInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DgLockRepairReportActivityContract {
    /**
     * The two choose methods return nothing, while the fault lookup and the submit return
     * Observables.
     */
    interface Model {
        /**
         * 根据公司、小区、地址获取Feed信息
         *
         * @param activity
         */
        void doChooseFeedCard(Activity activity, String cityId);


        /**
         * 选择对应的设备
         *
         * @param activity
         */
        void doChooseDevice(Activity activity, TNPDoorGuardKeyListOutput doorGuardKeyListOutput);

        /**
         * 获取门磁故障原因
         *
         * @param dgCommonInput
         * @return
         */
        Observable<List<DgLockRepairFaultOutput>> doGetFaultData(TNPDoorGuardCommonInput dgCommonInput);

        /**
         * 提交申请
         *
         * @param reportInfo
         * @return
         */
        Observable<DgRequestHoldStateOutput> doSubmit(DgLockRepairReportInput reportInfo);
    }

    /**
     * Extends IBasePresenter without a type argument, so its view type is not bound to this
     * contract's View.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 选择对应的Feed
         */
        void chooseFeedCard();


        /**
         * 选择对应的设备
         */
        void chooseDevice();


        /**
         * 获取故障原因select数据
         */
        void getFaultData();

        /**
         * 选择故障原因
         */
        void onSelectData(int position);

        /**
         * 获取选择的故障原因
         *
         * @return
         */
        int getSelectFault();

        /**
         * 提交
         */
        void submit();
    }

    /**
     * getLockInfo returns the type that Model.doChooseDevice takes, and getReportInfo returns the
     * type that doSubmit takes.
     */
    interface View extends IBaseExtraView {

        void initView(android.view.View legoView);

        /**
         * 获得feed id
         *
         * @return
         */
        String getFeedId();

        /**
         * 获得用户id
         *
         * @return
         */
        String getUserId_2();

        /**
         * 获得上报类型数据
         *
         * @return
         */
        DgLockRepairReportInput getReportInfo();

        /**
         * 获得对应的锁信息
         *
         * @return
         */
        TNPDoorGuardKeyListOutput getLockInfo();

        /**
         * 获取门磁故障原因成功
         *
         */
        void onLoadFaultData();


        void setAdapter(DgLockRepairReportFaultAdapter adapter);

        /**
         * 申请结果
         */
        void onSubmit(DgRequestHoldStateOutput holdStateOutput);
    }
}
