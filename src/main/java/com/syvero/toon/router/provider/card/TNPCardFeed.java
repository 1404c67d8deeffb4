/*
 * Extends TNPFeed with card-level settings, each kept as a String code, including the type and
 * status flags, so callers compare them as text such as "0" or "1" rather than as numbers. A new
 * instance starts with type "0", the personal kind in the field's own code list, and every other
 * added field is null until set.
 */
package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class TNPCardFeed extends TNPFeed {
    //0 个人  1 公众 2 应用 3 单品
    private String type = "0";
    //是否是模版  0 否 1 是
    private String status;

    //背景图片favicon
    private String backGroundId;
    //名片认证状态
    private String authenStatus;
    //附近好友状态
    private String lbsStatus;
    //使用频率
    private String useStatus;
    //组织名称
    private String orgName;

    private String orgFeedId;


    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getAuthenStatus() {
        return authenStatus;
    }

    public void setAuthenStatus(String authenStatus) {
        this.authenStatus = authenStatus;
    }

    public String getBackGroundId() {
        return backGroundId;
    }

    public void setBackGroundId(String backGroundId) {
        this.backGroundId = backGroundId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any string; nothing here limits type to the four listed codes.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }
}
