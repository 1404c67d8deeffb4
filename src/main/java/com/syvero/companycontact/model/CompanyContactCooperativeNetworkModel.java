/*
 * Fetches partner groups and partner relations through CompanyContactTNPCooperativeService as
 * RxJava observables. Both requests send the user id with the stored data version of their own
 * kind: TYPE_COOPERATIVE_GROUP for groups and TYPE_COOPER_GROUP_RELATION_INFO for relations. Both
 * end in toObservable, which emits the data on a zero meta code and an RxError otherwise. Neither
 * response is stored here and neither version is advanced, so repeated calls send the same version
 * until something else replaces it.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.syvero.companycontact.bean.CooperEntitys;
import com.syvero.companycontact.bean.CooperGroupEntity;
import com.syvero.companycontact.bean.CooperativeData;
import com.syvero.companycontact.bean.CooperativeGroupData;
import com.syvero.companycontact.bean.TNPCustomerFeedInputForm;
import com.syvero.companycontact.contract.ICompanyContactCooperativeNetworkModel;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Network side of partner data; each call turns the server's meta/data pair into a value or an
 * error.
 */
public class CompanyContactCooperativeNetworkModel implements ICompanyContactCooperativeNetworkModel {

    @Override
    public Observable<CooperativeGroupData<CooperGroupEntity>> getCooperativeGroupList() {
        TNPCustomerFeedInputForm inputForm = new TNPCustomerFeedInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // Group and relation versions are kept apart, so refreshing one leaves the other's stored
        // version alone.
        inputForm.setDataVersion(VersionDBManager.getInstance().getVersion(VersionDBManager.TYPE_COOPERATIVE_GROUP));
        return CompanyContactTNPCooperativeService.getCooperativeGroupList(inputForm)
                .flatMap(new Func1<Pair<MetaBean, CooperativeGroupData<CooperGroupEntity>>, Observable<CooperativeGroupData<CooperGroupEntity>>>() {
                    @Override
                    public Observable<CooperativeGroupData<CooperGroupEntity>> call(Pair<MetaBean, CooperativeGroupData<CooperGroupEntity>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<CooperativeData<CooperEntitys>> getUsersCooperativebyFeedIds() {
        TNPCustomerFeedInputForm inputForm = new TNPCustomerFeedInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        inputForm.setDataVersion(VersionDBManager.getInstance().getVersion(VersionDBManager.TYPE_COOPER_GROUP_RELATION_INFO));
        return CompanyContactTNPCooperativeService.getUsersCooperativebyFeedIds(inputForm)
                .flatMap(new Func1<Pair<MetaBean, CooperativeData<CooperEntitys>>, Observable<CooperativeData<CooperEntitys>>>() {
                    @Override
                    public Observable<CooperativeData<CooperEntitys>> call(Pair<MetaBean, CooperativeData<CooperEntitys>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * A null pair or meta gives RxError.create(-1, -1); code 0 emits pair.second; code 3 gives
     * RxError.create(1, 3, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
