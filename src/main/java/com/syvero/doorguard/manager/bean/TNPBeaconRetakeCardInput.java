/*
 * Request bean for retaking cards, on top of DgBaseInput: the admin's feed id, the community id,
 * and the customers whose cards are to be retaken.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

public class TNPBeaconRetakeCardInput extends DgBaseInput {
    private String administratorFeedId;
    private String communityId;
    /**
     * Held as one String, not a collection, so any group of several customer ids has to be encoded
     * into this single value before it is set.
     */
    private String customerIdList;
    public String getAdministratorFeedId() {
        return administratorFeedId;
    }

    public void setAdministratorFeedId(String administratorFeedId) {
        this.administratorFeedId = administratorFeedId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCustomerIdList() {
        return customerIdList;
    }

    public void setCustomerIdList(String customerIdList) {
        this.customerIdList = customerIdList;
    }
}
