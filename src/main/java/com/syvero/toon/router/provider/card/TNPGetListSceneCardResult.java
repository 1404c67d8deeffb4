/*
 * Serializable, cloneable snapshot of a card as shown in one scene: identity, display text,
 * contact details, location and two lists of custom field data. equals compares all nineteen
 * fields and hashCode mixes the same nineteen in the same order, so two results are
 * interchangeable in hash collections only when every field matches. clone gives a copy whose two
 * lists are new ArrayLists holding the same element objects, so list membership can change
 * independently while shared elements stay shared. Everything else is plain getters and setters.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TNPGetListSceneCardResult implements Serializable, Cloneable{
    /**
     * Toon场景主键Id
     */
    private String sceneId;
    /**
     * feedId
     */
    private String feedId;
    /**
     * FeedId用户Id
     */
    private String userId;
    /**
     * 图片Favicon
     */
    private String avatarId;
    /**
     * 名片Title
     */
    private String title;
    /**
     * 名片背景图id
     */
    private String backgroundId;
    /**
     * 名片Sub title
     */
    private String subtitle;
    /**
     * 性别
     * 0:男 1:女 2:未知
     */
    private Integer sex;
    /**
     * 名片类型（0.个人 1.公众帐号 2.应用 3 单品）
     */
    private Integer status;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 地址行政区划
     */
    private String adcodes;
    /**
     * 详细地址
     */
    private String locationDetail;
    /**
     * 经纬度
     */
    private String locationCoordinate;
    /**
     * 加入方式.加好友时，通过手机号（0），	二维码(1)、手机通讯录（2）、推荐（3）、 inmail（4）加好友，默认填0
     */
    private Integer joinMethod;
    /**
     * 默认自定义字段（格式为json，供扩展）
     */
    private List<TNPCustomFieldListBean> customFieldList;
    /**
     * 道一卡号
     */
    private String cardNumber;
    /**
     *  附近人设置状态
     */
    private Integer lbsStatus;
    /**
     *  自定义字段值
     */
    private List<TNPVCardValue> vCardValueList;

    /**
     * The accessor keeps the field's lowercase v, so standard JavaBeans introspection reports the
     * property as vCardValueList.
     */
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

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public List<TNPCustomFieldListBean> getCustomFieldList() {
        return customFieldList;
    }

    /**
     * Stores the caller's list by reference; clone is the only place a separate list is made.
     */
    public void setCustomFieldList(List<TNPCustomFieldListBean> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Walks the fields one by one and stops at the first mismatch; a null on one side matches only
     * a null on the other. Objects of a different runtime class, subclasses included, are never
     * equal. The two lists go through List.equals, which pairs elements by position, so the same
     * entries in another order make the results unequal, and element matching relies on the
     * element classes' own equals.
     */
    @Override
    public boolean equals(Object o) {
        // Starts true; only the case where both statuses are null relies on this default, every
        // other path assigns it.
        boolean equal = true;
        if (this == o) {
            equal = true;
        } else if (o == null || getClass() != o.getClass()) {
            equal = false;
        } else {
            // The cast cannot fail here because the getClass comparison above matched the exact
            // class.
            TNPGetListSceneCardResult that = (TNPGetListSceneCardResult) o;
            if (adcodes != null ? !adcodes.equals(that.adcodes) : that.adcodes != null) {
                equal = false;
            } else if (avatarId != null ? !avatarId.equals(that.avatarId) : that.avatarId != null) {
                equal = false;
            } else if (backgroundId != null ? !backgroundId.equals(that.backgroundId) : that.backgroundId != null) {
                equal = false;
            } else if (cardNumber != null ? !cardNumber.equals(that.cardNumber) : that.cardNumber != null) {
                equal = false;
            } else if (customFieldList != null ? !customFieldList.equals(that.customFieldList) : that.customFieldList != null) {
                equal = false;
            } else if (feedId != null ? !feedId.equals(that.feedId) : that.feedId != null) {
                equal = false;
            } else if (joinMethod != null ? !joinMethod.equals(that.joinMethod) : that.joinMethod != null) {
                equal = false;
            } else if (lbsStatus != null ? !lbsStatus.equals(that.lbsStatus) : that.lbsStatus != null) {
                equal = false;
            } else if (sceneId != null ? !sceneId.equals(that.sceneId) : that.sceneId != null) {
                equal = false;
            } else if (sex != null ? !sex.equals(that.sex) : that.sex != null) {
                equal = false;
            } else if (phone != null ? !phone.equals(that.phone) : that.phone != null) {
                equal = false;
            } else if (email != null ? !email.equals(that.email) : that.email != null) {
                equal = false;
            } else if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
                equal = false;
            } else if (title != null ? !title.equals(that.title) : that.title != null) {
                equal = false;
            } else if (userId != null ? !userId.equals(that.userId) : that.userId != null) {
                equal = false;
            } else if (vCardValueList != null ? !vCardValueList.equals(that.vCardValueList) : that.vCardValueList != null) {
                equal = false;
            } else if (locationCoordinate != null ? !locationCoordinate.equals(that.locationCoordinate) : that.locationCoordinate != null) {
                equal = false;
            } else if (locationDetail != null ? !locationDetail.equals(that.locationDetail) : that.locationDetail != null) {
                equal = false;
            } else {
                // status is checked last, and only after all eighteen other fields have matched.
                if (status != null) {
                    equal = status.equals(that.status);
                } else if (that.status != null) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    /**
     * Uses the same field order as equals with the 31 multiplier and 0 for null, so equal results
     * hash equal. The int wraps on overflow: with only title "a" (hash 97) and status 1 set, the
     * steps after title are 3007, 93217, 2889727, 89581537, then 89581537 × 31 + 1 = 2777027648,
     * which wraps to -1517939648.
     */
    @Override
    public int hashCode() {
        int result = adcodes != null ? adcodes.hashCode() : 0;
        result = 31 * result + (avatarId != null ? avatarId.hashCode() : 0);
        result = 31 * result + (backgroundId != null ? backgroundId.hashCode() : 0);
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (customFieldList != null ? customFieldList.hashCode() : 0);
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + (joinMethod != null ? joinMethod.hashCode() : 0);
        result = 31 * result + (lbsStatus != null ? lbsStatus.hashCode() : 0);
        result = 31 * result + (sceneId != null ? sceneId.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (vCardValueList != null ? vCardValueList.hashCode() : 0);
        result = 31 * result + (locationCoordinate != null ? locationCoordinate.hashCode() : 0);
        result = 31 * result + (locationDetail != null ? locationDetail.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    /**
     * Object.clone copies every field reference, then both lists are rebuilt as new ArrayLists
     * with the same elements, so adding or removing entries in the copy leaves this object's lists
     * untouched, while editing an element changes it in both. Strings and Integers are immutable,
     * so sharing them needs no copy.
     */
    @Override
    public Object clone() {
        TNPGetListSceneCardResult sceneCardResult = null;
        try {
            // Cannot throw here because the class implements Cloneable; the catch exists only
            // because Object.clone declares the checked exception, and on that path the method
            // would return null.
            sceneCardResult = (TNPGetListSceneCardResult) super.clone();
            if(vCardValueList != null) {
                // The copy is always an ArrayList, whatever List type the original held.
                List<TNPVCardValue> tnpUserCardSelfIntrolLabels = new ArrayList<>();
                tnpUserCardSelfIntrolLabels.addAll(vCardValueList);
                sceneCardResult.setvCardValueList(tnpUserCardSelfIntrolLabels);
            }else
            sceneCardResult.setvCardValueList(null);
            if (customFieldList != null) {
                List<TNPCustomFieldListBean> customList = new ArrayList<>();
                // addAll copies references only; the TNPCustomFieldListBean objects are shared
                // with the original.
                customList.addAll(customFieldList);
                sceneCardResult.setCustomFieldList(customList);
            } else {
                sceneCardResult.setCustomFieldList(null);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sceneCardResult;
    }
}
