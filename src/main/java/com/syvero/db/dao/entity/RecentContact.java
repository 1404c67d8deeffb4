/*
 * Plain data holder for a recent-contact record: feedId, myFeedId, contactTime kept as a String
 * and accessTimes as an Integer. It holds no logic, only accessors and two constructors, so every
 * value is stored exactly as passed.
 */
package com.syvero.db.dao.entity;

public class RecentContact {
    /**
     * 联系人
     */
    private Long id;
    private String feedId;//联系人id
    private String myFeedId;
    private String contactTime;
    private Integer accessTimes;


    public Integer getAccessTimes() {
        return accessTimes;
    }

    public void setAccessTimes(Integer accessTimes) {
        this.accessTimes = accessTimes;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }



    /**
     * Arguments follow field order; the blank line inside the parameter list has no effect.
     */
    public RecentContact(Long id, String feedId,

                         String myFeedId, String contactTime, Integer accessTimes) {
        this.id = id;
        this.feedId = feedId;
        this.myFeedId = myFeedId;
        this.contactTime = contactTime;
        this.accessTimes = accessTimes;
    }

    /**
     * Leaves all fields null, accessTimes included, so readers of getAccessTimes must handle null.
     */
    public RecentContact(){

    }
}
