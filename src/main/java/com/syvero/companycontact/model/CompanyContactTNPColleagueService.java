/*
 * Wraps three GET endpoints of one service domain for the company contact book: staff contacts by
 * user, organisation groups, and group contacts by user. Each method sends its input form through
 * the shared ToonServiceProxy or ToonServiceRxWrapper, then parses the data part with Gson into a
 * typed CompanyDataEntity. The result is passed on together with the MetaBean, and checking the
 * meta code is left to the caller. The staff lookup exists in both a callback form and an Rx form;
 * the other two are Rx only.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.companycontact.bean.ColleagueEntity;
import com.syvero.companycontact.bean.CompanyDataEntity;
import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.bean.OrgGroupMemberOutput;
import com.syvero.companycontact.bean.TNPContactFeedInputForm;
import com.syvero.companycontact.bean.TNPGetOrgGroupInput;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

import rx.Observable;
import rx.functions.Func1;

public class CompanyContactTNPColleagueService {
    private static final String URL_GET_LIST_STAFF_CONTACT_BY_USER_ID = "/user/getListStaffContactByUserId";
    private static final String URL_GET_ORG_GROUP_LIST = "/user/getOrgGroupList";
    private static final String URL_GET_LIST_GROUP_CONTACT_BY_USER_ID = "/user/getListGroupContactByUserId";

    /**
     * All three paths are requested against this one domain value.
     */
    private static final String domain = "org-api.example";

    /**
     * 通过 用户id 获取用户通讯录（同事）列表
     * @param inputForm
     * @param callback
     */
    public static void getListStaffContactByUserId(TNPContactFeedInputForm inputForm , ToonCallback<CompanyDataEntity<ColleagueEntity>> callback) {
        // The wrapper holds the caller's callback; this override handles only the success case and
        // parses nothing when no callback is set.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, URL_GET_LIST_STAFF_CONTACT_BY_USER_ID,
                new CallBackStringWrapper<CompanyDataEntity<ColleagueEntity>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null) {
                    CompanyDataEntity<ColleagueEntity> result = null;
                    if (data != null){
                        // Parsing goes through data.toString(), so the data object must print as
                        // JSON text; the anonymous TypeToken subclass keeps the generic arguments,
                        // so Gson builds ColleagueEntity elements rather than untyped maps.
                        result = new Gson().fromJson(data.toString()
                                , new TypeToken<CompanyDataEntity<ColleagueEntity>>() {
                                }.getType());
                    }
                    // With null data, onSuccess still runs, receiving the meta and a null result.
                    getCallback().onSuccess(meta,result);
                }
            }
        },inputForm);
    }

    /**
     * 同上
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>> getListStaffContactByUserId(TNPContactFeedInputForm inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GET_LIST_STAFF_CONTACT_BY_USER_ID, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<ColleagueEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<ColleagueEntity>> call(Pair<MetaBean, Object> pair) {
                        // A null pair from the request maps to a null emission instead of an
                        // error, so subscribers must handle a null value.
                        if (pair == null) {
                            return null;
                        }
                        // Null data passes on as a null result together with the meta.
                        CompanyDataEntity<ColleagueEntity> result = null;
                        if (pair.second != null) {
                            result = new Gson().fromJson(pair.second.toString(),
                                    new TypeToken<CompanyDataEntity<ColleagueEntity>>() {
                                    }.getType());
                        }
                        return new Pair<>(pair.first, result);
                    }
                });
    }

    /**
     * 获取企业通讯录（部门）中的部门信息
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean,CompanyDataEntity<OrgGroupEntity>>> getOrgGroupList(TNPGetOrgGroupInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GET_ORG_GROUP_LIST, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<OrgGroupEntity>> call(Pair<MetaBean, Object> pair) {
                        // Unlike the staff lookup, pair.second is used without a null check, so a
                        // response must carry data for the parse to succeed.
                        if (pair == null) {
                            return null;
                        }
                        CompanyDataEntity<OrgGroupEntity> result =
                                new Gson().fromJson(pair.second.toString(),
                                        new TypeToken<CompanyDataEntity<OrgGroupEntity>>() {
                                        }.getType());
                        return new Pair<>(pair.first, result);
                    }
                });
    }

    /**
     * 获取企业通讯录（部门）列表
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean,CompanyDataEntity<OrgGroupMemberOutput>>> getListGroupContactByUserId(TNPContactFeedInputForm inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, URL_GET_LIST_GROUP_CONTACT_BY_USER_ID, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<OrgGroupMemberOutput>> call(Pair<MetaBean, Object> pair) {
                        if (pair == null) {
                            return null;
                        }
                        // Same parse as getOrgGroupList with OrgGroupMemberOutput as the element
                        // type; the meta is passed through untouched for the caller to check.
                        CompanyDataEntity<OrgGroupMemberOutput> result =
                                new Gson().fromJson(pair.second.toString(),
                                        new TypeToken<CompanyDataEntity<OrgGroupMemberOutput>>() {
                                        }.getType());
                        return new Pair<>(pair.first, result);
                    }
                });
    }
}
