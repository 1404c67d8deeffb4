/*
 * Wraps an organisation card entity, its registered-app list and a feed id, and derives display
 * data from them when asked. The entity and list are stored by reference and read on each call, so
 * later changes to them show up in the results. getCompanyOtherLink turns the entity's attached
 * fields into a map, getAppAndRecomend copies the apps into a fresh list, and getComId turns the
 * company id into text. Each of them copes with unset state.
 */
package com.syvero.toon.business.workbench.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyCardBean implements Serializable {
    private OrgCardEntity orgEntity;

    private List<TNPGetListRegisterAppOutput> appList;

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setOrgCardEntity(OrgCardEntity mTNPOrg) {
        this.orgEntity = mTNPOrg;
    }

    public void setAppList(List<TNPGetListRegisterAppOutput> appList) {
        this.appList = appList;
    }

    /**
     * Builds a new map on every call, which is empty when the entity or its field list is missing;
     * a repeated fieldId keeps the last value, because put overwrites.
     */
    public HashMap<Integer, String> getCompanyOtherLink() {
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (orgEntity != null) {
            List<AttachFieldEntity> otherLinks = orgEntity.getFieldList();
            if (otherLinks != null && !otherLinks.isEmpty()) {
                for (AttachFieldEntity otherLink : otherLinks)
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
            }
        }
        return otherLinkMap;
    }

    public List<Object> getAppAndRecomend() {
        ArrayList<Object> appAndRecomends = new ArrayList<>();
        if (appList != null) {
            appAndRecomends.addAll(appList);
        }
        return appAndRecomends;
    }

    public String getComId() {
        return orgEntity != null ? "" + orgEntity.getComId() : null;
    }
}
