/*
 * Serializable bundle of parameters for a frame operation: two feed ids, a default title, a
 * back-bar label, an entry type, an int aspect and avatar image bytes. The whole bundle is handed
 * over in one piece, as IFrameProvider.openFrameOperator takes it together with a request code.
 */
package com.syvero.toon.router.provider.frame;

import java.io.Serializable;

/**
 * 框架中心相关操作参数
 */
public class FrameOperateBean implements Serializable {
    private String feedId;//我的名片fedid
    private String fromFeedId;//只用于访问访问会TA
    private String title;//默认title
    private String backTitle;//框架页左侧返回栏文字
    private String enterType;//访客进入类型
    /**
     * No meaning is fixed here for its values. It is 0 unless set through setAspect or the full
     * constructor.
     */
    private int aspect;
    /**
     * The setter stores, and the getter returns, the caller's own array reference. Later changes
     * to that array therefore show up in this object, and the full array is part of the bean's
     * serialized form.
     */
    private byte[] avatarByte;//头像byte数组

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public byte[] getAvatarByte() {
        return avatarByte;
    }

    public void setAvatarByte(byte[] avatarByte) {
        this.avatarByte = avatarByte;
    }

    /**
     * 空构造
     */
    public FrameOperateBean() {

    }

    /**
     * 全参构造
     *
     * @param aspect
     * @param feedId
     * @param fromFeedId
     * @param title
     * @param backTitle
     * @param enterType
     */
    public FrameOperateBean(int aspect, String feedId, String fromFeedId, String title, String backTitle, String enterType) {
        // avatarByte is not among the arguments, so it stays null until setAvatarByte is called.
        // The String arguments follow the order feedId, fromFeedId, title, backTitle, enterType,
        // and swapping two of them still compiles.
        this.aspect = aspect;
        this.feedId = feedId;
        this.fromFeedId = fromFeedId;
        this.title = title;
        this.backTitle = backTitle;
        this.enterType = enterType;
    }

}
