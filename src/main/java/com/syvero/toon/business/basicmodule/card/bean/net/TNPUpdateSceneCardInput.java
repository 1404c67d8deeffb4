/*
 * Gathers the values for updating a scene card as Strings, except for the list of detailed card
 * values. This covers avatar, images, contact details, location, and the exchange and LBS
 * settings. Setters store each value as given, so any field left unset stays null. Serializing an
 * instance succeeds only if the runtime list and its TNPVCardValue elements are serializable too.
 * No serialVersionUID is declared, so any field change alters the derived stream id.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPVCardValue;

import java.io.Serializable;
import java.util.List;

/**
 * update card
 */

public class TNPUpdateSceneCardInput implements Serializable {
    private String avatar; //头像
    private String bigImage; //名片展示大图
    private String email; //邮件地址
    /**
     * Codes line up with CardSettingConfigs.EXCHANGE_MODE_OPEN "1", EXCHANGE_MODE_APPLY "2" and
     * EXCHANGE_MODE_PRIVACY "3".
     */
    private String exchangeMode; //交换方式
    private String feedId;
    /**
     * CardConfigs.CARD_DEFAULT_LBS_STATUS gives "2" as the default for this kind of value.
     */
    private String lbsStatus; //Lbs状态
    /**
     * The key CardSettingConfigs.LOCATION_COORDINATE has exactly this field's name, as does
     * LOCATION_DETAIL for the next field.
     */
    private String locationCoordinate; //位置坐标
    private String locationDetail; // 位置详情
    private String mobile; //手机号
    private String sceneId; //场景id
    private String title; //联系人名称
    private String sex; //性别
    private String subtitle; //个性标签
    private List<TNPVCardValue> vCardValueList; //名片信息详细
    /**
     * The key CardSettingConfigs.LOCATION_ADCODE is spelled "locationAdCode", not "adcodes", so
     * the two names do not match.
     */
    private String adcodes;//位置

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(String exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TNPVCardValue> getvCardValueList() {
        return vCardValueList;
    }

    public void setvCardValueList(List<TNPVCardValue> vCardValueList) {
        this.vCardValueList = vCardValueList;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
