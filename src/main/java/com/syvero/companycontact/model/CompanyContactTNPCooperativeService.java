/*
 * Posts JSON requests to the partner service domain for the user's cooperative partners and
 * partner groups. Each response's data is parsed with Gson into a typed result and paired with its
 * MetaBean. Neither method checks the meta code; that is left to the subscriber.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.companycontact.bean.CooperEntitys;
import com.syvero.companycontact.bean.CooperGroupEntity;
import com.syvero.companycontact.bean.CooperativeData;
import com.syvero.companycontact.bean.CooperativeGroupData;
import com.syvero.companycontact.bean.TNPCustomerFeedInputForm;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class CompanyContactTNPCooperativeService {
    private static final String URL_GETUSERS_PARTNER = "/bizContact/getUsersPartner";
    private static final String URL_GETUSERS_PARTNERGROUP = "/bizContact/getUsersPartnerGroup";

    private static final String domain = "partner-api.example";

    /**
     * 合作伙伴接口
     * @param inputForm
     * @return
     */
    public static Observable<Pair<MetaBean, CooperativeData<CooperEntitys>>> getUsersCooperativebyFeedIds(
            TNPCustomerFeedInputForm inputForm) {
        // The customer feed input form is reused here as the JSON body of the partner request.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_GETUSERS_PARTNER,inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CooperativeData<CooperEntitys>>>() {
                    @Override
                    public Pair<MetaBean, CooperativeData<CooperEntitys>> call(Pair<MetaBean, Object> pair) {
                        // A null pair becomes a null emission; any other pair needs non-null data,
                        // since pair.second.toString() is called directly.
                        if (pair == null) {
                            return null;
                        }
                        CooperativeData<CooperEntitys> result =
                                new Gson().fromJson(pair.second.toString(),
                                        new TypeToken<CooperativeData<CooperEntitys>>() {
                                        }.getType());
                        return new Pair<>(pair.first, result);
                    }
                });
    }

    public static Observable<Pair<MetaBean, CooperativeGroupData<CooperGroupEntity>>> getCooperativeGroupList(TNPCustomerFeedInputForm inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, URL_GETUSERS_PARTNERGROUP,inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CooperativeGroupData<CooperGroupEntity>>>() {
                    @Override
                    public Pair<MetaBean, CooperativeGroupData<CooperGroupEntity>> call(Pair<MetaBean, Object> pair) {
                        if (pair == null) {
                            return null;
                        }
                        // Same pattern for groups: parsed into CooperativeGroupData with
                        // CooperGroupEntity elements, the TypeToken keeping the generic type for
                        // Gson.
                        CooperativeGroupData<CooperGroupEntity> result =
                                new Gson().fromJson(pair.second.toString(),
                                        new TypeToken<CooperativeGroupData<CooperGroupEntity>>() {
                                        }.getType());
                        return new Pair<>(pair.first, result);
                    }
                });
    }
}
