/*
 * Describes one emoji pack by its id, name, icon, type and sort position. The icon can be given
 * either as a resource id or as a URL. It is a plain bean implementing IRouter, with unchecked
 * getters and setters.
 */
package com.syvero.face.bean;

import com.solbeto.router.interfaces.IRouter;

/**
 * 类描述： 表情包类（头像和名字）
 */
public class EmojiPack implements IRouter {

    private String packId;      //表情包ID
    /**
     * Independent of packIconUrl; a pack may carry either one, and iconRes stays 0 when only a URL
     * is set.
     */
    private int iconRes;        //表情包图标，图标资源id
    private String packName;    //表情包名称
    /**
     * Unlike EmojiItem's text sort, this one is an int, so packs order numerically, e.g. 2 before
     * 10.
     */
    private int sort;           //表情包排序
    private String emojiType;   //表情包类型
    private String packIconUrl;  //表情包图标url

    /**
     * Kept apart from packId and set independently of it.
     */
    private String tagPackId;//包id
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
