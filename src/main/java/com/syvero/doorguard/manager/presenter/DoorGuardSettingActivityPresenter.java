/*
 * Loads the communities the current user administers and shows them as a list, or shows an empty
 * view. The constructor must give the view to the base class through setV, because
 * showErrorOrNetError and addQueue there are used here. initData sends the stored user id, fetches
 * on an io thread and handles the result on the main thread.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSettingActivityContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoorGuardSettingActivityPresenter extends DoorGuardSettingActivityContract.Presenter {
    private DoorGuardSettingActivityContract.View mView;

    public DoorGuardSettingActivityPresenter(DoorGuardSettingActivityContract.View mView) {
        this.mView = mView;
        setV(mView);
    }

    @Override
    public void onDestroyPresenter() {
        // Cleared before super runs, so the filter below drops any list that arrives after
        // destruction.
        this.mView = null;
        super.onDestroyPresenter();
    }


    // 获取小区数据，小区名称+管理员门禁管理相对应的权限
    @Override
    public void initData() {
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);

        MyLog.e("--------------开始请求小区数据---------------");
        Subscription subscribe = DoorGuardModel.getInstance()
                .getAdminCommunityList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPDoorGuardAdminCommunityResult>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPDoorGuardAdminCommunityResult> tnpBeaconDispatchCardHistoryResults) {
                        // Results reach onNext only while a view is attached.
                        if (mView != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<List<TNPDoorGuardAdminCommunityResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 得到的只能是RxError
                        mView.dismissLoadingDialog();
                        mView.showEmptyView();
                        // The cast assumes the model reports failures as RxError; its errorCode
                        // and the fallback string go to the base class's showErrorOrNetError.
                        showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_comm_info_failed);
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardAdminCommunityResult> data) {
                        mView.dismissLoadingDialog();
                        // A null list and an empty list both end in the empty view; only a
                        // non-empty list hides the no-data view and is shown.
                        if (data != null && data.size() > 0) {
                            mView.dismissNoDataView();
                            mView.showListData(data);
                        } else {
                            mView.showEmptyView();
                        }
                    }
                });
        // The subscription is kept by the base presenter, whose onDestroyPresenter runs after
        // mView is cleared.
        addQueue(subscribe);
    }
}
