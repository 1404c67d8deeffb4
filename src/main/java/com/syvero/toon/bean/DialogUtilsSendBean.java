/*
 * Serializable set of everything a dialog shows: avatar card type and feed id, four texts each
 * with a color, a picture with its size and a video flag, two button labels with colors, and
 * flags. It stores values only; setting a field does not change any other.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

public class DialogUtilsSendBean implements Serializable {

    private String avatarCardType;//张片的cardType
    private String avatarFeedId;//张片的feedid，用于判断跳转

    private String tvOperator;//上往提示
    private String tvName;//名字
    private String tvContent;//消息内容
    private String tvDec;//备注

    /**
     * Each color field is an int that stays 0 until set.
     */
    private int tvOperateColor;//上往提示颜色
    private int tvNameColor;//名字颜色
    private int tvContentColor;//消息内容颜色
    private int tvDecColor;//备注颜色

    private boolean isNoCompressExpress;//不压缩时的标志，用于头像的变更和GIF的显示

    private String urlAvatar;//头像地址
    private String urlPicture;//图片地址
    /**
     * Width and height stay 0 until set, with no check for negative values.
     */
    private int pictureWidth;//图片宽度
    private int pictureHeight;//图片高度
    private boolean isVideoType;//是否视频，用于头像的右下角标识

    private String btnLeftContent;//左边按钮的内容
    private String btnRightContent;//右边按钮的内容

    private int btnLeftTextColor;//左边按钮字体颜色
    private int btnRightTextColor;//右边按钮字体颜色

    private boolean isNotCancel;

    /**
     * Pairs with tvOperateColor; the text and its color are set separately.
     */
    public String getTvOperator() {
        return tvOperator;
    }

    public void setTvOperator(String tvOperator) {
        this.tvOperator = tvOperator;
    }

    public int getTvOperateColor() {
        return tvOperateColor;
    }

    public void setTvOperateColor(int tvOperateColor) {
        this.tvOperateColor = tvOperateColor;
    }

    /**
     * Avatar address, null until set.
     */
    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public String getAvatarCardType() {
        return avatarCardType;
    }

    public void setAvatarCardType(String avatarCardType) {
        this.avatarCardType = avatarCardType;
    }

    /**
     * Feed id kept with the avatar; this bean only stores it.
     */
    public String getAvatarFeedId() {
        return avatarFeedId;
    }

    public void setAvatarFeedId(String avatarFeedId) {
        this.avatarFeedId = avatarFeedId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getTvNameColor() {
        return tvNameColor;
    }

    public void setTvNameColor(int tvNameColor) {
        this.tvNameColor = tvNameColor;
    }

    /**
     * Picture address, separate from the avatar; pictureWidth and pictureHeight are set on their
     * own.
     */
    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    /**
     * Getter and setter drop the "is" prefix from the field name, as isNoCompressExpress and
     * isNotCancel do.
     */
    public boolean isVideoType() {
        return isVideoType;
    }

    public void setVideoType(boolean videoType) {
        isVideoType = videoType;
    }

    public boolean isNoCompressExpress() {
        return isNoCompressExpress;
    }

    public void setNoCompressExpress(boolean noCompressExpress) {
        isNoCompressExpress = noCompressExpress;
    }

    /**
     * Message text; tvContentColor holds its color.
     */
    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public int getTvContentColor() {
        return tvContentColor;
    }

    public void setTvContentColor(int tvContentColor) {
        this.tvContentColor = tvContentColor;
    }

    public String getTvDec() {
        return tvDec;
    }

    public void setTvDec(String tvDec) {
        this.tvDec = tvDec;
    }

    public int getTvDecColor() {
        return tvDecColor;
    }

    public void setTvDecColor(int tvDecColor) {
        this.tvDecColor = tvDecColor;
    }

    /**
     * Left button label; btnLeftTextColor holds its color.
     */
    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public int getBtnLeftTextColor() {
        return btnLeftTextColor;
    }

    public void setBtnLeftTextColor(int btnLeftTextColor) {
        this.btnLeftTextColor = btnLeftTextColor;
    }

    /**
     * Right button label; btnRightTextColor holds its color.
     */
    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public int getBtnRightTextColor() {
        return btnRightTextColor;
    }

    public void setBtnRightTextColor(int btnRightTextColor) {
        this.btnRightTextColor = btnRightTextColor;
    }

    /**
     * False unless set; no other method here reads it.
     */
    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
