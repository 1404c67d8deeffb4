/*
 * Plain serializable holder for one emoji. It carries the id, a bundled resource id, names, GIF
 * and icon download addresses, pack membership and zip package fields. It has only getters and
 * setters, with no validation or derived values. Every field stays null until set, except
 * emojiResId, which stays 0.
 */
package com.syvero.toon.message.moudle.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class EmojiItem implements Serializable, IRouter {
    /**
     * equals is not overridden, so two items with the same id are still different objects.
     */
    private String emojiId;
    private int emojiResId;//默认表情包 eg：R.mipmap.face_1_20

    private String emojiFileName;//表情名称

    private String emojiGifUrl;//表情gif原图下载地址

    private String emojiIconUrl;//表情图标下载地址

    private String emojiDesc;//表情名称（释义、描述）

    private String emojiPackId;//表情包分类ID

    /**
     * Kept apart from emojiGifUrl; nothing here links the two values.
     */
    private String emojiGif;

    /**
     * Stored as a String like the other ids; no numeric form is checked.
     */
    private String emojiGifId;

    private String emojiIcon;

    private String emojiIconId;

    /**
     * The time is kept as text; no parsing or format check happens here.
     */
    private String lastUseTime;

    /**
     * A String here, while EmojiPack keeps its sort as an int, so comparing the two needs a
     * conversion.
     */
    private String sort;

    /**
     * Set independently of emojiPackId; no check ties the two together.
     */
    private String tagPackId;

    /**
     * zipId and zipUrl have separate setters, and nothing keeps them consistent.
     */
    private String zipId;

    private String zipUrl;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public String getEmojiGifUrl() {
        return emojiGifUrl;
    }

    public void setEmojiGifUrl(String emojiGifUrl) {
        this.emojiGifUrl = emojiGifUrl;
    }

    public String getEmojiIconUrl() {
        return emojiIconUrl;
    }

    public void setEmojiIconUrl(String emojiIconUrl) {
        this.emojiIconUrl = emojiIconUrl;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public void setEmojiPackId(String emojiPackId) {
        this.emojiPackId = emojiPackId;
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

    public String getEmojiIconId() {
        return emojiIconId;
    }

    public void setEmojiIconId(String emojiIconId) {
        this.emojiIconId = emojiIconId;
    }

    public String getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(String emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    public String getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
