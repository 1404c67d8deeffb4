/*
 * Local store contract for customer groups: batch add-or-update, delete by rootCid, and clear.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CustomerGroupEntity;

import java.util.List;

public interface ICompanyContactCustomerDBGroupModel {

    void addOrUpdateGroup(List<CustomerGroupEntity> customerGroupEntityList);

    void deleteGroup(String rootCid);

    void clear();
}
