/*
 * Plain holder for the parameters carried while linking feeds and their associated apps from a
 * settings entry. It holds where the flow started, the admin entity, the linking and linked feed
 * ids, a source, a display scope, a company id and the list of registered apps. Fields are
 * package-private with no initialisers, so the strings, entity and list stay null and useScope
 * stays 0 until set.
 */
package syvero.com.app.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * @Description 关联feedIds，关联应用临时参数
 */
public class AddLinkForSettingBean {
    String type;//从哪个入口进入
    OrgAdminEntity entity;//数据源
    String feedId;//Id
    String beFeedId;//被关联的Id
    String source;//入口来源
    int useScope;//显示参数
    String comId;
    /**
     * The caller's list is kept by reference, so later changes to that list show through
     * getPluginList.
     */
    List<TNPGetListRegisterAppOutput> pluginList;//链接

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public List<TNPGetListRegisterAppOutput> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<TNPGetListRegisterAppOutput> pluginList) {
        this.pluginList = pluginList;
    }
}
