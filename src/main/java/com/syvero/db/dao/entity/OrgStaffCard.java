/*
 * Mutable holder for one org_staff_card row: a nullable Long id plus three strings, filled by
 * OrgStaffCardDao through the four-argument constructor or the setters.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "org_staff_card".
 */
public class OrgStaffCard {

    private Long id;
    private String myFeedId;
    private String feedId;
    private String useStatus;

    public OrgStaffCard() {
    }

    /**
     * The argument order matches the table's column order, which OrgStaffCardDao.readEntity relies
     * on when it builds objects from a cursor.
     */
    public OrgStaffCard(Long id, String myFeedId, String feedId, String useStatus) {
        this.id = id;
        this.myFeedId = myFeedId;
        this.feedId = feedId;
        this.useStatus = useStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
