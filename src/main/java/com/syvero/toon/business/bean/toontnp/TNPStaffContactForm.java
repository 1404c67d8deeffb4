/*
 * Carries a request for a staff member's contacts in one organization: the user's own card feed
 * id, the organization id and the colleague entries.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.ArrayList;

/**
 * 获取人员在组织内的列表信息(用于拉取当身份卡交换通信录)
 */
public class TNPStaffContactForm {

    /**
     * 用户自己的官方卡片
     */
    private String myFeedId;

    /**
     * 同事的信息
     */
    private ArrayList<TNPFeedRecordForm> colleagueList;

    /**
     * 组织id
     */
    private String comId;

    /**
     * The list is typed as ArrayList, not List, so callers must pass that concrete class. The
     * setter keeps the list it is passed.
     */
    public ArrayList<TNPFeedRecordForm> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(ArrayList<TNPFeedRecordForm> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
