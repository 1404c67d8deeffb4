/*
 * Local store contract for cooperative partner groups: batch add-or-update, delete by rootCid, and
 * clear.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CooperGroupEntity;

import java.util.List;

public interface ICompanyContactCooperativeDBGroupModel {

    void addOrUpdateGroup(List<CooperGroupEntity> customerGroupEntityList);
    void deleteGroup(String rootCid);
    void clear();
}
