/*
 * Mutable holder for the settings of an added-app list screen, with a getter and setter for every
 * field and no logic or validation. Callers fill it field by field. The app list, refresh flag and
 * back title start as an empty list, false and an empty string; every other field stays null until
 * set.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

public class AddedAppListSetting {
    private String feedId;
    private String adminAccount;
    private String useScope;
    private String cardFeedId;
    /**
     * Starts as an empty ArrayList, so the getter returns a list until the setter replaces it. The
     * setter keeps the passed reference, so later changes the caller makes to that list show
     * through here.
     */
    private List<TNPGetListRegisterAppOutput> mPluginOrPanelBean = new ArrayList<>();
    /**
     * False until setRefresh is called.
     */
    private boolean isRefresh = false;
    private String title;
    /**
     * Defaults to an empty string, unlike title, which starts null.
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

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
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
