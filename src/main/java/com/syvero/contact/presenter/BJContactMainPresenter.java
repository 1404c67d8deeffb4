/*
 * Presenter for a contact main screen that adds two flows on top of ContactMainPresenter. The
 * authentication flow fetches the user's audit info for the stored mobile number, saves it and
 * shows it with the cached audit status. If no status is cached, it chains a second request for
 * the status, saves that, and shows it with the cached info. The government flow counts the units
 * the stored user has added, then opens either the unit contact list or the add-unit screen. Every
 * request runs on the io scheduler, delivers on the main thread and is added to mSubscriptions,
 * and the callbacks check mView for null before casting it to BJContactMainFragment.
 */
package com.syvero.contact.presenter;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.contact.view.BJContactMainFragment;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.provider.GovernmentProvider;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BJContactMainPresenter extends ContactMainPresenter {
    /**
     * Unit count from the last government query; it stays 0 until loadGovernmentData gets a reply,
     * and openGovernment reads it right after it is set.
     */
    private int governmentNum = 0;

    public BJContactMainPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void getAuthenticationState() {
        AuthenticationProvider iAuthenticationProvider = new AuthenticationProvider();
        // Both onError and onNext close this dialog, so it is already gone when
        // getNewUserApproveStatus runs, and that method opens none of its own.
        mView.showLoadingDialog(true);
        Subscription subscription = iAuthenticationProvider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only an RxError carries a code that maps to a user message; any
                            // other throwable just closes the dialog.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ((BJContactMainFragment) mView).showOneButtonNoticeDialog(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null reply leaves the screen as it was, apart from the closed
                            // dialog.
                            if (tnpUserAuditInfo != null) {
                                // The info is saved first so that a later getNewUserApproveStatus
                                // reply can read it back with readRealNameInfo.
                                RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                                // The status is read from the RealNameAuthUtil store, not from
                                // this reply; null means none has been saved yet, which starts the
                                // separate status request.
                                TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                                if (status != null) {
                                    ((BJContactMainFragment) mView).showAuthenticationUI(tnpUserAuditInfo, status);
                                } else {
                                    getNewUserApproveStatus();
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Second step of the authentication flow, called only from getAuthenticationState when no
     * status is cached.
     */
    private void getNewUserApproveStatus() {
        IAuthenticationProvider iAuthenticationProvider = new AuthenticationProvider();
        Subscription subscription = iAuthenticationProvider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ((BJContactMainFragment) mView).showOneButtonNoticeDialog(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus userStatus) {
                        // A null status is ignored, so the screen is not updated.
                        if (userStatus != null) {
                            if (null != mView) {
                                // Once the status is saved, the next getAuthenticationState finds
                                // it cached and skips this request.
                                RealNameAuthUtil.getInstance().saveRealNameStatus(userStatus);
                                if (null != mView) {
                                    mView.dismissLoadingDialog();
                                    // getAuthenticationState saved this info just before calling
                                    // here, so reading it back pairs the fresh info with this
                                    // status.
                                    TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                                    ((BJContactMainFragment) mView).showAuthenticationUI(userInfo, userStatus);
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);

    }


    @Override
    public void loadGovernmentData() {
        GovernmentModel mGovernmentModel = new GovernmentModel();
        GovernmentUnitInput governmentUnitInput = new GovernmentUnitInput();
        // The query is limited to the units of the stored user id.
        governmentUnitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = mGovernmentModel.queryAddedPrimaryUnits(governmentUnitInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentUnitOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors change neither the count nor the screen.
                        if (mView == null) return;

                    }

                    @Override
                    public void onNext(GovernmentUnitOutput governmentUnitOutput) {
                        if (mView != null) {
                            List<GovernmentUnitInfo> unitInfoList = governmentUnitOutput.getUnits();
                            // Example: a reply with 3 units sets governmentNum to 3 and opens the
                            // unit list, while a null or empty list sets 0 and opens the add-unit
                            // screen.
                            if (unitInfoList != null && unitInfoList.size() > 0) {
                                governmentNum = unitInfoList.size();
                            } else {
                                governmentNum = 0;
                            }
                            openGovernment();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Needs a non-null mView whose context is an Activity; loadGovernmentData calls this only
     * inside its null check.
     */
    private void openGovernment() {
        GovernmentProvider mGovernmentProvider = new GovernmentProvider();
        if (governmentNum > 0) {
            mGovernmentProvider.openGovernmentContactList((Activity) mView.getContext());
        } else {
            mGovernmentProvider.openAddOtherGovernmentUnit((Activity) mView.getContext(),
                    "add_mode_contact", "0", 273);
        }
    }

}
