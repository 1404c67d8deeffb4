/*
 * Holds one row of the emoji_detail table: a Long id that EmojiDetailDao uses as the primary key,
 * thirteen nullable strings and a Short status. Every field is boxed, so a NULL column comes back
 * as null. EmojiDetailDao fills it either through the fifteen-argument constructor or through the
 * setters on an existing instance, and it writes it back through the getters. After an insert, the
 * DAO stores the new rowid in id.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "emoji_detail".
 */
public class EmojiDetail {

    /**
     * Maps to the _id column; it may stay null before an insert, after which EmojiDetailDao sets
     * it to the rowid that SQLite assigned.
     */
    private Long id;
    private String emojiId;
    private String packId;
    private String emojiName;
    private String emojiDesc;
    private String emojiIcon;
    private String emojiIconId;
    private String emojiIconUrl;
    private String emojiGif;
    private String emojiGifId;
    private String emojiGifUrl;
    /**
     * Stored as TEXT, so ordering by this column in SQL compares text; for example, "10" sorts
     * before "9".
     */
    private String sort;
    /**
     * Stored in an INTEGER column; it is bound as a long and read back with getShort.
     */
    private Short status;
    /**
     * Both time fields are plain strings stored as TEXT; nothing here parses or validates them.
     */
    private String createTime;
    private String updateTime;

    public EmojiDetail() {
    }

    /**
     * Parameter order matches column ordinals 0 to 14, which EmojiDetailDao.readEntity passes
     * positionally, so reordering parameters would silently swap fields.
     */
    public EmojiDetail(Long id, String emojiId, String packId, String emojiName, String emojiDesc, String emojiIcon, String emojiIconId, String emojiIconUrl, String emojiGif, String emojiGifId, String emojiGifUrl, String sort, Short status, String createTime, String updateTime) {
        this.id = id;
        this.emojiId = emojiId;
        this.packId = packId;
        this.emojiName = emojiName;
        this.emojiDesc = emojiDesc;
        this.emojiIcon = emojiIcon;
        this.emojiIconId = emojiIconId;
        this.emojiIconUrl = emojiIconUrl;
        this.emojiGif = emojiGif;
        this.emojiGifId = emojiGifId;
        this.emojiGifUrl = emojiGifUrl;
        this.sort = sort;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }

    public String getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(String emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    public String getEmojiIconId() {
        return emojiIconId;
    }

    public void setEmojiIconId(String emojiIconId) {
        this.emojiIconId = emojiIconId;
    }

    public String getEmojiIconUrl() {
        return emojiIconUrl;
    }

    public void setEmojiIconUrl(String emojiIconUrl) {
        this.emojiIconUrl = emojiIconUrl;
    }

    public String getEmojiGif() {
        return emojiGif;
    }

    public void setEmojiGif(String emojiGif) {
        this.emojiGif = emojiGif;
    }

    public String getEmojiGifId() {
        return emojiGifId;
    }

    public void setEmojiGifId(String emojiGifId) {
        this.emojiGifId = emojiGifId;
    }

    public String getEmojiGifUrl() {
        return emojiGifUrl;
    }

    public void setEmojiGifUrl(String emojiGifUrl) {
        this.emojiGifUrl = emojiGifUrl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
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
