/*
 * Serializable request holding an app's registration fields: link, scope, type and publish codes,
 * app, feed, company and registration ids, the title, icon and URL of each entry point, and update
 * and delete addresses. Every field is a String, numeric codes included, so an unset value reads
 * null rather than 0. Each setter stores its argument unchecked. It lacks the visit type, unread,
 * show, staff and prompting fields that the list output carries.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so changing the field set or types
 * makes instances serialized under the previous shape fail to deserialize.
 */
public class TNPRegisterAppInput implements Serializable{

    /**
     * 链接类型，0混合，1原生
     */
    private String linkType;

    /**
     * 使用范围，0对外，1对内，2企业
     */
    private String useScope;

    /**
     * 注册应用类型，1公众号，2应用，3接口
     */
    private String registerType;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用所属feedId
     */
    private String feedId;

    /**
     * 接口发布状态，0开发；1审核中；2发布成功；3发布失败；4撤回申请中
     */
    private String pubStatus;

    /**
     * 应用前台标题
     */
    private String afTitle;

    /**
     * 应用前台图标
     */
    private String afIcon;

    /**
     * 应用前台URL
     */
    private String afUrl;

    /**
     * 前台标题
     */
    private String ffTitle;
    /**
     * 前台图标
     */
    private String ffIcon;
    /**
     * 前台URL
     */
    private String ffUrl;
    /**
     * 后台标题
     */
    private String sfTitle;
    /**
     * 后台图标
     */
    private String sfIcon;
    /**
     * 后台URL
     */
    private String sfUrl;
    /**
     * 控制台标题
     */
    private String consoleTitle;
    /**
     * 控制台图标
     */
    private String consoleIcon;
    /**
     * 控制台URL
     */
    private String consoleUrl;
    /**
     * 更新地址
     */
    private String updateUrl;
    /**
     * 删除回调域名
     */
    private String deleteUrl;

    /*
     *应用注册id
     */
    private String appRegisterId;

    /**
     * 企业ID
     */
    private String companyId;

    /**
     * Returns the code as text, such as "1"; nothing here checks that it is "0" or "1", so a value
     * like " 1" passes through and fails only when parsed, since Integer.parseInt(" 1") throws
     * NumberFormatException.
     */
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    /**
     * Text form of the register type; the list output keeps the same code as an int, so a null
     * here has no matching value there, where an unset field reads 0.
     */
    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    /**
     * App id as text; for example "00042" and "42" are different strings here but both become 42
     * after Long.parseLong into the output's long field.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Null when unset, whereas the output's int pubStatus would read 0, the development code, so
     * the two beans report a missing status differently.
     */
    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    /**
     * Each entry-point title, icon and URL is stored independently, so any of them may be null or
     * empty while the others of the same group are set.
     */
    public String getAfTitle() {
        return afTitle;
    }

    public void setAfTitle(String afTitle) {
        this.afTitle = afTitle;
    }

    public String getAfIcon() {
        return afIcon;
    }

    public void setAfIcon(String afIcon) {
        this.afIcon = afIcon;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    public String getFfTitle() {
        return ffTitle;
    }

    public void setFfTitle(String ffTitle) {
        this.ffTitle = ffTitle;
    }

    public String getFfIcon() {
        return ffIcon;
    }

    public void setFfIcon(String ffIcon) {
        this.ffIcon = ffIcon;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }

    /**
     * Stored as given; this class checks neither URL syntax nor that the delete address is a
     * domain.
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    /**
     * Registration id as text; it may be null, while the output's long cannot be null and reads 0
     * when absent.
     */
    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
