/*
 * Converts group entities into ColleagueGroup rows and hands them to the group manager singleton,
 * which decides per row whether to insert, update or delete; it also forwards single deletes and
 * the table clear.
 */
package com.syvero.companycontact.model;

import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.contract.ICompanyContactColleagueGroupDBModel;
import com.syvero.db.dao.entity.ColleagueGroup;

import java.util.ArrayList;
import java.util.List;

public class CompanyContactColleagueGroupDBModel implements ICompanyContactColleagueGroupDBModel{

    @Override
    public void addOrUpdateGroup(List<OrgGroupEntity> groupList) {
        if(groupList == null || groupList.size() == 0){
            return;
        }
        List<ColleagueGroup> groups = new ArrayList<>();
        for(OrgGroupEntity orgGroup : groupList){
            ColleagueGroup group = new ColleagueGroup();
            // Ids and status are stored as text through String.valueOf, so a status of 1 becomes
            // "1", the value the manager treats as a normal group.
            group.setComId(String.valueOf(orgGroup.getComId()));
            group.setGroupId(String.valueOf(orgGroup.getGroupId()));
            group.setGroupName(orgGroup.getGroupName());
            group.setOrderValue(orgGroup.getOrderValue());
            group.setStatus(String.valueOf(orgGroup.getStatus()));
            groups.add(group);
        }
        if(groups.size()>0){
            CompanyContactColleagueGroupDBManager.getInstance().addOrUpdateGroupList(groups);
        }
    }

    @Override
    public void deleteGroup(String groupId) {
        CompanyContactColleagueGroupDBManager.getInstance().deleteGroupById(groupId);
    }

    @Override
    public void clear() {
        CompanyContactColleagueGroupDBManager.getInstance().clear();
    }
}
