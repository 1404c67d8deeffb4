/*
 * Holds one emoji entry, used both for the built-in emoji and for custom pack emoji. It is a plain
 * bean of string fields plus one int resource id, and it is Serializable, so an instance can be
 * written out whole; it also implements IRouter. Every member is an unchecked getter or setter, so
 * any string field may be null and emojiResId is 0 until set.
 */
package com.syvero.face.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 表情实体条目，TOON自带表情和自定义表情使用
 */
public class EmojiItem implements IRouter, Serializable {

    //表情id
    private String emojiId;

    //表情文件名称
    private String emojiFileName;

    //表情资源id
    private int emojiResId;

    //自定义表情对应的gif图标
    private String emojiGifUrl;

    //自定义表情对应的静态图标
    private String emojiIconUrl;

    //表情描述
    private String emojiDesc;

    //表情图标对应的表情包id
    private String emojiPackId;

    /**
     * The animated and static forms mirror each other, each with a file name and its own id.
     */
    private String emojiGif; //动态表情
    private String emojiGifId; //动态表情id
    private String emojiIconId; //静态表情id
    private String emojiIcon; //静态表情
    /**
     * A timestamp held as text, so compare it only after parsing; as strings, "9" orders after
     * "10".
     */
    private String lastUseTime; //上次使用该表情时间戳

    /**
     * Also text, so numeric ordering needs a parse; compared as strings, "2" sorts after "10".
     */
    private String sort;//表情后台排序 例如(0,1,2)
    /**
     * A second pack id, stored and set independently of emojiPackId.
     */
    private String tagPackId;//包id
    /**
     * Passed through unchanged, like the same pair on the pack list and pack detail forms.
     */
    private String zipUrl;
    private String zipId;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    /**
     * Returns 0 when never set; 0 is not a valid Android resource id, so callers must treat it as
     * "no resource".
     */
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
