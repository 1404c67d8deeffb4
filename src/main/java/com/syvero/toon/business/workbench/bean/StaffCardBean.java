/*
 * Wraps a staff card entity, its registered-app list and a feed id, and derives display data from
 * them when asked. Both the entity and the list are stored by reference and read again on each
 * call. getOtherLink turns the entity's attached fields into a map, getAppAndRecomend copies the
 * apps into a fresh list, and getComId turns the company id into text.
 */
package com.syvero.toon.business.workbench.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffCardBean implements Serializable {
    private StaffCardEntity staffEntity;
    private List<TNPGetListRegisterAppOutput> appList;
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setStaffCardEntity(StaffCardEntity staffCardEntity) {
        this.staffEntity = staffCardEntity;
    }

    public void setAppList(List<TNPGetListRegisterAppOutput> appList) {
        this.appList = appList;
    }

    /**
     * Returns a new map each time, empty when the entity or its field list is absent; when two
     * fields share an id, the later value replaces the earlier.
     */
    public HashMap<Integer, String> getOtherLink() {
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (staffEntity != null) {
            List<AttachFieldEntity> otherLinks = staffEntity.getFieldList();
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

    /**
     * Returns null with no entity; otherwise the id is turned into text by concatenating it with
     * "", so a comId of 42 becomes "42".
     */
    public String getComId() {
        return staffEntity != null ? "" + staffEntity.getComId() : null;
    }
}
