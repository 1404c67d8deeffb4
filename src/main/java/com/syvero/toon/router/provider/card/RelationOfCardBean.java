/*
 * Serializable carrier for a relation between cards, filled either one pair at a time or in bulk.
 * The five-argument constructor sets a single pair of feed ids with one phone number; the
 * four-argument one sets a feed-id-to-phone map and a phone list for several parties and leaves
 * both single feed ids null; the no-argument form leaves everything to the setters. Nothing here
 * reads across fields or checks that the map and the list agree.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RelationOfCardBean implements Serializable {
    /**
     * 关系好友Feed Id
     */
    private String fromFeedId;

    /**
     * 关系好友Feed Id
     */
    private String toFeedId;

    /**
     * 关系好友的 手机号
     */
    private String mobilePhone;

    /**
     * 关系双方的手机号(手机号组成的列表)
     */
    private ArrayList<String> phoneList;

    /**
     * 关系双方Feed Id与对应手机号的键值对
     * *  key （feedId） value（phone）
     */
    private HashMap<String, String> itemMap;

    /**
     * 认识来源
     */
    private String fromWhere;

    /**
     * 关系entryType
     */
    private int entryType;


    /**
     * 关系推荐方的手机号
     */
    private String reMobilePhone;

    /**
     * 用户加入方式
     */
    private String joinMethod;
    /**
     * UserID key ToonIM ID(feedId map) + "S"
     * value  FeedId
     * 可多个
     *
     */
    private HashMap<String,String> userIdMap;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Returns the stored map itself, not a copy, so changes the caller makes show up in this bean.
     */
    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    /**
     * Keeps the caller's map by reference; the field is the concrete HashMap type, which is
     * Serializable like ArrayList and String, so the map travels with the bean when it is
     * serialized.
     */
    public void setItemMap(HashMap<String, String> itemMap) {
        this.itemMap = itemMap;
    }

    public ArrayList<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(ArrayList<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getReMobilePhone() {
        return reMobilePhone;
    }

    public void setReMobilePhone(String reMobilePhone) {
        this.reMobilePhone = reMobilePhone;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public HashMap<String, String> getUserIdMap() {
        return userIdMap;
    }

    public void setUserIdMap(HashMap<String, String> userIdMap) {
        this.userIdMap = userIdMap;
    }

    /**
     * Leaves itemMap, phoneList, userIdMap, reMobilePhone and joinMethod null.
     */
    public RelationOfCardBean(String fromFeedId, String toFeedId, int entryType, String fromWhere, String mobilePhone) {
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.mobilePhone = mobilePhone;
    }

    /**
     * Stores the map and list references as passed; fromFeedId, toFeedId and mobilePhone stay
     * null.
     */
    public RelationOfCardBean(String fromWhere, int entryType, HashMap<String, String> itemMap, ArrayList<String> phoneList) {
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.itemMap = itemMap;
        this.phoneList = phoneList;
    }

    /**
     * entryType stays 0 here, since an int field cannot be null.
     */
    public RelationOfCardBean() {

    }
}
