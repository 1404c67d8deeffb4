/*
 * Wraps three colleague requests from CompanyContactTNPColleagueService in RxJava observables that
 * emit the response body or fail. Each request yields a pair of meta and data, and every path ends
 * in toObservable, which maps a zero meta code to the data and any other code to an RxError. Only
 * the department request reads and writes local state. It sends the user id and the stored
 * colleague-group version, then saves the returned departments and the new version before the pair
 * is converted.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.syvero.companycontact.bean.ColleagueEntity;
import com.syvero.companycontact.bean.CompanyDataEntity;
import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.bean.OrgGroupMemberOutput;
import com.syvero.companycontact.bean.TNPContactFeedInputForm;
import com.syvero.companycontact.bean.TNPGetOrgGroupInput;
import com.syvero.companycontact.contract.ICompanyContactColleagueGroupDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueNetworkModel;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Network side of colleague data: colleagues, departments and department members; each call turns
 * the server's meta/data pair into a value or an error.
 */
public class CompanyContactColleagueNetworkModel implements ICompanyContactColleagueNetworkModel {

    @Override
    public Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList() {
        // The request carries the stored TYPE_COLLEAGUE_GROUP version. After a good answer that
        // version is replaced with the one in the response, so the next call sends the newer
        // value.
        TNPGetOrgGroupInput input = new TNPGetOrgGroupInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setVersion(VersionDBManager.getInstance().getVersion(VersionDBManager.TYPE_COLLEAGUE_GROUP));
        return CompanyContactTNPColleagueService.getOrgGroupList(input)
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>>, Observable<CompanyDataEntity<OrgGroupEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<OrgGroupEntity>> call(Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>> pair) {
                        // The departments are stored and the version moved on only when the code
                        // is zero, as for the customer groups.
                        if (pair != null && pair.first != null && pair.first.getCode() == 0 && pair.second != null) {
                            ICompanyContactColleagueGroupDBModel model = new CompanyContactColleagueGroupDBModel();
                            model.addOrUpdateGroup(pair.second.getList());
                            // The version is written only after addOrUpdateGroup returns. If
                            // storing the list throws, the old version stays and the exception
                            // ends the stream as an error instead of the value.
                            VersionDBManager.getInstance().replace(VersionDBManager.TYPE_COLLEAGUE_GROUP, pair.second.getVersion());
                        }
                        // Conversion runs whether or not anything was stored, so a non-zero code
                        // still reaches the subscriber as an error.
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId() {
        // The form is sent empty, with no user id or version set here, and the answer is passed on
        // without being stored.
        return CompanyContactTNPColleagueService.getListGroupContactByUserId(new TNPContactFeedInputForm())
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>>, Observable<CompanyDataEntity<OrgGroupMemberOutput>>>() {
                    @Override
                    public Observable<CompanyDataEntity<OrgGroupMemberOutput>> call(Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<CompanyDataEntity<ColleagueEntity>> getListStaffContactByUserId() {
        return CompanyContactTNPColleagueService.getListStaffContactByUserId(new TNPContactFeedInputForm())
                .flatMap(new Func1<Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>, Observable<CompanyDataEntity<ColleagueEntity>>>() {
                    @Override
                    public Observable<CompanyDataEntity<ColleagueEntity>> call(Pair<MetaBean, CompanyDataEntity<ColleagueEntity>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Worked cases: a null pair or meta gives RxError.create(-1, -1); code 0 emits pair.second as
     * it is; code 7 gives RxError.create(1, 7, message). The partner network model uses the same
     * mapping.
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
