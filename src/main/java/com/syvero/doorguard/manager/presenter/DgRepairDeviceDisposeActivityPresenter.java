/*
 * Lets staff pick how a reported device fault is handled and then submit that choice. loadData
 * fills the shared adapter list with the disposal types and marks the one at the view's selected
 * index. onSelectDispose moves the mark when the selection changes. doDisposeRepair sends the code
 * of the selected type together with the lock, community and first-apply time. Each callback
 * checks mView before it touches the view.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.adapter.DgRepairDeviceDisposeTypeAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDisposeActivityContract;
import com.syvero.doorguard.manager.model.DgRepairDeviceDisposeModel;
import com.syvero.doorguard.manager.view.DgRepairDeviceDisposeActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：物业处理界面presenter
 */
public class DgRepairDeviceDisposeActivityPresenter extends DgBasePresenter<DgRepairDeviceDisposeModel, DgRepairDeviceDisposeActivityContract.View>
        implements DgRepairDeviceDisposeActivityContract.Presenter {

    /**
     * The adapter is built on this list, so it is only cleared and refilled in place. Each item's
     * select flag is what the adapter shows as chosen.
     */
    private List<DgRepairDeviceDisposeTypeResult> mData = null;

    public DgRepairDeviceDisposeActivityPresenter(DgRepairDeviceDisposeActivityContract.View mView) {
        super(new DgRepairDeviceDisposeModel(), mView);
        mData = new ArrayList<>();
        ((DgRepairDeviceDisposeActivity)mView).setAdapter(new DgRepairDeviceDisposeTypeAdapter(mView.getContext(), mData));
    }

    @Override
    public void loadData() {
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        // The type list is requested with only the user id.
        input.setUserId(mView.getUserId_2());
        Subscription subscription = model.doGetRepairDeviceDisposeTypeList(input).
                subscribe(new Subscriber<List<DgRepairDeviceDisposeTypeResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                showErrorOrNetError(mView.getContext(),
                                        ((RxError) e).errorCode, R.string.str_dg_repair_disposed_type_error);
                            }
                            mView.onLoadSuccess(false);
                        }
                    }

                    @Override
                    public void onNext(List<DgRepairDeviceDisposeTypeResult> dgRepairDeviceDisposeTypeResults) {
                        if (mView != null){
                            mView.dismissLoadingDialog();
                            // Each load replaces the whole list, so calling it again does not add
                            // duplicates.
                            if (mData.size() > 0){
                                mData.clear();
                            }
                            // The mark is set on the new results before they go into mData. With
                            // index 2 and 5 types, the third type is marked. An index of -1, or
                            // one past the end, marks nothing.
                            if (mView.getDisposeTypeIndex() != -1 && mView.getDisposeTypeIndex() < dgRepairDeviceDisposeTypeResults.size()) {
                                dgRepairDeviceDisposeTypeResults.get(mView.getDisposeTypeIndex()).setSelect(true);
                            }
                            mData.addAll(dgRepairDeviceDisposeTypeResults);
                            mView.onLoadSuccess(true);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void onSelectDispose() {
        if (mData != null && mData.size() > 0){
            // Every flag is cleared first, so at most one type stays marked. An index of -1 leaves
            // none marked.
            for (DgRepairDeviceDisposeTypeResult result : mData){
                result.setSelect(false);
            }
            if (mView.getDisposeTypeIndex() != -1) {
                mData.get(mView.getDisposeTypeIndex()).setSelect(true);
            }
            // onLoadSuccess(true) is also used here to make the view redraw the changed marks.
            mView.onLoadSuccess(true);
        }
    }

    @Override
    public boolean isEmptyData() {

        // Always reports not empty, whatever mData holds.
        return false;
    }

    @Override
    public void doDisposeRepair() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            DgRepairDeviceDisposeInput input = new DgRepairDeviceDisposeInput();
            input.setUserId(mView.getUserId_2());
            input.setLockId(mView.getLockId());
            input.setCommunityId(mView.getCommunityId());
            // The view's disposal type index must point into mData when this runs. An index of -1
            // fails here.
            input.setDisposeCode(mData.get(mView.getDisposeTypeIndex()).getCode());
            input.setFirstApplyTime(mView.getFirstApplyTime());
            Subscription subscription = model.doRepairDispose(input).
                    subscribe(new Subscriber<DgRequestHoldStateOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null){
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    // A network error (-1) shows the dispose-failed text plus the
                                    // check-network text. Any other RxError shows a separate
                                    // dispose-failed toast, and errors of other types show no
                                    // toast at all.
                                    if (((RxError) e).errorCode == -1){
                                        String error = mView.getContext().getResources().getString(R.string.str_dg_repair_dispose_error)+","+
                                                mView.getContext().getResources().getString(R.string.dg_toast_check_net);
                                        ToastUtil.showTextViewPrompt(error);
                                    } else {
                                        ToastUtil.showTextViewPrompt(R.string.toast_dg_repair_dispose_error);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(DgRequestHoldStateOutput result) {
                            if (mView != null){
                                mView.dismissLoadingDialog();
                                // The view gets the submit result object as it is.
                                mView.onSubmitSuccess(result);
                            }
                        }
                    });

            mSubscription.add(subscription);

        }
    }
}
