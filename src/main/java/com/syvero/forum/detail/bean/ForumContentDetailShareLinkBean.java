/*
 * Serializable list item for a shared link in the forum content detail: it holds the link's icon,
 * URL, title and subtitle as unchecked strings and, as an IContentDetailItemBean, reports its kind
 * through getType.
 */
package com.syvero.forum.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.forum.detail.ForumContentDetailOutput;

import java.io.Serializable;

public class ForumContentDetailShareLinkBean implements Serializable, IContentDetailItemBean {
    private String icon;
    private String linkUrl;
    private String subtitle;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    @Override
    public int getType() {
        // A fixed constant whatever the fields hold, so every instance is identified as the forum
        // share-link type.
        return ForumContentDetailOutput.TYPE_FORUM_SHARE_LINK;
    }
}
