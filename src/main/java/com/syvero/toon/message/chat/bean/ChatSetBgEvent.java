/*
 * Event object carrying one chat background value as a string through a plain getter and setter.
 */
package com.syvero.toon.message.chat.bean;

/**
 * 设置图片东东
 */
public class ChatSetBgEvent {

    private String mChatBackground;

    public String getChatBackground() {
        return mChatBackground;
    }

    public void setChatBackground(String mChatBackground) {
        this.mChatBackground = mChatBackground;
    }
}
