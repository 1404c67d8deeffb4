/*
 * Extends TNPFeed with one contact relationship as seen from the user's own card, myFeedId. It
 * adds a remark name, VIP, blacklist and friend status strings, a group tag, a recommendation
 * count, pinyin sort keys, contact-page counters and search fields. Every member is a field with a
 * plain getter and setter, and nothing is computed here. The pinyin keys, their initials and
 * initialASCII therefore hold only what a caller last stored.
 */
package com.syvero.toon.router.provider.contact;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Numeric fields such as accessTimes, initialASCII, unReadNum, readNum and vipUpdateTime are
 * primitives and read 0 until set, while the status fields are Strings that read null.
 */
public class ContactFeed extends TNPFeed {
    /**
     * myFeedId
     */
    private String myFeedId;
    /**
     * 用户标注名
     */
    private String remarkName;
    /**
     * Changing this does not refresh SFRenamePinYin, renameShortPY or initialASCII, so a caller
     * that edits the remark must also set those to keep sorting consistent.
     */
    private String remarkNamePinyin;
    /**
     * 用户标注名首字符转ascii码
     */
    private int initialASCII;
    /**
     * 添加本Feed的 我的Feed 的名称
     */
    private String myCardName;
    /**
     * VIP
     */
    private String vipStatus;
    /**
     * VIP更新时间
     */
    private long vipUpdateTime;
    /**
     * 拉黑
     */
    private String blackStatus;
    /**
     * 1.双方已为好友
     */
    private String status;
    /**
     * 分组信息
     */
    private String tagId;
    /**
     * 推荐的次数
     */
    private int accessTimes = 0;

    private String topic;
    /******************
     * 联系人排序和筛选方法
     ******************/
    /**
     * TNPFeed 的 titlePinyin首字母(去掉首位空格无特殊符号)的数组转字符串 根据# a ~ z
     */
    private String SFTitlePinYin;
    /**
     * Feed 的remarkNamePinyin首字母(去掉首位空格无特殊符号)的数组转字符串 根据# a ~ z
     */
    private String SFRenamePinYin;
    /**
     * SFRenamePinYin的首字母
     */
    private String renameShortPY;
    /**
     * SFTitlePinYin的首字母
     */
    private String titleShortPY;
    /************************
     * -----------------begin---------------------
     * 新的  联系人主页面
     * 加入时间、最近联系时间、消息未读数、消息是否免打扰
     * ************************/
    /**
     * 联系人加入时间
     */
    private String IncreasedTime;
    /**
     * 最近联系时间
     */
    private String contactTime;
    /**
     * 显示状态 0 显示 1 免打扰
     */
    private short showStatus;
    /**
     * 未读消息数量
     */
    private short unReadNum = 0;
    /**
     * 带红点标记的显示消息数量
     */
    private long readNum;
    /**
     * 名片是否展示
     */
    private String cardStatus;
    /************************
     * -----------------end---------------------
     * 新的  联系人主页面
     * 加入时间、最近联系时间、消息未读数、消息是否免打扰
     * ************************/
    //------------------begin------------------

    //结果类型 搜索用
    private int resultType;
    //搜索关键字 搜索用
    private String SearchKey;
    //--------------------end--------------------

    /**
     * get
     */
    public String getMyFeedId() {
        return myFeedId;
    }

    /**
     * set
     */
    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    /**
     * get
     */
    public String getMyCardName() {
        return myCardName;
    }

    /**
     * set
     */
    public void setMyCardName(String myCardName) {
        this.myCardName = myCardName;
    }

    /**
     * get
     */
    public String getVipStatus() {
        return vipStatus;
    }

    /**
     * set
     */
    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * get
     */
    public String getBlackStatus() {
        return blackStatus;
    }

    /**
     * set
     */
    public void setBlackStatus(String blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * get
     */
    public String getRemarkName() {
        return remarkName;
    }

    /**
     * set
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * get
     */
    public String getStatus() {
        return status;
    }

    /**
     * set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * get
     */
    public String getTagId() {
        return tagId;
    }

    /**
     * set
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getIncreasedTime() {
        return IncreasedTime;
    }

    /**
     * Writes the capitalised field IncreasedTime; the parameter differs only in case, so no this
     * prefix is needed.
     */
    public void setIncreasedTime(String increasedTime) {
        IncreasedTime = increasedTime;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    /**
     * get
     */
    public int getAccessTimes() {
        return accessTimes;
    }

    /**
     * set
     */
    public void setAccessTimes(int accessTimes) {
        // Replaces the count outright, so an increment means reading getAccessTimes() first; for
        // example, a stored 3 plus 1 is written back as 4.
        this.accessTimes = accessTimes;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * A short holds at most 32767, so an int count cast to short wraps above that; for example,
     * (short) 40000 becomes -25536.
     */
    public short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Stored independently of unReadNum; neither value is derived from the other here.
     */
    public long getReadNum() {
        return readNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * get
     */
    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    /**
     * set
     */
    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }

    /**
     * get
     */
    public String getSFTitlePinYin() {
        return SFTitlePinYin;
    }

    /**
     * set
     */
    public void setSFTitlePinYin(String SFTitlePinYin) {
        this.SFTitlePinYin = SFTitlePinYin;
    }

    /**
     * get
     */
    public String getSFRenamePinYin() {
        return SFRenamePinYin;
    }

    /**
     * set
     */
    public void setSFRenamePinYin(String SFRenamePinYin) {
        this.SFRenamePinYin = SFRenamePinYin;
    }

    public String getTitleShortPY() {
        return titleShortPY;
    }

    public void setTitleShortPY(String titleShortPY) {
        this.titleShortPY = titleShortPY;
    }

    public String getRenameShortPY() {
        return renameShortPY;
    }

    public void setRenameShortPY(String renameShortPY) {
        this.renameShortPY = renameShortPY;
    }

    public int getInitialASCII() {
        return initialASCII;
    }

    public void setInitialASCII(int initialASCII) {
        this.initialASCII = initialASCII;
    }

    //key word
    public String getSearchKey() {
        return SearchKey;
    }

    /**
     * Assigns the capitalised field SearchKey; together with resultType it only keeps search state
     * set by the caller.
     */
    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * When instances are serialized, this fixed value keeps the class identity stable across
     * compatible field changes, so reading older streams does not fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3796675258647420946L;

    public long getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(long vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }
}
