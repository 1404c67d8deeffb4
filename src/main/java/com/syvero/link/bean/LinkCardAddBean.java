/*
 * Holds one link card being added or edited: the chosen feed, the uri, the org admin entity and
 * the publish status. Setting the register-app record copies its fields in, so isAdd must already
 * be set. When adding, only the uri is taken and the status resets to 0. When editing, the title,
 * icon and status come from the record too.
 */
package com.syvero.link.bean;

import android.text.TextUtils;

import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

/**
 * 添加或编辑的一个链接名片，展示字段取自TNPGetListRegisterAppOutput
 */
public class LinkCardAddBean {

    private String uri;//二维码后面要请求的东西
    private OrgAdminEntity entity;//数据源
    /**
     * Decides in setBeanData whether the record's title, icon and status are copied.
     */
    private boolean isAdd;
    private String feedId;
    private String feedTitle;
    private String feedIcon;
    private int useScope;//不可显示1 不可隐藏0
    private int pubStatus;
    private TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public String getFeedIcon() {
        return feedIcon;
    }

    public void setFeedIcon(String feedIcon) {
        this.feedIcon = feedIcon;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public TNPGetListRegisterAppOutput getmTNPGetListRegisterAppOutput() {
        return mTNPGetListRegisterAppOutput;
    }

    /**
     * 编辑时用已有记录填充标题、图标和状态，需先调用setAdd
     */
    public void setmTNPGetListRegisterAppOutput(TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput) {
        // Fields are copied before the record is stored; a null record keeps the uri and resets
        // the status to 0.
        setBeanData(mTNPGetListRegisterAppOutput);
        this.mTNPGetListRegisterAppOutput = mTNPGetListRegisterAppOutput;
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

    private void setBeanData(TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput) {
        // The uri is read from the record whether adding or editing.
        String tempUri = null;
        if (mTNPGetListRegisterAppOutput != null) {
            tempUri = mTNPGetListRegisterAppOutput.getSfUrl();
        }
        if (mTNPGetListRegisterAppOutput != null && !isAdd) {
            this.feedTitle = mTNPGetListRegisterAppOutput.getSfTitle();
            this.feedIcon = mTNPGetListRegisterAppOutput.getSfIcon();
            this.pubStatus = mTNPGetListRegisterAppOutput.getPubStatus();
        } else {
            pubStatus = 0;
        }
        /**原始的内容是一个url套url，需要解析出里面的url出来*/
        if (!TextUtils.isEmpty(tempUri)) {
            // Reached only for a non-empty url; otherwise uri keeps its earlier value, even when
            // the record is replaced.
            this.uri = AppOrLinkUtils.getUriContentData(tempUri);
        }
    }
}
