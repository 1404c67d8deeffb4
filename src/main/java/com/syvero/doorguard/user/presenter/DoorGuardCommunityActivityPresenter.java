/*
 * Loads a list of communities for the current feed and lets the view filter it by keyword. Loading
 * runs in a fixed order: get a location fix, work out an organization id from the feed's card
 * type, then request the community list with the coordinates and that id. The coordinates and
 * default org id are fields shared between the location callback and the later requests. The last
 * non-empty result is cached for keyword filtering. Every network subscription goes into one
 * composite that onDestroyPresenter cancels.
 */
package com.syvero.doorguard.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.contract.DoorGuardCommunityActivityContract;
import com.syvero.doorguard.user.model.DoorGuardCommunityActivityModel;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCommunityActivityPresenter implements DoorGuardCommunityActivityContract.Presenter {
    private DoorGuardCommunityActivityContract.View mView;
    private Context mContext;
    private CompositeSubscription mSubscription;
    /**
     * Holds the last non-empty list. A reload that returns nothing keeps the old contents, so
     * filtering still works on them.
     */
    private List<TNPDoorGuardCommunityListResult> mData = new ArrayList<>();

    private DoorGuardCommunityActivityContract.Model model = null;

    /**
     * These stay 0 until a location fix succeeds. A failed fix keeps whatever values an earlier
     * fix left.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Fallback org id, used when the card type is neither "2" nor "3", or when the card lookup
     * returns a null entity.
     */
    String orgId = "0";

    public DoorGuardCommunityActivityPresenter(DoorGuardCommunityActivityContract.View mView) {
        this.mView = mView;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) mView;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
        model = new DoorGuardCommunityActivityModel();
    }

    /**
     * 析构函数，如果需要
     */
    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        // Cancelling the pending requests stops their callbacks from reaching the view after it
        // has been released.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 加载小区数据
     */
    @Override
    public void loadCommunityData() {
        preLoad();
    }

    /**
     * 按关键字过滤小区数据
     */
    @Override
    public void filterCommunityData(String keyword) {
        // An empty keyword, or no search view, shows the full cached list.
        if (TextUtils.isEmpty(keyword) || mView.getSearchView() == null) {
            mView.updateUI(mData);
        } else {
            // The search view does the matching and returns a separate list, so mData itself stays
            // unfiltered.
            List<TNPDoorGuardCommunityListResult> searchList = mView.getSearchView().getSearchList(mData, keyword);
            mView.updateUI(searchList);
        }
    }

    public void preLoad() {
        model.getLocationInfo(mContext, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                // Only errorCode 0 counts as a valid fix. Any other code leaves the coordinates as
                // they were, which is 0,0 on the first load.
                if (errorCode == 0) {
                    latitude = bean.getLatitude();
                    longitude = bean.getLongitude();
                }
                // GPS is stopped after the first callback, whether or not it succeeded.
                DGCommonProvider.stopLocationGPS();
                // A null view means the presenter was destroyed while waiting for location, so
                // nothing is loaded.
                if (mView != null) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        Subscription subscription = null;
        // The card type chooses where the org id comes from: "2" reads the org card, "3" reads the
        // staff card, and anything else uses the default orgId. For example, type "2" with comId
        // 15 requests the list with org id "15".
        switch (DGCommonProvider.getCardType(mView.getFeedId(), "")) {
            case "2":
                subscription = model.getOrgCardInfo(mView.getFeedId()).subscribe(new Subscriber<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a toast. In either case no community request
                        // follows.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        obtainCommunityList(latitude, longitude, data == null ? orgId : String.valueOf(data.getComId()));
                    }
                });
                break;
            case "3":
                subscription = model.getStaffCardInfo(mView.getFeedId()).subscribe(new Subscriber<StaffCardEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        obtainCommunityList(latitude, longitude, data == null ? orgId : String.valueOf(data.getComId()));
                    }
                });
                mSubscription.add(subscription);
                break;
            default:
                obtainCommunityList(latitude, longitude, orgId);
                break;
        }
        // The default branch makes no card request, so subscription is still null there.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    private void obtainCommunityList(double latitude, double longitude, String orgId) {
        // The loading dialog is dismissed from onNext, onCompleted or onError, whichever runs.
        mView.showLoadingDialog(true);
        Subscription subscription = model.getCommunityData(latitude, longitude, orgId)
                .subscribe(new Observer<List<TNPDoorGuardCommunityListResult>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCommunityListResult> data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null or empty result leaves both the cached list and the UI
                            // unchanged.
                            if (data != null && data.size() > 0) {
                                mData.clear();
                                mData.addAll(data);
                                mView.updateUI(mData);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
