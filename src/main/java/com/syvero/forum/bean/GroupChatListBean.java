/*
 * Serializable bean for one group chat in a list: its app id, app register id, chat name, console
 * url, group chat id, image url and company id, all kept as strings with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GroupChatListBean implements Serializable {
    /**
     * appId is a String here while ForumMainGroupContentItem keeps appId as a long, so passing it
     * between the two needs a parse or String.valueOf.
     */
    private String appId;
    private String appRegisterId;
    private String chatName;
    private String consoleUrl;
    /**
     * This bean holds the group chat id directly and, unlike ForumMainGroupContentItem, has no way
     * to read it from a url when it is null.
     */
    private String groupChatId;
    private String imageUrl;
    private String companyId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
