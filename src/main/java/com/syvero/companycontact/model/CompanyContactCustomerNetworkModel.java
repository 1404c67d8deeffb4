/*
 * Fetches customers and customer groups from CompanyContactTNPCustomerService and removes a friend
 * from a group, turning each raw (meta, data) pair into an Observable that emits the data or
 * fails. The two fetches send the current user id from SharedPreferencesUtil with a data version
 * read from VersionDBManager under a per-table key. toObservable is the one place where the meta
 * code decides success.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.syvero.companycontact.bean.CustomerData;
import com.syvero.companycontact.bean.CustomerEntitys;
import com.syvero.companycontact.bean.CustomerGroupData;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.bean.TNPCustomerFeedInputForm;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;
import com.syvero.companycontact.contract.ICompanyContactCustomerDBGroupModel;
import com.syvero.companycontact.contract.ICompanyContactCustomerNetworkModel;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CompanyContactCustomerNetworkModel implements ICompanyContactCustomerNetworkModel {

    @Override
    public Observable<CustomerData<CustomerEntitys>> getUsersCustomerbyFeedIds() {
        // The version stored under "customer_group_relation_info" is sent as is; this method
        // neither stores the returned customers nor updates that version, leaving both to its
        // subscriber.
        String version = VersionDBManager.getInstance().getVersion("customer_group_relation_info");
        TNPCustomerFeedInputForm inputForm = new TNPCustomerFeedInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        inputForm.setDataVersion(version);
        return CompanyContactTNPCustomerService.getUsersCustomerbyFeedIds(inputForm)
                .flatMap(new Func1<Pair<MetaBean,CustomerData<CustomerEntitys>>, Observable<CustomerData<CustomerEntitys>>>() {
                    @Override
                    public Observable<CustomerData<CustomerEntitys>> call(Pair<MetaBean, CustomerData<CustomerEntitys>> colleaguePair) {
                        return toObservable(colleaguePair);
                    }
                });
    }

    @Override
    public Observable<CustomerGroupData<CustomerGroupEntity>> getCustomerGroupList() {
        String version = VersionDBManager.getInstance().getVersion("customer_group");
        TNPCustomerFeedInputForm inputForm = new TNPCustomerFeedInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        inputForm.setDataVersion(version);
        return CompanyContactTNPCustomerService.getCustomerGroupList(inputForm)
                .flatMap(new Func1<Pair<MetaBean, CustomerGroupData<CustomerGroupEntity>>, Observable<CustomerGroupData<CustomerGroupEntity>>>() {
                    @Override
                    public Observable<CustomerGroupData<CustomerGroupEntity>> call(Pair<MetaBean, CustomerGroupData<CustomerGroupEntity>> groupPair) {
                        // The groups are saved and the stored version is updated only when the meta
                        // code is zero, so they are not written when the code is non-zero.
                        if(groupPair.first != null && groupPair.first.getCode() == 0 && groupPair.second != null){
                            List<CustomerGroupEntity> groupList = groupPair.second.getGroupData();
                            // Saving happens inside flatMap before toObservable runs, so when a
                            // subscriber receives the groups they are already stored and the
                            // "customer_group" version matches the response.
                            ICompanyContactCustomerDBGroupModel model = new CompanyContactCustomerDBGroupModel();
                            model.addOrUpdateGroup(groupList);
                            VersionDBManager.getInstance().replace("customer_group", groupPair.second.getVersion());
                        }
                        return toObservable(groupPair);
                    }
                });
    }

    @Override
    public Observable<Object> removeFriendFromGroup(TNPCustomerPhoneInputForm inputForm) {
        // The form is sent unchanged; on a zero meta code the subscriber gets whatever data object
        // the server returned.
        return CompanyContactTNPCustomerService.removeFriendFromGroup(inputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> colleaguePair) {
                        return toObservable(colleaguePair);
                    }
                });
    }

    /**
     * A null pair or null meta becomes RxError.create(-1, -1); code 0 emits the data, which may
     * itself be null; any other code becomes an RxError carrying that code and the server message,
     * so subscribers see failures only through onError.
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
