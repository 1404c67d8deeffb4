/*
 * Loads the repair records of one lock in pages of 20 into a list that the adapter also uses. The
 * first page also gives the device title and community id, and doDisposeRepair passes these on
 * when it opens the disposal screen under request code 601. If a first-page load with status 0
 * returns no records, the view is told through onDisposed. All callbacks check mView, so results
 * that arrive after teardown are dropped.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.adapter.DgRepairDetailListAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailListBean;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailResult;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDetailActivityContract;
import com.syvero.doorguard.manager.model.DgRepairDeviceDetailModel;
import com.syvero.doorguard.manager.view.DgRepairDeviceDetailActivity;
import com.syvero.doorguard.manager.view.DgRepairDeviceDisposeActivity;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.toon.common.exception.RxError;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：设备报修详情信息
 */
public class DgRepairDeviceDetailPresenter extends DgBasePresenter<DgRepairDeviceDetailModel, DgRepairDeviceDetailActivityContract.View> implements DgRepairDeviceDetailActivityContract.Presenter {

    /**
     * The adapter is built on this list, so it is only cleared and refilled in place.
     */
    private List<DgRepairDeviceDetailListBean> mData = null;
    //报修设备楼栋地址
    private String deviceTitle;
    //所属园区id
    private String communityId = null;

    /**
     * The view must be a DgRepairDeviceDetailActivity, because the cast that sets the adapter
     * fails for any other view type.
     */
    public DgRepairDeviceDetailPresenter(DgRepairDeviceDetailActivityContract.View mView) {
        super(new DgRepairDeviceDetailModel(), mView);
        mData = new ArrayList<>();
        ((DgRepairDeviceDetailActivity)mView).setAdapter(new DgRepairDetailListAdapter(mView.getContext(), mData));
    }

    @Override
    public void loadData() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            // Without a lock id no request is sent, and the dialog opened just above is closed.
            if (mView.getLockId() == null) {
                mView.dismissLoadingDialog();
                return;
            }
            DgRepairDeviceDetailInput input = new DgRepairDeviceDetailInput();
            input.setUserId(mView.getUserId_2());
            input.setLockId(mView.getLockId());
            input.setRepairStatus(mView.getRepairStatus());
            input.setEndTime(mView.getSendTime());
            input.setLimit(String.valueOf(20));
            // Offset is mData.size() only when loading more; otherwise the list is reloaded from
            // the start, as onNext clears it in that case.
            input.setOffset(String.valueOf(mView.isLoadMore() ? mData.size() : 0));
            // For status 1 the request also needs a repair id. If that id is null, the method
            // returns without sending anything.
            if (mView.getRepairStatus() == 1) {
                if (mView.getRepairId() == null) {
                    return;
                }
                input.setRepairId(mView.getRepairId());
            }

            Subscription subscription = model.doGetRepairDeviceDetails(input).
                    subscribe(new Subscriber<DgRepairDeviceDetailResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    // The error text is chosen by status: 0 uses the
                                    // not-yet-handled message, and any other status uses the
                                    // handled message.
                                    int i = mView.getRepairStatus() == 0 ?
                                            R.string.str_dg_repair_history_no_dispose_detail_error :
                                            R.string.str_dg_repair_history_disposed_detail_error;
                                    showErrorOrNetError(mView.getContext(),
                                            ((RxError) e).errorCode, i);
                                }
                                // Any error, including one that is not an RxError and shows no
                                // toast, ends the load with onLoadSuccess(false).
                                mView.onLoadSuccess(false);
                            }
                        }

                        @Override
                        public void onNext(DgRepairDeviceDetailResult dgRepairDeviceDetailResult) {
                            if (mView != null){

                                mView.dismissLoadingDialog();
                                if (!mView.isLoadMore()) {
                                    mData.clear();
                                }
                                if (dgRepairDeviceDetailResult != null) {
                                    // This case applies only to a first-page load with status 0. A
                                    // null or empty record list then leaves mData empty and calls
                                    // onDisposed instead of onLoadInfo.
                                    if (!mView.isLoadMore() && mView.getRepairStatus() == 0
                                            && (dgRepairDeviceDetailResult.getReqairInfoList() == null ||
                                            dgRepairDeviceDetailResult.
                                                    getReqairInfoList().
                                                    size() == 0)) {
                                            mView.onDisposed();
                                        } else {
                                            if (!mView.isLoadMore()) {
                                                // The title and community id are only taken from a
                                                // first-page load. Load-more pages keep the values
                                                // from that first page.
                                                deviceTitle = dgRepairDeviceDetailResult.getTitle();
                                                communityId = String.valueOf(dgRepairDeviceDetailResult.getCommunityId());
                                                mView.onLoadInfo(deviceTitle);
                                            }
                                            // Reached also for status 1 or load-more with a null
                                            // list, where nothing is added.
                                            if (dgRepairDeviceDetailResult.getReqairInfoList() != null) {
                                                mData.addAll(dgRepairDeviceDetailResult.getReqairInfoList());
                                            }
                                        }
                                }
                                // A successful call reports success even when the result was null
                                // or onDisposed was called.
                                mView.onLoadSuccess(true);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public boolean isEmptyData() {

        // True when the list is missing or has no rows. This can happen after an onDisposed first
        // load.
        return mData == null || mData.size() == 0;
    }

    @Override
    public void doDisposeRepair() {
        //进入处理人员报修界面
        DgToRepairDeviceDisposeInput input = new DgToRepairDeviceDisposeInput();
        // deviceTitle and communityId stay null until a first-page load has succeeded, so the
        // disposal screen gets nulls if this runs earlier.
        input.setUserId(mView.getUserId_2());
        input.setLockId(mView.getLockId());
        input.setFirstApplyTime(mView.getSendTime());
        input.setRepairDeviceTitle(deviceTitle);
        input.setCommunityId(communityId);
        input.setTargetClass(DgRepairDeviceDisposeActivity.class);
        input.setRequestCode(601);
        OpenDoorGuardUserAssist.getInstance().jumpActivity((Activity) mView.getContext(), input);
    }
}
