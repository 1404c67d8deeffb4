/*
 * One entry in the share panel: ToonShareAdapter shows shareTitle as text and shareImageId as the
 * icon background, while shareType and uiPositionType hold the codes listed in the field comments.
 */
package com.syvero.toon.third.share.bean;

import java.io.Serializable;

/**
 * Serializable, so entries can be placed in an Intent or Bundle extra.
 */
public class ShareShowUIBean implements Serializable{
    private String shareTitle;
    /**
     * A drawable resource id, given to setBackgroundResource by the adapter; it is 0 until set.
     */
    private int shareImageId;
    //0分享动态，朋友圈：PYQ，微信：WX，QQ：QQ，QQ空间:QQKJ，微博：SINA，保存图片：SAVE_IMAGE,复制链接：PYQ
    private String shareType;
    //1PC文件传送助手；2删除；3拉黑；4取消；5APP里面其他APP；6转发分享
    private int uiPositionType;


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getShareImageId() {
        return shareImageId;
    }

    public void setShareImageId(int shareImageId) {
        this.shareImageId = shareImageId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getUiPositionType() {
        return uiPositionType;
    }

    public void setUiPositionType(int uiPositionType) {
        this.uiPositionType = uiPositionType;
    }
}
