/*
 * Converts CustomerGroupEntity objects into CustomerGroupDBEntity rows and passes them to
 * CompanyContactCustomerDBGroupManager for batch sync. It also forwards single-group deletes and a
 * full clear to the same manager. Each operation fetches the singleton again, so the manager's
 * database connection step runs once per call.
 */
package com.syvero.companycontact.model;

import com.syvero.companycontact.bean.CustomerGroupDBEntity;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.contract.ICompanyContactCustomerDBGroupModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyContactCustomerDBGroupModel implements ICompanyContactCustomerDBGroupModel {
    public CompanyContactCustomerDBGroupModel() {

    }


    @Override
    public void addOrUpdateGroup(List<CustomerGroupEntity> groupList) {
        // A null or empty list returns before the database is touched.
        if (null == groupList || groupList.size() == 0) {
            return;
        }

        List<CustomerGroupDBEntity> list = new ArrayList<>();
        for (CustomerGroupEntity group : groupList) {
            CustomerGroupDBEntity entity = new CustomerGroupDBEntity();
            // Id and status are stored as strings. The manager compares status against "1" to
            // decide whether to keep or drop a group.
            entity.setGroupId(String.valueOf(group.getGroupId()));
            entity.setGroupName(group.getGroupName());
            entity.setOrderValue(Integer.valueOf(group.getOrderValue()));
            entity.setStatus(String.valueOf(group.getStatus()));
            list.add(entity);
        }
        if (list.size() > 0) {
            CompanyContactCustomerDBGroupManager.getInstance().addOrUpdateGroupList(list);
        }
    }

    @Override
    public void deleteGroup(String groupId) {
        // Runs outside any transaction or AbstractDao lock.
        CompanyContactCustomerDBGroupManager.getInstance().deleteGroupById(groupId);
    }


    @Override
    public void clear() {
        CompanyContactCustomerDBGroupManager.getInstance().clear();
    }

}
