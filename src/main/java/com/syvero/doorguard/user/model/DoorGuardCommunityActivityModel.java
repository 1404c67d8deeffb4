/*
 * Feeds the community selection screen. It starts GPS location through DGCommonProvider and loads
 * organisation and staff card details from it. It also requests nearby communities from
 * DoorGuardUserModel using coordinates and an optional organisation id. Each Observable runs on IO
 * and delivers on the main thread.
 */
package com.syvero.doorguard.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.contract.DoorGuardCommunityActivityContract;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardCommunityActivityModel implements DoorGuardCommunityActivityContract.Model {
    /**
     * 获取定位信息
     */
    @Override
    public void getLocationInfo(Context context, LocationChangeListener locationChangeListener) {
        // Location updates come back through the given listener, not as an Observable.
        DGCommonProvider.startLocationGPS(context, locationChangeListener);
    }

    @Override
    public Observable<OrgCardEntity> getOrgCardInfo(String cardId) {
        // The operator order differs from getStaffCardInfo, but the effect is the same:
        // subscribeOn moves the work to IO wherever it sits, and observeOn moves emissions to the
        // main thread.
        return DGCommonProvider.getListOrgCard(cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StaffCardEntity> getStaffCardInfo(String cardId) {
        return DGCommonProvider.getListStaffCard(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取小区列表
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public Observable<List<TNPDoorGuardCommunityListResult>> getCommunityData(double latitude, double longitude, String orgCardId) {
        TNPDoorGuardCommunityListInput input = new TNPDoorGuardCommunityListInput();
        // Coordinates are sent as strings built by Java's double formatting, e.g. 116.0 becomes
        // "116.0".
        input.setLatitude("" + latitude);
        input.setLongitude("" + longitude);
        // The organisation id is set only when present, so an empty or null id leaves the input's
        // own default.
        if (!TextUtils.isEmpty(orgCardId)) {
            input.setOrgId(orgCardId);
        }
        return DoorGuardUserModel.getInstance()
                .getCommunityList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
