/*
 * Read-only pair of my card id and its partners. The list is returned as stored, so it may be
 * null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * The partners of one of my cards (curFeedId).
 */
public class CooperEntitys {

    private String curFeedId;
    private List<CooperEntity> partList;

    public String getCurFeedId() {
        return curFeedId;
    }

    public List<CooperEntity> getPartList() {
        return partList;
    }
}
