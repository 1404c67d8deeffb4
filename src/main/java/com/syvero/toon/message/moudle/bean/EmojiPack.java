/*
 * Serializable description of one emoji pack: its id, name, icon as a network address or a bundled
 * resource, sort order, type and tag pack id. It is exposed only through getters and setters.
 */
package com.syvero.toon.message.moudle.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * sort and iconRes are ints, so they read 0 when never set; the String fields read null.
 */
public class EmojiPack implements Serializable, IRouter {
    /**
     * 网络地址
     */
    private String packIconUrl;

    /**
     * 表情包ID
     */
    private String packId;

    /**
     * 排序
     */
    private int sort;

    /**
     * 本表情包分类的默认图片
     */
    private int iconRes;

    /**
     * 表情包名称
     */
    private String packName;


    /**
     * Free-form String; no set of allowed values is enforced here.
     */
    private String emojiType;

    /**
     * EmojiItem also has a tagPackId field of the same String type.
     */
    private String tagPackId;

    public String getPackIconUrl() {
        return packIconUrl;
    }

    public void setPackIconUrl(String packIconUrl) {
        this.packIconUrl = packIconUrl;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(String emojiType) {
        this.emojiType = emojiType;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }
}
