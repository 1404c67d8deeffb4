/*
 * Loads repair reports for a community and repair status, 20 per page, into a list that the
 * adapter also uses. A load-more request appends to the list, while any other load clears it and
 * starts again at offset 0. Error toasts are chosen by status through the base helper, and
 * callbacks that arrive after teardown are dropped.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.adapter.DgRepairDeviceDisposeListAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceInfoInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.doorguard.manager.contract.DgRepairDeviceManageContract;
import com.syvero.doorguard.manager.model.DgRepairDeviceManageModel;
import com.syvero.toon.common.exception.RxError;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：设备报修业务界面
 */
public class DgRepairDeviceManagePresenter extends DgBasePresenter<DgRepairDeviceManageModel, DgRepairDeviceManageContract.View> implements DgRepairDeviceManageContract.Presenter {

    /**
     * The adapter is built on this list, so it is only cleared and appended to in place.
     */
    private List<DgRepairDeviceListResult> mData = null;

    public DgRepairDeviceManagePresenter(DgRepairDeviceManageContract.View mView) {
        super(new DgRepairDeviceManageModel(), mView);
        mData = new ArrayList<>();
        mView.setAdapter(new DgRepairDeviceDisposeListAdapter(mView.getContext(), mData));
    }

    @Override
    public void loadData() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            DgRepairDeviceInfoInput input = new DgRepairDeviceInfoInput();
            input.setCommunityId(mView.getCommunityId());
            input.setUserId(mView.getUserId());
            // The offset is the number of rows already loaded when loading more. With 20 rows
            // held, the next request asks from offset "20"; otherwise it asks from 0.
            input.setOffset(mView.isLoadMore() ? String.valueOf(mData.size()) : String.valueOf(0));
            input.setRepairStatus(mView.getRepairStatus());
            input.setLimit(String.valueOf(20));
            Subscription subscription = model.doGetRepairDeviceInfoList(input).subscribe(new Subscriber<List<DgRepairDeviceListResult>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            // The error text depends on status: 0 uses the not-yet-handled
                            // message, and any other status uses the handled message.
                            int i = mView.getRepairStatus() == 0 ?
                                    R.string.str_dg_repair_history_no_dispose_empty_error :
                                    R.string.str_dg_repair_history_disposed_empty_error;
                            showErrorOrNetError(mView.getContext(),
                                    ((RxError) e).errorCode, i);
                        }
                        // The flag passed is the inverse of isLoadMore. A failed first load passes
                        // true, and a failed load-more passes false.
                        mView.onLoadSuccess(!mView.isLoadMore());
                    }
                }

                @Override
                public void onNext(List<DgRepairDeviceListResult> dgRepairDeviceInfoResult) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (!mView.isLoadMore()) {
                            // Clearing only on a non-load-more request keeps the list in line with
                            // the offset sent above.
                            mData.clear();
                        }
                        mData.addAll(dgRepairDeviceInfoResult);
                        mView.onLoadSuccess(true);
                    }
                }
            });

            mSubscription.add(subscription);
        }
    }

    @Override
    public boolean isEmptyData() {

        // True when the list is missing or has no rows, for example after a first load that
        // returned nothing or failed.
        return mData == null || mData.size() <= 0;
    }

    @Override
    public void doDisposeRepair() {

    }
}
