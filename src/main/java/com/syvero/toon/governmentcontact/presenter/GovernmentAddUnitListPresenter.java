/*
 * Drives the screen that lists primary units the user can add. It queries those units for the
 * stored user id and shows either the list or an empty state; when a unit is added, it sets
 * unitStatus to "1" and leaves the screen. Model calls run on the io scheduler, results are
 * delivered on the main thread, and every Subscription goes into one CompositeSubscription so
 * onDestroyPresenter can cancel them. unitStatus is shared state: a successful add or the search
 * screen's result updates it, and backGovernmentList reads it with addMode to choose between
 * returning a result and opening the contact list.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.contract.GovernmentAddUnitListContract;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.mutual.GovernmentAssist;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentAddUnitListPresenter implements GovernmentAddUnitListContract.Presenter {

    private GovernmentAddUnitListContract.View mView;
    private Context mContext;
    private GovernmentModel mModel;
    private CompositeSubscription mSubscription;
    private String addMode;
    /**
     * Status carried into and out of this screen. "1" is set after a successful add and triggers a
     * reload or the opening of the contact list. It must be non-null, because backGovernmentList
     * calls equals on it.
     */
    private String unitStatus;

    public GovernmentAddUnitListPresenter(GovernmentAddUnitListContract.View view, String addMode, String unitStatus){
        this.mContext = view.getContext();
        this.mView = view;
        this.addMode = addMode;
        this.unitStatus = unitStatus;

        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }


    @Override
    public void loadUnitListData() {
        ((BaseTitleActivity)mView).showLoadingDialog(true);
        GovernmentUnitInput unitInput = new GovernmentUnitInput();
        unitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The loading dialog is shown before subscribing and dismissed in onError or onNext. The
        // casts require the view to be a BaseTitleActivity.
        Subscription subscribe = mModel.queryPrimaryUnits(unitInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GovernmentUnitOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            ((BaseTitleActivity)mView).dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GovernmentUnitOutput output) {
                        if (mView != null){
                            ((BaseTitleActivity)mView).dismissLoadingDialog();
                            List<GovernmentUnitInfo> unitInfoList = output.getUnits();
                            // A null or empty units list goes to the empty-state view instead of
                            // showing an empty list.
                            if (unitInfoList != null && unitInfoList.size() > 0){
                                mView.setGovernmentNotUnitList(unitInfoList);
                            }else {
                                mView.setGovernmentNotUnitData();
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void addUnit(String unitId) {

        GovernmentOrgInput addUnitInput = new GovernmentOrgInput();
        addUnitInput.setUnitId(unitId);
        addUnitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subscribe = mModel.addPrimaryUnit(addUnitInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_add_failed));
                    }

                    @Override
                    public void onNext(Object unitInfo) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_add_succeed));
                            // Setting the status before backGovernmentList makes it hand "1" back
                            // to the caller or open the contact list.
                            unitStatus = "1";
                            backGovernmentList();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void backGovernmentList() {
        // In "add_mode_gov" the screen was started for a result, so the current unitStatus is
        // returned as the "unit_status" extra. In any other mode, the contact list opens only when
        // the status is "1", and the screen finishes in both cases. addMode must be non-null.
        if (addMode.equals("add_mode_gov")){
            Intent mIntent = new Intent();
            mIntent.putExtra("unit_status", unitStatus);
            ((Activity)mContext).setResult(Activity.RESULT_OK,mIntent);
            ((Activity)mContext).finish();
        }else {
            if (unitStatus.equals("1")){
                GovernmentAssist mGovernmentAssist = new GovernmentAssist();
                mGovernmentAssist.openGovernmentContactView((Activity) mContext);
            }
            ((Activity)mContext).finish();
        }

    }

    @Override
    public void openGovernmentUnitSearchView() {
        GovernmentAssist mGovernmentAssist = new GovernmentAssist();
        // 17 is the request code that onAddGovernmentResult matches.
        mGovernmentAssist.openGovernmentUnitSearch((Activity) mContext, unitStatus, 17);
    }

    @Override
    public void onAddGovernmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //获取选择政务号界面数据
                case 17:
                    // Takes the search screen's status, so a unit added there is reported when
                    // this screen returns. On RESULT_OK, data must carry this extra, because
                    // equals is called on it next; "1" reloads the list so it reflects the
                    // addition.
                    unitStatus = data.getStringExtra("unit_status");
                    if (unitStatus.equals("1"))
                        loadUnitListData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After these references are cleared, a late callback skips its work through the mView !=
        // null checks, and unsubscribe cancels pending requests. No load or add may start
        // afterwards, since mModel and mSubscription are null.
        mContext = null;
        if (mView != null)
            mView = null;
        if (mModel != null)
            mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription=null;
        }
    }
}
