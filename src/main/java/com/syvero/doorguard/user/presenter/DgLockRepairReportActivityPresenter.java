/*
 * Drives the lock repair report screen. It loads the fault types into a list shared with the
 * adapter, records which fault the user taps, and submits a report built from the view's input
 * plus the chosen fault's code and message. Choosing a card or a device is delegated to the model,
 * with the view's context cast to an Activity. The expected order is getFaultData, then
 * onSelectData, then submit, and submit sends nothing until a fault has been selected.
 * onDestroyPresenter drops the view and cancels pending requests.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.adapter.DgLockRepairReportFaultAdapter;
import com.syvero.doorguard.user.bean.DgLockRepairFaultOutput;
import com.syvero.doorguard.user.bean.DgLockRepairReportInput;
import com.syvero.doorguard.user.contract.DgLockRepairReportActivityContract;
import com.syvero.doorguard.user.model.DgLockRepairReportActivityModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DgLockRepairReportActivityPresenter implements DgLockRepairReportActivityContract.Presenter {

    private DgLockRepairReportActivityContract.View mView = null;
    private DgLockRepairReportActivityContract.Model model = null;
    private CompositeSubscription mSubscription = null;

    /**
     * Fault list shared with the adapter and refilled in place by getFaultData.
     */
    private List<DgLockRepairFaultOutput> mFaultData = null;

    /**
     * Index into mFaultData of the chosen fault; -1 means none has been chosen yet, which submit
     * checks before sending.
     */
    private int selectFault = -1;

    public DgLockRepairReportActivityPresenter(DgLockRepairReportActivityContract.View view) {
        this.mView = view;
        model = new DgLockRepairReportActivityModel();
        mFaultData = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        mView.setAdapter(new DgLockRepairReportFaultAdapter(mView.getContext(), mFaultData));
    }

    @Override
    public void chooseFeedCard() {
        // The view's context has to be an Activity for this cast; chooseDevice relies on the same
        // cast.
        model.doChooseFeedCard((Activity) mView.getContext(),mView.getFeedId());
    }

    @Override
    public void chooseDevice() {
        model.doChooseDevice((Activity) mView.getContext(),mView.getLockInfo());
    }

    @Override
    public void getFaultData() {
        if(mView != null){
            mView.showLoadingDialog(true);
            TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
            // The fault-list request carries only the user id taken from getUserId_2.
            input.setUserId(mView.getUserId_2());
            Subscription subscribe = model.doGetFaultData(input)
                    .subscribe(new Observer<List<DgLockRepairFaultOutput>>() {
                        @Override
                        public void onCompleted() {
                            if(mView == null)
                                return;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                mView.dismissLoadingDialog();
                                if(e instanceof RxError)
                                    showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_load_report_device_fault_error);
                            }
                        }

                        @Override
                        public void onNext(List<DgLockRepairFaultOutput> data) {
                            // Clearing and then adding keeps the same list object the adapter
                            // holds, so onLoadFaultData only has to refresh.
                            if(mView != null){
                                if(mFaultData != null)
                                    mFaultData.clear();
                                mFaultData.addAll(data);
                                mView.dismissLoadingDialog();
                                mView.onLoadFaultData();
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    @Override
    public int getSelectFault() {
        return selectFault;
    }

    @Override
    public void onSelectData(int position) {
        // The index is stored first; the selection flags below change only when faults have been
        // loaded.
        selectFault = position;
        if(mFaultData != null&&mFaultData.size()>0){
            // Single selection: every flag is cleared and only the tapped row is marked, so
            // tapping row 2 after row 0 leaves just row 2 selected.
            for(DgLockRepairFaultOutput output:mFaultData){
                output.setSelect(false);
            }
            mFaultData.get(position).setSelect(true);
            mView.onLoadFaultData();
        }
    }

    @Override
    public void submit() {
        if(mView != null){
            mView.showLoadingDialog(true);
            // With no fault selected, no request is sent.
            if(selectFault != -1){
                DgLockRepairReportInput input = mView.getReportInfo();
                if(input != null){
                    // Code and message come from the fault picked in onSelectData, so the report's
                    // fault code and description match the highlighted row.
                    input.setFaultCode(mFaultData.get(selectFault).getCode());
                    input.setDescription(mFaultData.get(selectFault).getMsg());
                    Subscription subscribe = model.doSubmit(input)
                            .subscribe(new Observer<DgRequestHoldStateOutput>() {
                                @Override
                                public void onCompleted() {
                                    if(mView == null)
                                        return;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(mView != null){
                                        mView.dismissLoadingDialog();
                                        if(e instanceof RxError)
                                            showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_load_report_device_error);
                                    }
                                }

                                @Override
                                public void onNext(DgRequestHoldStateOutput data) {
                                    if(mView != null){
                                        mView.dismissLoadingDialog();
                                        // The server result is passed to the view unchanged.
                                        mView.onSubmit(data);
                                    }
                                }
                            });
                    mSubscription.add(subscribe);
                }
            }
        }
    }

    /**
     * errorcode -1 is treated as a network failure: the screen-specific message RID is joined to
     * the check-network text with a comma. Any other code shows one fixed repair-report error
     * message instead of RID.
     */
    protected void showErrorOrNetError(Context context, int errorcode, int RID) {
        if (errorcode == -1) {
            String errorString = context.getResources().getString(RID) + "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(errorString);
        } else {
            ToastUtil.showTextViewPrompt(R.string.toast_dg_repair_report_device_error);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null)
            mView = null;
        // Cancels pending fault-list and submit requests and then releases the composite.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
