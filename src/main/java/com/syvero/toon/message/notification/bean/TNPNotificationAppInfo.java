/*
 * Serializable record for one notification app: id, title and its pinyin form, small icon,
 * validity flag, bottom bar position, update timestamp and chat flag. The Integer and Long fields
 * are boxed and stay null until set, so callers must check for null before unboxing them. toString
 * prints every field on its own line.
 */
package com.syvero.toon.message.notification.bean;

import java.io.Serializable;

public class TNPNotificationAppInfo implements Serializable {

    private String appId;
    private String appTitle;
    private String appTitlePinyin;

    /**
     * 应用图标
     */
    private String appLittleIcon;

    /**
     * 0无效 1有效
     */
    private Integer isDelete;

    /**
     * 应用在底部的位置。值为：第一个、第二个 、第三个
     */
    private Integer btnNumber;

    /**
     * 应用更新时间戳
     */
    private Long updateDate;

    /**
     * Boxed and null until set. Its values are not defined in this class.
     */
    private Integer chatFlag;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLittleIcon() {
        return appLittleIcon;
    }

    public void setAppLittleIcon(String appLittleIcon) {
        this.appLittleIcon = appLittleIcon;
    }


    /**
     * Returns the boxed flag, which is null when never set. Comparing it with a primitive int
     * unboxes it and throws NullPointerException in that case.
     */
    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getBtnNumber() {
        return btnNumber;
    }

    public void setBtnNumber(Integer btnNumber) {
        this.btnNumber = btnNumber;
    }

    /**
     * Boxed and null until set. The class does not fix the timestamp's unit.
     */
    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public String getAppTitlePinyin() {
        return appTitlePinyin;
    }

    public void setAppTitlePinyin(String appTitlePinyin) {
        this.appTitlePinyin = appTitlePinyin;
    }

    public Integer getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(Integer chatFlag) {
        this.chatFlag = chatFlag;
    }

    /**
     * String concatenation prints any unset field as "null" rather than failing. This lets the
     * method run on a partly filled record.
     */
    @Override
    public String toString() {
        return "appTitle = " + getAppTitle() + "\n"
                + " appId = " + getAppId() + "\n"
                + " appLittleIcon = " + getAppLittleIcon() + "\n"
                + " isDelete = " + getIsDelete() + "\n"
                + " btnNumber =" + getBtnNumber() + "\n"
                + " updateDate =" + getUpdateDate() + "\n"
                + "appTitlePinyin = " + getAppTitlePinyin() + "\n"
                + " chatFlag = " + getChatFlag();
    }
}
