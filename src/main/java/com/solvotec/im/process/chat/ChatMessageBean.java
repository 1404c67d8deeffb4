/*
 * Turns a base message into the object a chat window shows, adding view state such as read and
 * selection flags, @-mention data, a draft and the beans for each kind of media. A bean is built
 * empty or from a MessageBean, whose content beans and fields are taken over by setMessageBean;
 * setChatMessageBean also takes this class's own fields from another chat bean. The setters for
 * msgType, senderName, atType and atFeeds also push the value into the content bean held at that
 * moment. Equality and hashing look only at msgId, so beans stand for the same message whenever
 * their ids match.
 */
package com.solvotec.im.process.chat;

import android.text.TextUtils;

import com.solvotec.im.process.MessageBean;
import com.solvotec.im.process.MessageDigestBean;
import com.solvotec.tnim.comm.Feed;

import java.util.List;

/**
 * 聊天窗中的消息对象
 */
public class ChatMessageBean extends MessageBean {

    private int catalogId;

    private int msgType = 0; //消息类型

    private int isRelationMe = 0; //是否与自己有关联

    /**
     * Starts at 1, while the other int flags here start at 0.
     */
    private int isSend = 1; //是否可以发送

    /**
     * The two relation ids start at -1, not 0, until they are set.
     */
    private long relationSourcesId = -1; //关联的资源ID

    private long relationNoticeId = -1; //关联的通知ID

    private int isRead = 0; //是否已读

    private String toName; //对方姓名

    /**
     * A boxed Integer, so it is null until set; unboxing it to int before then throws
     * NullPointerException.
     */
    private Integer talkerId; //对方ID

    private String reserved; //保留字段

    private String sysMsgDes; //系统消息描述

    private boolean isChoose; // 转发时用来选择的标志位置

    /**
     * setMessageBean always resets this to 0 instead of taking it from the source.
     */
    private long unReadCount;

    private int operateStatus;// 操作状态

    private String senderName; // @时传递的发送者名字

    private int atType; // 是否@

    /**
     * The field holds the caller's list itself, so later changes to that list show through here.
     */
    private List<Feed> atFeeds;// @的精友

    private boolean isShowTime;// 圈子消息是否显示时间

    private String extraInfo; // 额外信息

    private MessageImageBean imageBean;// 图片消息

    private MessageVideoBean videoBean;// 视频消息

    private MessageVoiceBean voiceBean;// 语音消息

    private MessageFileBean fileBean;// 文件消息

    private MessageDigestBean digestBean;// 摘要消息

    private String draft; // 草稿

    private String avatarId;// 单聊中对方精友

    private int interrupt;

    /**
     * Leaves every field at its default and no content bean attached, so the mirroring setters
     * update only their own field until one is attached.
     */
    public ChatMessageBean() {
    }

    /**
     * A null mb does nothing, giving a bean like the no-argument constructor's.
     */
    public ChatMessageBean(MessageBean mb){
        setMessageBean(mb);
    }

    /**
     * Attaches the source's content beans first, then copies the base fields one by one. Being
     * private, it is reached only through the constructor and setChatMessageBean. On null input
     * nothing changes.
     */
    private void setMessageBean(MessageBean mb){
        if (mb != null) {
            setContentBean(mb.getContentBean());// 设置消息体
            setBodyContentBean(mb.getBodyContentBean());
            setOperateContentBean(mb.getOperateContentBean());
            setNoticeContentBean(mb.getNoticeContentBean());
            setNotifyContentBean(mb.getNotifyContentBean());
            this.setMsgId(mb.getMsgId());
            this.setSeqId(mb.getSeqId());
            this.setOldSeqId(mb.getOldSeqId());
            this.setPriority(mb.getPriority());
            this.setChatType(mb.getChatType());
            this.setTalker(mb.getTalker());
            this.setFeedId(mb.getFeedId());
            this.setMyFeedId(mb.getMyFeedId());
            this.setContent(mb.getContent());
            this.setPush(mb.getPush());
            this.setPushInfo(mb.getPushInfo());
            this.setFromUserId(mb.getFromUserId());
            this.setToUserId(mb.getToUserId());
            this.setTimestamp(mb.getTimestamp());
            this.setIsSendToApp(mb.getIsSendToApp());
            this.setSendStatus(mb.getSendStatus());
            this.setConnectId(mb.getConnectId());
            this.setIsMySend(mb.getIsMySend());
            this.setReadSeqId(mb.getReadSeqId());
            // The unread count is cleared here rather than copied from mb.
            this.setUnReadCount(0);
            this.setSessionVersion(mb.getSessionVersion());
            this.setCount(mb.isCount());
            this.setBelongToApp(mb.isBelongToApp());
            this.setReqId(mb.getReqId());
        }
    }

    /**
     * cmb must not be null: setMessageBean skips null, but the lines after it call cmb's getters
     * directly and would throw. isRead, isChoose, isShowTime, draft, avatarId, interrupt and the
     * image, video, voice and file beans are not copied and keep this bean's values, and
     * unReadCount ends up as 0.
     */
    public void setChatMessageBean(ChatMessageBean cmb){
        this.setMessageBean(cmb);

        this.catalogId = cmb.getCatalogId();
        // These are direct field writes that bypass setMsgType, setSenderName, setAtType and
        // setAtFeeds, so nothing is pushed into the content bean here; it already came from cmb
        // through setMessageBean.
        this.msgType =cmb.getMsgType();
        this.isRelationMe  =cmb.getIsRelationMe();
        this.isSend  =cmb.getIsSend();
        this.relationSourcesId  =cmb.getRelationSourcesId();
        this.relationNoticeId  =cmb.getRelationNoticeId();
        this.toName  =cmb.getToName();
        this.talkerId = cmb.getTalkerId();
        this.reserved = cmb.getReserved();
        this.sysMsgDes = cmb.getSysMsgDes();
        this.operateStatus = cmb.getOperateStatus();
        this.senderName = cmb.getSenderName();
        this.atType = cmb.getAtType();
        this.atFeeds = cmb.getAtFeeds();
        this.extraInfo = cmb.getExtraInfo();
        this.digestBean = cmb.getDigestBean();
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Also sets the content type of the attached content bean; when none is attached, only this
     * field changes. A content bean attached later is not updated by this call.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
        if (mContentBean != null){
            mContentBean.setContentType(msgType);
        }
    }

    public int getIsRelationMe() {
        return isRelationMe;
    }

    public void setIsRelationMe(int isRelationMe) {
        this.isRelationMe = isRelationMe;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public long getRelationSourcesId() {
        return relationSourcesId;
    }

    public void setRelationSourcesId(long relationSourcesId) {
        this.relationSourcesId = relationSourcesId;
    }

    public long getRelationNoticeId() {
        return relationNoticeId;
    }

    public void setRelationNoticeId(long relationNoticeId) {
        this.relationNoticeId = relationNoticeId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public Integer getTalkerId() {
        return talkerId;
    }

    public void setTalkerId(Integer talkerId) {
        this.talkerId = talkerId;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSysMsgDes() {
        return sysMsgDes;
    }

    public void setSysMsgDes(String sysMsgDes) {
        this.sysMsgDes = sysMsgDes;
    }

    public int getInterrupt() {
        return interrupt;
    }

    public void setInterrupt(int interrupt) {
        this.interrupt = interrupt;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
        if (mContentBean != null){
            mContentBean.setSenderName(senderName);
        }
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
        if (mContentBean != null){
            mContentBean.setAtType(atType);
        }
    }

    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<Feed> atFeeds) {
        this.atFeeds = atFeeds;
        if (mContentBean != null){
            mContentBean.setAtFeeds(atFeeds);
        }
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public MessageDigestBean getDigestBean() {
        return digestBean;
    }

    public void setDigestBean(MessageDigestBean digestBean) {
        this.digestBean = digestBean;
    }

    public MessageImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(MessageImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public MessageVoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(MessageVoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public MessageVideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(MessageVideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public MessageFileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(MessageFileBean fileBean) {
        this.fileBean = fileBean;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    @Override
    public boolean equals(Object theOther) {
        // Returns false for null, true for the same reference, and otherwise compares msgIds with
        // TextUtils.equals, which treats two nulls as equal, so two beans that both lack a msgId
        // count as equal. Other types return false.
        if (theOther != null) {
            if (theOther == this) {
                return true;
            } else if (theOther instanceof ChatMessageBean) {
                ChatMessageBean temp = (ChatMessageBean) theOther;
                return TextUtils.equals(temp.getMsgId(), this.getMsgId());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null msgId hashes to 0. For example, two beans with msgId "m1" but
        // seqIds 5 and 9 are equal and hash alike, so a HashSet keeps only one of them.
        return this.getMsgId() != null ? this.getMsgId().hashCode() : 0;
    }

    @Override
    public String toString() {
        // The label "type =" prints the chat type and "userId =" prints the receiving user id.
        // Each entry ends with a newline except the final content entry.
        return new StringBuffer("msgId =").append(getMsgId()).append("\n")
                .append("seqId =").append(getSeqId()).append("\n")
                .append("priority=").append(getPriority()).append("\n")
                .append("oldSeqId =").append(getOldSeqId()).append("\n")
                .append("feedId =").append(getFeedId()).append("\n")
                .append("myFeedId =").append(getMyFeedId()).append("\n")
                .append("talker =").append(getTalker()).append("\n")
                .append("type =").append(getChatType()).append("\n")
                .append("fromUserId =").append(getFromUserId()).append("\n")
                .append("userId =").append(getToUserId()).append("\n")
                .append("pushInfo =").append(getPushInfo()).append("\n")
                .append("isMySend=").append(getIsMySend()).append("\n")
                .append("readSeqId=").append(getReadSeqId()).append("\n")
                .append("content =").append(getContent()).toString();
    }
}
