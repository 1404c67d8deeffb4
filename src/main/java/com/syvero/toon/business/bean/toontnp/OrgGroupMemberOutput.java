/*
 * Pairs the caller's own feed id with a list of OrgGroupRelation entries.
 */
package com.syvero.toon.business.bean.toontnp;

import com.syvero.toon.business.bean.OrgGroupRelation;

import java.util.List;

public class OrgGroupMemberOutput {

    private String myFeedId;
    private List<OrgGroupRelation> colleagueList;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public List<OrgGroupRelation> getColleagueList() {
        return colleagueList;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getColleagueList; a null list stays null.
     */
    public void setColleagueList(List<OrgGroupRelation> colleagueList) {
        this.colleagueList = colleagueList;
    }

}
