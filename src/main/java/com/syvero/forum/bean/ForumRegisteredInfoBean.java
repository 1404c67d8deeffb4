/*
 * Holds one registration record as a flat set of string fields. There are four parallel groups,
 * prefixed af, console, ff and sf, each with an icon, id, title and URL. Alongside them are ids
 * for the user, feed, object and app registration, plus several type and status codes. Every
 * member is a plain getter or setter with no validation or conversion, so each field stays null
 * until set and returns exactly what was stored. Nothing ties the groups together; filling one
 * group leaves the others unchanged.
 */
package com.syvero.forum.bean;

public class ForumRegisteredInfoBean {
    /**
     * afIcon
     */
    private String afIcon;

    /**
     * afId
     */
    private String afId;

    /**
     * afTitle
     */
    private String afTitle;

    /**
     * afUrl
     */
    private String afUrl;

    /**
     * appRegisterId
     */
    private String appRegisterId;

    /**
     * consoleIcon
     */
    private String consoleIcon;

    /**
     * consoleId
     */
    private String consoleId;

    /**
     * consoleTitle
     */
    private String consoleTitle;

    /**
     * consoleUrl
     */
    private String consoleUrl;

    /**
     * feedId
     */
    private String feedId;

    /**
     * ffIcon
     */
    private String ffIcon;

    /**
     * ffId
     */
    private String ffId;

    /**
     * ffTitle
     */
    private String ffTitle;

    /**
     * ffUrl
     */
    private String ffUrl;

    /**
     * isDelete
     */
    private String isDelete;

    /**
     * linkType
     */
    private String linkType;

    /**
     * objectId
     */
    private String objectId;

    /**
     * objectType
     */
    private String objectType;

    /**
     * pubStatus
     */
    private String pubStatus;

    /**
     * registerType
     */
    private String registerType;

    /**
     * sfIcon
     */
    private String sfIcon;

    /**
     * sfId
     */
    private String sfId;

    /**
     * sfTitle
     */
    private String sfTitle;
    /**
     * sfUrl
     */
    private String sfUrl;
    /**
     * userId
     */
    private String userId;

    /**
     * All four groups have exactly the same four fields and accessor shapes; the af group is read
     * and written independently of the console, ff and sf groups.
     */
    public String getAfIcon() {
        return afIcon;
    }

    public void setAfIcon(String afIcon) {
        this.afIcon = afIcon;
    }

    public String getAfId() {
        return afId;
    }

    public void setAfId(String afId) {
        this.afId = afId;
    }

    public String getAfTitle() {
        return afTitle;
    }

    public void setAfTitle(String afTitle) {
        this.afTitle = afTitle;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    /**
     * The app registration id is a separate string from userId and feedId; setting one does not
     * touch the others.
     */
    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    /**
     * Console group: same icon, id, title and URL pattern as the af group, stored in its own
     * fields.
     */
    public String getConsoleIcon() {
        return consoleIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public String getConsoleId() {
        return consoleId;
    }

    public void setConsoleId(String consoleId) {
        this.consoleId = consoleId;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }

    /**
     * The feed id and user id are both plain strings with no format check, so any text, including
     * an empty string, is accepted.
     */
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * The ff group mirrors the af and console groups field for field.
     */
    public String getFfIcon() {
        return ffIcon;
    }

    public void setFfIcon(String ffIcon) {
        this.ffIcon = ffIcon;
    }

    public String getFfId() {
        return ffId;
    }

    public void setFfId(String ffId) {
        this.ffId = ffId;
    }

    public String getFfTitle() {
        return ffTitle;
    }

    public void setFfTitle(String ffTitle) {
        this.ffTitle = ffTitle;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    /**
     * Deletion state is kept as a String rather than a boolean, so callers interpret its text;
     * null means it was never set.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * linkType, objectType, pubStatus and registerType are all free-form String codes; no constant
     * set or check restricts their values here.
     */
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    /**
     * The sf group is the last of the four parallel icon, id, title and URL sets.
     */
    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getSfId() {
        return sfId;
    }

    public void setSfId(String sfId) {
        this.sfId = sfId;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    /**
     * userId is returned exactly as stored, with no trimming or defaulting.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
