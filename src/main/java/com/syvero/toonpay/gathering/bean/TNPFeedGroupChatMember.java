package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPFeedGroupChatMember implements Serializable {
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
