/*
 * Holds one registered app's data as a serializable bean. The data covers ids, type and scope
 * codes, publish state, the title, icon and URL of each entry point, callback addresses, display
 * flags, gray-range staff ids and a prompting notice. Each setter stores its argument as given and
 * each getter returns it, with no checking or conversion. Numeric codes are primitives, so a field
 * never set reads 0, while String fields read null.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the stream id
 * from the class shape; adding, removing or retyping a field makes instances serialized under the
 * old shape fail to deserialize with InvalidClassException.
 */
public class TNPGetListRegisterAppOutput implements Serializable {
    /**
     * 链接类型，0混合，1原生
     */
    private int linkType;

    /**
     * 使用范围，0对外，1对内，2企业
     */
    private int useScope;

    /**
     * 访问权限；1：public；2：including；3：Excluding；4；private
     */
    private int visitType;

    /**
     * 注册应用ID
     */
    private long appRegisterId;

    /**
     * 应用类型，1公众号，2应用，3接口
     */
    private int registerType;

    /**
     * 应用命名空间
     */
    private String appNamespace;

    /**
     * 应用ID
     */
    private long appId;

    /**
     * 应用所属feedId
     */
    private String feedId;

    /**
     * 接口发布状态，0开发；1审核中；2发布成功；3发布失败；4撤回申请中
     */
    private int pubStatus;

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
    /**
     * 小红点未读数字展示：颜色有两种，分别是数字和无数字
     */
    private short unReadNum;
    /**
     * 是否在群成员可见范围
     */
    private short showStatus;

    /**
     * 接口灰度范围中的企业员工ID。如果不是企业，值为： -1
     */
    private String grantedStaffIds;

    /**
     * 企业ID
     */
    private String companyId;
    /*
	 * 通报Id
	 */
    private long promptingId;


    /*
	 * 通报类型(0：不安全，1：危险)
	 */
    private int promptingType;

    /**
     * Returns 0 both for an explicit mixed link and for an object whose linkType was never set,
     * because an int field starts at 0; callers cannot tell these two cases apart, and the same
     * holds for useScope, where 0 is the external code.
     */
    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    /**
     * An unset value reads 0, which lies outside the documented 1 to 4 range, so a 0 here means
     * visitType was never filled.
     */
    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    /**
     * Held as a long here, while the registration and gray-grant inputs carry this id as a String,
     * so moving a value between them needs Long.parseLong or String.valueOf; a null or non-numeric
     * string has no representation here.
     */
    public long getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(long appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public void setAppNamespace(String appNamespace) {
        this.appNamespace = appNamespace;
    }

    /**
     * Also a long here but a String in the inputs; for example "00042" and "42" differ as input
     * text yet both become 42 once parsed for setAppId.
     */
    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * An unset pubStatus reads 0, which the code list defines as development, not as unknown.
     */
    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    /**
     * The af, ff, sf and console groups each hold a title, icon and URL as separate Strings;
     * nothing ties the three of a group together, so any one may be null while the others are set.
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


    public short getUnReadNum() {
        return unReadNum;
    }

    /**
     * Takes a short, so an int must be cast, as in setUnReadNum((short) 1); a value outside -32768
     * to 32767 changes when cast.
     */
    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public void setGrantedStaffIds(String grantedStaffIds) {
        this.grantedStaffIds = grantedStaffIds;
    }

    /**
     * Returns the ids as one String, not a list; this class never splits or parses it, so its
     * separator format is whatever the producer wrote.
     */
    public String getGrantedStaffIds() {
        return grantedStaffIds;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * A never-filled notice has promptingId 0 and promptingType 0, and the type alone would read
     * as the unsafe code.
     */
    public long getPromptingId() {
        return promptingId;
    }

    public void setPromptingId(long promptingId) {
        this.promptingId = promptingId;
    }

    public int getPromptingType() {
        return promptingType;
    }

    public void setPromptingType(int promptingType) {
        this.promptingType = promptingType;
    }
}
