/*
 * Serializable bean on the data-binding BaseObservable type, holding avatarId, chatId, chatType,
 * curNum, keyword, myFeedId, sessionId, time, title, titlePinYin, chatRecord, msgId and
 * memberName. Through chatRecordList it can nest further beans of its own class to any depth.
 * Every property is a plain getter and setter pair with no validation, and toString prints every
 * field.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class GsGroupChatBean extends BaseObservable implements Serializable,IRouter{
    private String avatarId;
    private String chatId;
    /**
     * chatType and curNum are unchecked ints that stay 0 until set.
     */
    private int chatType;
    private int curNum;
    private String keyword;
    private String myFeedId;
    private String sessionId;
    /**
     * Held as an int, not a long, so it tops out at 2147483647; it stays 0 until set.
     */
    private int time;
    private String title;
    /**
     * A separate string beside title. setTitle does not update it, so callers must set both to
     * keep them matched.
     */
    private String titlePinYin;
    private String chatRecord;
    private String msgId;

    private String memberName;
    /**
     * Null until setChatRecordList is called, so callers need a null check before iterating.
     * Serializing a bean also writes every nested bean in this list.
     */
    private List<GsGroupChatBean> chatRecordList;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public List<GsGroupChatBean> getChatRecordList() {
        return chatRecordList;
    }

    public void setChatRecordList(List<GsGroupChatBean> chatRecordList) {
        this.chatRecordList = chatRecordList;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Includes chatRecordList, whose toString calls this method on each nested bean, so output
     * grows with nesting; unset strings print as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "GsGroupChatBean{" +
                "avatarId='" + avatarId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatType=" + chatType +
                ", curNum=" + curNum +
                ", keyword='" + keyword + '\'' +
                ", myFeedId='" + myFeedId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", time=" + time +
                ", title='" + title + '\'' +
                ", titlePinYin='" + titlePinYin + '\'' +
                ", chatRecord='" + chatRecord + '\'' +
                ", msgId='" + msgId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", chatRecordList=" + chatRecordList +
                '}';
    }
}
