/*
 * Local store contract for colleague org groups: batch add-or-update, delete by feedId, or clear
 * all.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.OrgGroupEntity;

import java.util.List;

public interface ICompanyContactColleagueGroupDBModel {

    void addOrUpdateGroup(List<OrgGroupEntity> groupList);
    void deleteGroup(String feedId);
    void clear();
}
