/*
 * Passes non-empty relation lists to the relation manager singleton, which inserts, updates or
 * deletes each record by status inside one transaction, and forwards the table clear; null or
 * empty lists are ignored.
 */
package com.syvero.companycontact.model;

import com.syvero.companycontact.contract.ICompanyContactColleagueGroupRelationDBModel;
import com.syvero.db.dao.entity.ColleagueGroupRelation;

import java.util.List;

public class CompanyContactColleagueGroupRelationDBModel implements ICompanyContactColleagueGroupRelationDBModel{

    @Override
    public void addOrUpdateRelation(List<ColleagueGroupRelation> relationList) {
        if(relationList == null || relationList.size() == 0){
            return;
        }
        CompanyContactColleagueGroupRelationDBManager.getInstance().addOrUpdateGroupList(relationList);
    }

    @Override
    public void clear() {
        CompanyContactColleagueGroupRelationDBManager.getInstance().clear();
    }
}
