/*
 * Serializable holder for one chat's background image setting: the chat id, the user's feed id,
 * the chat type, thumbnail and full-size image paths, and two int flags for use status and use
 * type. Every field is read and written only through plain getters and setters, with no checks or
 * defaults beyond Java's own (null strings, zero ints).
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets whole instances be written out by Java serialization; every field
 * is a String or int, which needs no extra handling.
 */
public class ChatBackgroundBean implements Serializable{

    //会话id
    private String chatId;
    //使用者toonId
    private String myFeedId;
    //使用者id所在会话类型
    private int chatType;
    //背景图缩略图
    private String backGroundThumbPath;
    //背景图原图
    private String backGroundPath;
    //是否使用
    private int useStatus;
    //使用添加类型
    private int useType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getBackGroundThumbPath() {
        return backGroundThumbPath;
    }

    public void setBackGroundThumbPath(String backGroundThumbPath) {
        this.backGroundThumbPath = backGroundThumbPath;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }

    public void setBackGroundPath(String backGroundPath) {
        this.backGroundPath = backGroundPath;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
