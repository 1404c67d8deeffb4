/*
 * Holds one row of the staff_feed table, keyed by the text FeedId, with a status, a second
 * identifier and two spare values, all strings. StaffFeedDao builds it through the five-argument
 * constructor or fills it through the setters, and binds its getters into statements.
 */
package com.syvero.db.dao.entity;

/**
 * Title: StaffFeed<br>
 * Description: 厂商员工身份，toonCard基础属性<br>
 */
public class StaffFeed {
    
    /**
     * 名片ID,厂商toonId
     */
    private String FeedId;
    /**
     * 开启状态
     **/
    private String useStatus;
    /**
     * 厂商feedId
     **/
    private String comId;
    
    private String reserved1;
    
    private String reserved2;
    
    public String getReserved2() {
        return reserved2;
    }
    
    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }
    
    public String getReserved1() {
        return reserved1;
    }
    
    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }
    
    public String getComId() {
        return comId;
    }
    
    public void setComId(String comId) {
        this.comId = comId;
    }
    
    public String getUseStatus() {
        return useStatus;
    }
    
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
    
    public String getFeedId() {
        return FeedId;
    }
    
    public void setFeedId(String FeedId) {
        this.FeedId = FeedId;
    }
    
    /**
     * Argument order matches the column order that StaffFeedDao.readEntity reads; all five
     * parameters are strings, so reordering them would swap values without a compile error.
     */
    public StaffFeed(String FeedId, String useStatus, String comId,
            String reserved1, String reserved2) {
        this.FeedId = FeedId;
        this.useStatus = useStatus;
        this.comId = comId;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }
    
    public StaffFeed() {
    }
    
}
