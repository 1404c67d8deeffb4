/*
 * A serializable group-chat member carrying a feed id, a head image and a nickname. Because it is
 * an IRouter, it can be handed through the router. After it is built, only the nickname can be
 * changed.
 */
package com.syvero.toonpay.gathering.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * A member of a group chat, as the message module hands it over the router.
 */
public class TNPFeedGroupChatMember implements Serializable, IRouter {
    private String nickname;
    private String feedId;
    private String headImage;

    public String getFeedId() {
        return feedId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
