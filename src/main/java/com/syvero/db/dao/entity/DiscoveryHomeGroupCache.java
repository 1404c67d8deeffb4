/*
 * Holds one cached copy of grouped home-screen data as a mutable bean. It has a Long id, four list
 * fields kept as whole Strings, an update time and three data fields, and every getter and setter
 * passes its value through unchanged. An instance is filled either by the full constructor or by
 * the empty one plus setters, and any field may stay null.
 */
package com.syvero.db.dao.entity;

public class DiscoveryHomeGroupCache {
    /**
     * Boxed Long, so the id can be null until one is assigned.
     */
    private Long id;
    /**
     * Each list is held as a single String rather than a collection, so turning it into items is
     * up to whoever reads it.
     */
    private String programList; //项目列表
    private String groupModule; //模块专区
    private String groupRankList; //热门排行
    private String hotGroupList; //热门小组
    /**
     * Stored as text with no format enforced here.
     */
    private String updateTime;
    private String data1;
    private String data2;
    private String data3;

    public String getData3() {
        return this.data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData2() {
        return this.data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData1() {
        return this.data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHotGroupList() {
        return this.hotGroupList;
    }

    public void setHotGroupList(String hotGroupList) {
        this.hotGroupList = hotGroupList;
    }

    public String getGroupRankList() {
        return this.groupRankList;
    }

    public void setGroupRankList(String groupRankList) {
        this.groupRankList = groupRankList;
    }

    public String getGroupModule() {
        return this.groupModule;
    }

    public void setGroupModule(String groupModule) {
        this.groupModule = groupModule;
    }

    public String getProgramList() {
        return this.programList;
    }

    public void setProgramList(String programList) {
        this.programList = programList;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and, after id, all Strings; they must follow the field order above,
     * or values silently land in the wrong fields.
     */
    public DiscoveryHomeGroupCache(Long id, String programList, String groupModule,
            String groupRankList, String hotGroupList, String updateTime, String data1,
            String data2, String data3) {
        this.id = id;
        this.programList = programList;
        this.groupModule = groupModule;
        this.groupRankList = groupRankList;
        this.hotGroupList = hotGroupList;
        this.updateTime = updateTime;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public DiscoveryHomeGroupCache() {
    }
}
