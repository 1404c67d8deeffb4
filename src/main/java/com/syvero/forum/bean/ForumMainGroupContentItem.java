/*
 * Holds one group entry (app id, group chat id, group id, icon, mems text, name and url) as a
 * serializable bean with plain accessors. It also has a static helper that pulls a group chat id
 * out of any url string. The helper never reads the instance fields, so it gives the same answer
 * whether or not this bean's own groupChatId is set.
 */
package com.syvero.forum.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.utils.UriParams;

import java.io.Serializable;

public class ForumMainGroupContentItem implements Serializable {
    /**
     * appId is a long here, while GroupChatListBean keeps appId as a String, so moving the value
     * between the two needs a conversion.
     */
    private long appId;
    private String groupChatId;
    private String groupId;
    private String icon;
    private String mems;
    private String name;
    private String url;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMems() {
        return mems;
    }

    public void setMems(String mems) {
        this.mems = mems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the group chat id from the "groupChatId" parameter of a group chat app url, which
     * carries it in its JSON params (toon://groupChat?params={"groupChatId":...}).
     */
    public static String getGroupChatId(String url) {
        // Null and empty urls both give an empty string, not null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // UriParams may hand back null for the parameter; the next line maps that to an empty
        // string, so this method never returns null.
        String id = new UriParams(Uri.parse(url)).getString("groupChatId");
        return id == null ? "" : id;
    }
}
