/*
 * Read-only pair of my staff card id and its colleagues' department links; no method here assigns
 * them, so both start null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * The department members of one of my staff cards (myFeedId).
 */
public class OrgGroupMemberOutput {

    private String myFeedId;
    private List<OrgGroupRelation> colleagueList;

    public String getMyFeedId() {
        return myFeedId;
    }

    public List<OrgGroupRelation> getColleagueList() {
        return colleagueList;
    }
}
