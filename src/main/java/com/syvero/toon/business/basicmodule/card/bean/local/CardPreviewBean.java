/*
 * Preview model for a card. It wraps the card result together with vCard info, the feed id, a
 * completeness level and a watermark URL. The sex, location, avatar, title, subtitle and
 * background getters all read through cardResult, so setCardResult must be called before any of
 * them.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;

import java.util.List;

/**
 * 描述: 名片预览的BEAN
 * */
public class CardPreviewBean {

    /**
     * 名片数据
     * */
    private TNPGetListSceneCardResult cardResult;
    /**
     * Set and returned unchanged; the other getters do not use it.
     */
    private List<TNPGetVCardInfo> vcardInfo;
    /**
     * 名片feedId
     * */
    private String feedId;
    /**
     * 名片完善度
     * */
    private TNPGetPercentInfoOutput cardLevel;
    /**
     * 水印地址
     * */
    private String waterMarkUrl;


    public void setCardResult(TNPGetListSceneCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public TNPGetListSceneCardResult getCardResult() {
        return cardResult;
    }

    /**
     * 性别
     * */
    public String getSex(){

        // String concatenation turns the sex value into text before SocialPropertyUtils maps it to
        // its display form.
        return SocialPropertyUtils.getShowSex(cardResult.getSex() + "");
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Card地址
     * */
    public String getLocation(){

        String addressStr = null;
        // The status is concatenated into text so the switch matches strings. "0" returns the
        // stored detail address, "1" a fixed live-location label and "2" a fixed hidden-location
        // label; any other text leaves addressStr null.
        switch (cardResult.getLbsStatus() + ""){
            case "0":
                addressStr = cardResult.getLocationDetail();
                break;
            case "1":
                addressStr = "实时位置";
                break;
            case "2":
                addressStr = "隐藏位置";
                break;
            default:
                break;
        }
        return addressStr;
    }
    /**
     * Card头像
     * */
    public String getAvatarId(){

        return cardResult.getAvatarId();
    }
    /**
     * Card名字
     * */
    public String getTitle(){

        return cardResult.getTitle();
    }

    /**
     * Card描述
     * */
    public String getSubtitle(){

        return cardResult.getSubtitle();
    }

    public void setCardLevel(TNPGetPercentInfoOutput cardLevel) {
        this.cardLevel = cardLevel;
    }

    public TNPGetPercentInfoOutput getCardLevel() {
        return cardLevel;
    }

    /**
     * Card背景
     * */
    public String getBackgroundId(){

        return cardResult.getBackgroundId();
    }

    public void setWaterMarkUrl(String waterMarkUrl) {
        this.waterMarkUrl = waterMarkUrl;
    }

    public String getWaterMarkUrl() {
        return waterMarkUrl;
    }

    public void setVcardInfo(List<TNPGetVCardInfo> vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public List<TNPGetVCardInfo> getVcardInfo() {
        return vcardInfo;
    }
}
