/*
 * Holds one row of search results as flat properties that the result list and its binding layer
 * read. These are display texts with their full and short pinyin forms, ids that link the row to a
 * feed, message or group, and layout values that place the row inside its result group. Every
 * accessor reads or writes one field directly, with no checks or conversion. No setter calls a
 * data-binding notify method, so changing a value after binding does not by itself refresh a bound
 * view. The subclasses in this package add the source object that a row was built from.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 搜索Bean对象，继承自BaseObservable，实现了序列化接口
 *
 */
public class GsResultCommonBeanImpl extends BaseObservable implements Serializable{

    /**
     * Title, subtitle and group chat name each come as three fields: the text, its full pinyin and
     * its short pinyin. The setters store these strings exactly as given, without lower-casing or
     * trimming, so callers that match on them must normalise them first.
     */
    private String titleName;
    private String titleNamePinyin;
    private String titleNameShortPinyin;
    private String subTitle;
    private String subTitlePinyin;
    private String subTitleShortPinyin;
    private String groupChatName;
    private String groupChatNamePinyin;
    private String groupChatNameShortPinyin;
    /**
     * Numeric row type, used to pick how the row is shown; as a primitive it reads 0 until set.
     */
    private int itemType;
    /**
     * Identifier and type fields are plain strings that stay null until a setter fills them.
     */
    private String avatarId;
    private String messageType;
    private String argId;
    /**
     * indexInGroup, groupSize and hasMore describe where the row sits inside its result group.
     * Nothing here checks that indexInGroup is below groupSize or that hasMore agrees with them.
     */
    private int indexInGroup;
    private int groupSize;
    private boolean hasMore;
    /**
     * Four content slots that accept any CheckHasKeyBean, including a HiLightBean that carries a
     * highlighted span; unset slots are null.
     */
    private CheckHasKeyBean contentSb1;
    private CheckHasKeyBean contentSb2;
    private CheckHasKeyBean contentSb3;
    private CheckHasKeyBean contentSb4;
    /**
     * The row's own feedId and myFeedId are separate from any wrapped feed. GsTNPFeed.equals reads
     * the ids from its TNPFeed, not from these fields.
     */
    private String feedId;
    private String myFeedId;
    private String msgId;
    private String phoneNum;
    private String contactStatus;
    private String groupChatType;
    private String contactType;
    /**
     * seqId and count are longs and read 0 when never set.
     */
    private long seqId;
    private long count;
    private String groupSearchType;
    private String talkerFeedId;
    /**
     * Flags a row produced by local search; false by default.
     */
    private boolean fromLocalSearch;
    /**
     * listSize is a plain int copied in by callers, and nothing here keeps it in step with any
     * list.
     */
    private int listSize;
    private String customType;

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public boolean isFromLocalSearch() {
        return fromLocalSearch;
    }

    public void setFromLocalSearch(boolean fromLocalSearch) {
        this.fromLocalSearch = fromLocalSearch;
    }

    public String getGroupSearchType() {
        return groupSearchType;
    }

    public void setGroupSearchType(String groupSearchType) {
        this.groupSearchType = groupSearchType;
    }

    /**
     * isHasMore and hasMore both return the same field, so either name gives the same answer.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public int getIndexInGroup() {
        return indexInGroup;
    }

    public void setIndexInGroup(int indexInGroup) {
        this.indexInGroup = indexInGroup;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public CheckHasKeyBean getContentSb1() {
        return contentSb1;
    }

    public void setContentSb1(CheckHasKeyBean contentSb1) {
        this.contentSb1 = contentSb1;
    }

    public CheckHasKeyBean getContentSb2() {
        return contentSb2;
    }

    public void setContentSb2(CheckHasKeyBean contentSb2) {
        this.contentSb2 = contentSb2;
    }

    public CheckHasKeyBean getContentSb3() {
        return contentSb3;
    }

    public void setContentSb3(CheckHasKeyBean contentSb3) {
        this.contentSb3 = contentSb3;
    }

    public CheckHasKeyBean getContentSb4() {
        return contentSb4;
    }

    public void setContentSb4(CheckHasKeyBean contentSb4) {
        this.contentSb4 = contentSb4;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleNamePinyin() {
        return titleNamePinyin;
    }

    public void setTitleNamePinyin(String titleNamePinyin) {
        this.titleNamePinyin = titleNamePinyin;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitlePinyin() {
        return subTitlePinyin;
    }

    public void setSubTitlePinyin(String subTitlePinyin) {
        this.subTitlePinyin = subTitlePinyin;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatNamePinyin() {
        return groupChatNamePinyin;
    }

    public void setGroupChatNamePinyin(String groupChatNamePinyin) {
        this.groupChatNamePinyin = groupChatNamePinyin;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(String groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getTalkerFeedId() {
        return talkerFeedId;
    }

    public void setTalkerFeedId(String talkerFeedId) {
        this.talkerFeedId = talkerFeedId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }


    public String getTitleNameShortPinyin() {
        return titleNameShortPinyin;
    }

    public void setTitleNameShortPinyin(String titleNameShortPinyin) {
        this.titleNameShortPinyin = titleNameShortPinyin;
    }

    public String getSubTitleShortPinyin() {
        return subTitleShortPinyin;
    }

    public void setSubTitleShortPinyin(String subTitleShortPinyin) {
        this.subTitleShortPinyin = subTitleShortPinyin;
    }

    public String getGroupChatNameShortPinyin() {
        return groupChatNameShortPinyin;
    }

    public void setGroupChatNameShortPinyin(String groupChatNameShortPinyin) {
        this.groupChatNameShortPinyin = groupChatNameShortPinyin;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * Prints only the layout fields (type, group size, index, hasMore, listSize). Two rows with
     * different texts or ids can therefore print the same.
     */
    @Override
    public String toString() {
        return "GsResultCommomBeanImpl{" +
                "itemType=" + itemType +
                ", groupSize=" + groupSize +
                ", indexInGroup=" + indexInGroup +
                ", hasMore=" + hasMore +
                ", listSize=" + listSize +
                '}';
    }
}
