/*
 * Local store contract for colleague-group relation rows, with batch add-or-update and a full
 * clear.
 */
package com.syvero.companycontact.contract;

import com.syvero.db.dao.entity.ColleagueGroupRelation;

import java.util.List;

public interface ICompanyContactColleagueGroupRelationDBModel {

    void addOrUpdateRelation(List<ColleagueGroupRelation> relationList);
    void clear();
}
