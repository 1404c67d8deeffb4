/*
 * Plain row object for the auth_card_info table: every field but id is a String stored as TEXT.
 * AuthCardInfoDao copies values in through the full constructor and refreshes them through the
 * setters. The class does no validation or conversion, so dates, flags and numbers come back as
 * whatever text was stored.
 */
package com.syvero.toonauth.authentication.db;

/**
 * Entity mapped to table "auth_card_info".
 */
public class AuthCardInfo {

    /**
     * Primary key; null means the row has not been inserted yet, and
     * AuthCardInfoDao.updateKeyAfterInsert fills it with the row id after insertion.
     */
    private Long id;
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
     * Kept separate from birthday; both are plain text and nothing keeps them consistent with each
     * other.
     */
    private String birdayVal;
    private String integral;
    private String useStatus;
    private String isDel;
    private String panelType;
    /**
     * Timestamps are kept as text; nothing here parses or orders them.
     */
    private String createTime;
    private String updateTime;

    /**
     * Leaves every field null, id included, so AuthCardInfoDao.hasKey treats the object as
     * unsaved.
     */
    public AuthCardInfo() {
    }

    /**
     * Parameter order is the table's column order: AuthCardInfoDao.readEntity passes cursor
     * columns 0 to 17 positionally. Because all but the first parameter are String, reordering
     * them swaps fields without any compile error.
     */
    public AuthCardInfo(Long id, String feedId, String userId, String cardId, String cardName, String cardNo, String toonNo, String avatar, String bkgImg, String sex, String birthday, String birdayVal, String integral, String useStatus, String isDel, String panelType, String createTime, String updateTime) {
        this.id = id;
        this.feedId = feedId;
        this.userId = userId;
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardNo = cardNo;
        this.toonNo = toonNo;
        this.avatar = avatar;
        this.bkgImg = bkgImg;
        this.sex = sex;
        this.birthday = birthday;
        this.birdayVal = birdayVal;
        this.integral = integral;
        this.useStatus = useStatus;
        this.isDel = isDel;
        this.panelType = panelType;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * A non-null id set before insertion is bound as the key, so SQLite uses it instead of
     * assigning one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBkgImg() {
        return bkgImg;
    }

    public void setBkgImg(String bkgImg) {
        this.bkgImg = bkgImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirdayVal() {
        return birdayVal;
    }

    public void setBirdayVal(String birdayVal) {
        this.birdayVal = birdayVal;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getPanelType() {
        return panelType;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
