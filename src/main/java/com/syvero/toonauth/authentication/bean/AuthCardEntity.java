/*
 * Read-only authentication card: sixteen String fields with getters only, so nothing in the class
 * sets them and values arrive through reflection or deserialization. Flags such as useStatus and
 * isDel, and the create and update times, are text, so callers compare them as Strings or parse
 * them first.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 服务端返回的认证卡
 */
public class AuthCardEntity implements Serializable {
    private String feedId;
    private String userId;
    private String cardId;
    private String cardName;
    private String cardNo;
    private String toonNo;
    private String avatar;
    private String bkgImg;
    private String sex;
    private String birthday;
    /**
     * A separate field from birthday with its own getter, so each is filled from its own key and
     * one does not fill the other.
     */
    private String birdayVal;
    /**
     * Held as a String, so any arithmetic on it needs parsing first, which throws on null or
     * non-digit text.
     */
    private String integral;
    private String useStatus;
    private String isDel;
    private String createTime;
    private String updateTime;

    public String getFeedId() {
        return feedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getToonNo() {
        return toonNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBkgImg() {
        return bkgImg;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirdayVal() {
        return birdayVal;
    }

    public String getIntegral() {
        return integral;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
