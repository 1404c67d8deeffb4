/*
 * Mutable holder of the settings state for adding plugin apps: the admin flag, use scope, forum
 * and card feed ids, the plugin list, a refresh flag, titles, source, admin entity and comId. It
 * has no logic; each accessor reads or writes a single field.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

public class CPluginAppAddForSettingBean {
    /**
     * 用户是否有管理员权限
     */
    private String adminAccount;
    /**
     * 添加的来源
     */
    private String useScope;
    /**
     * 所属论坛的feedId
     */
    private String feedId;
    /**
     * 对应角色的feedId,不是论坛里面的cardfeedid
     */
    private String cardFeedId;

    /**
     * Starts as an empty list rather than null, so getmPluginOrPanelBean returns non-null until
     * the setter is given null. The getter returns the same list, so additions made by callers
     * land in this bean.
     */
    private List<TNPGetListRegisterAppOutput> mPluginOrPanelBean = new ArrayList<>();
    /**
     * False until setRefresh(true) is called.
     */
    private boolean isRefresh = false;

    /**
     * Defaults to "设置" unless setTitle replaces it.
     */
    private String title = "设置";
    /**
     * Defaults to an empty string rather than null, so it can be shown without a null check.
     */
    private String backTitle = "";
    private String source;

    private OrgAdminEntity entity;
    private String comId;


    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    /**
     * Kept as a String here, unlike the int use scope in CAddLinkForSettingBean.
     */
    public String getUseScope(){
        return this.useScope;
    }

    public void setUseScope(String useScope){
        this.useScope = useScope;
    }


    public String getFeedId(){
        return this.feedId;
    }

    public void setFeedId(String feedId){
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public List<TNPGetListRegisterAppOutput> getmPluginOrPanelBean() {
        return mPluginOrPanelBean;
    }

    public void setmPluginOrPanelBean(List<TNPGetListRegisterAppOutput> mPluginOrPanelBean) {
        this.mPluginOrPanelBean = mPluginOrPanelBean;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
