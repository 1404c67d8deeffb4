/*
 * Mutable holder for one personal_interest row: a nullable Long id plus the feedId and
 * interestName strings. PersonalInterestDao reads and writes it.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "personal_interest".
 */
public class PersonalInterest {

    private Long id;
    private String feedId;
    private String interestName;

    public PersonalInterest() {
    }

    /**
     * The parameter order id, feedId, interestName matches the column order 0 to 2 that
     * PersonalInterestDao.readEntity uses.
     */
    public PersonalInterest(Long id, String feedId, String interestName) {
        this.id = id;
        this.feedId = feedId;
        this.interestName = interestName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }
}
