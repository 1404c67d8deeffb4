/*
 * Holds one emoji's data as a plain mutable bean: each field is read and written only through its
 * paired getter and setter, with no validation, defaults or derived values. It implements
 * Serializable, so every field below is carried along when an instance is serialized, and it also
 * implements IRouter.
 */
package com.syvero.content.widget.emoji.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Emoji图标封装对象
 */
public class Emojicon implements IRouter,Serializable {
    /**
     * String fields stay null until their setter runs, so callers must handle null for any field
     * the producer did not fill.
     */
    private String emojiId;

    private String emojiFileName;

    /**
     * Unlike the other fields this is an int, so an unset value reads as 0 rather than null; code
     * that tells set from unset cannot test for null here.
     */
    private int emojiResId;

    private String emojiGif;

    private String emojiGifId;

    private String emojiGifUrl;

    private String emojiIconUrl;

    private String emojiIconId;

    private String emojiIcon;

    private String emojiDesc;

    private String emojiPackId;

    /**
     * Kept as text, as is sort below; ordering by either one must convert the strings first,
     * because plain string comparison puts "10" before "9".
     */
    private String lastUseTime;

    private String sort;

    private String zipId;

    private String zipUrl;

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    /**
     * Declared after its accessors; field position has no effect in Java, so the getter and setter
     * above use it normally.
     */
    private String tagPackId;//标识最近表情

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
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

    public String getEmojiIconUrl() {
        return emojiIconUrl;
    }

    public void setEmojiIconUrl(String emojiIconUrl) {
        this.emojiIconUrl = emojiIconUrl;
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
