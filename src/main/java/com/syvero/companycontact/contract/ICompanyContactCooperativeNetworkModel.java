/*
 * Network contract for cooperative partners: one Observable fetches the group list and another
 * fetches the partners, each in its own wrapper type.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CooperEntitys;
import com.syvero.companycontact.bean.CooperGroupEntity;
import com.syvero.companycontact.bean.CooperativeData;
import com.syvero.companycontact.bean.CooperativeGroupData;

import rx.Observable;

public interface ICompanyContactCooperativeNetworkModel {

    /**
     * 网络请求合作人列表组
     */
    Observable<CooperativeGroupData<CooperGroupEntity>> getCooperativeGroupList();


    /**
     * 网络请求合作人列表
     */
    Observable<CooperativeData<CooperEntitys>> getUsersCooperativebyFeedIds();

}
