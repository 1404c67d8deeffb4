/*
 * Serializable bean describing one group through thirty-three fields, read and written only
 * through paired getters and setters. Many field names match TNPGroupListOutput.TNPGroupOutput,
 * but several shared fields use other types here (userId and groupMemberCount as long, isDel as
 * String). It also adds flags such as isGroupEnable, isGroupPublic and membersIsOpenToIn, plus a
 * groupQR object. No method derives one field from another.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization writes every non-transient field,
 * so a non-null groupQR and the lists with their elements must be serializable too, or writeObject
 * throws NotSerializableException.
 */
public class TNPGroupOutputForm implements Serializable {
    private String bbsType;
    private String groupLogo;
    private String groupBlackImg;
    private String name;
    private String des;
    private String groupNo;
    private String topic;
    private String cardFeedId;
    /**
     * userId is a long here, so an unset value reads 0 and a non-numeric id cannot be held, unlike
     * the String userId in TNPGroupListOutput.TNPGroupOutput and TNPGetGroupInputForm.
     */
    private long userId;
    /**
     * This is a long here but an int in TNPGroupListOutput.TNPGroupOutput, and copying into that
     * class needs a cast that keeps only the low 32 bits, so 4294967297 becomes 1.
     */
    private long groupMemberCount;
    /**
     * version, operateTime and createTime are primitive longs that read 0 until set, and this
     * class does not stamp them itself.
     */
    private long version;
    private long operateTime;
    private long createTime;
    /**
     * enrollType is an int, while TNPApplyJoinGroupInputForm carries enrollType as a String.
     */
    private int enrollType;
    private double lat;
    private double lng;
    private String address;
    /**
     * isAutoCheck is a String while the neighbouring is-prefixed flags are ints, so it reads null
     * when unset rather than 0.
     */
    private String isAutoCheck;
    /**
     * isGroupEnable through membersIsOpenToIn are plain ints with no range check, and each
     * defaults to 0.
     */
    private int isGroupEnable;
    private int isGroupPublic;
    private int isOpenMsgRemind;
    private int isOperationHide;
    private int isSpecifyLocation;
    private int membersIsOpenToIn;
    private String spreadTitle;
    /**
     * Held by reference and null until setGroupQR is called, so callers must null-check before
     * reading its members.
     */
    private TNPGroupQROutput groupQR;
    private int membersIsOpenToOut;
    private String feedId;
    /**
     * isDel is a String here but an int in TNPGroupListOutput.TNPGroupOutput, so mapping between
     * the two needs parsing one way and formatting the other.
     */
    private String isDel;
    /**
     * The elements are PluginBackground, not
     * TNPGroupListOutput.TNPGroupOutput.PluginBackGroundListBean, so a list cannot be passed
     * straight from one class to the other.
     */
    private List<PluginBackground> pluginBackGroundList;
    /**
     * TNPGroupTagOutput here is the package-level class, not the one nested in
     * TNPGroupListOutput.TNPGroupOutput.
     */
    private List<TNPGroupTagOutput> groupTagList;
    private String broadcastCategory;
    private String broadcastSubCategory;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public long getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(long groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public List<TNPGroupTagOutput> getGroupTagList() {
        return groupTagList;
    }

    public void setGroupTagList(List<TNPGroupTagOutput> groupTagList) {
        this.groupTagList = groupTagList;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public TNPGroupQROutput getGroupQR() {
        return groupQR;
    }

    public void setGroupQR(TNPGroupQROutput groupQR) {
        this.groupQR = groupQR;
    }

    public String getIsAutoCheck() {
        return isAutoCheck;
    }

    public void setIsAutoCheck(String isAutoCheck) {
        this.isAutoCheck = isAutoCheck;
    }

    public int getIsGroupEnable() {
        return isGroupEnable;
    }

    public void setIsGroupEnable(int isGroupEnable) {
        this.isGroupEnable = isGroupEnable;
    }

    public int getIsGroupPublic() {
        return isGroupPublic;
    }

    public void setIsGroupPublic(int isGroupPublic) {
        this.isGroupPublic = isGroupPublic;
    }

    public int getIsOpenMsgRemind() {
        return isOpenMsgRemind;
    }

    public void setIsOpenMsgRemind(int isOpenMsgRemind) {
        this.isOpenMsgRemind = isOpenMsgRemind;
    }

    public int getIsOperationHide() {
        return isOperationHide;
    }

    public void setIsOperationHide(int isOperationHide) {
        this.isOperationHide = isOperationHide;
    }

    public int getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(int isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getMembersIsOpenToIn() {
        return membersIsOpenToIn;
    }

    public void setMembersIsOpenToIn(int membersIsOpenToIn) {
        this.membersIsOpenToIn = membersIsOpenToIn;
    }

    public int getMembersIsOpenToOut() {
        return membersIsOpenToOut;
    }

    public void setMembersIsOpenToOut(int membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public List<PluginBackground> getPluginBackGroundList() {
        return pluginBackGroundList;
    }

    /**
     * Like setGroupTagList, this stores the given list reference itself, so later edits by the
     * caller show through the getter.
     */
    public void setPluginBackGroundList(List<PluginBackground> pluginBackGroundList) {
        this.pluginBackGroundList = pluginBackGroundList;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
}
