/*
 * Network contract for the colleague directory. Three rx Observables fetch the org groups, the
 * group-membership bindings and the full staff list. Each result is wrapped in CompanyDataEntity
 * for the caller to subscribe to.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.ColleagueEntity;
import com.syvero.companycontact.bean.CompanyDataEntity;
import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.bean.OrgGroupMemberOutput;

import rx.Observable;

public interface ICompanyContactColleagueNetworkModel {
    /**
     * 网络请求同事组织架构卡片列表组
     */
    Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList();

    /**
     * 网络请求同事员工架构绑定列表
     */
    Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId();

    //全量获取同事列表
    Observable<CompanyDataEntity<ColleagueEntity>> getListStaffContactByUserId();
}
