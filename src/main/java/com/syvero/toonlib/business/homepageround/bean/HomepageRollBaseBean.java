/*
 * Describes one home-page content block: its style and type codes, icon, tag state, link target,
 * one app's details and the list of roll items used by carousel and typical layouts. It only holds
 * values, and nothing here checks that the codes and the filled fields agree.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增首页输出数据
 */
public class HomepageRollBaseBean implements Serializable {

    private int contentStyle; //内容板块样式 1 轮播， 2 典型， 3 不定，有列表风格（适用于公告通知）
    /**
     * Unset ints read as 0, which the codes here map to carousel for contentType and to showing
     * the tag for tagState.
     */
    private int contentType; //内容类型 0轮播 1典型1（单行） 2典型2（双行） 3公告通知 4资讯
    private String contentIcon; //内容图标展示，包含公告通知，资讯，非特殊约定的走路由
    private int tagState; //标签状态 0 显示标签 1 仅显示红点 其他数字 不显示
    private int linkType; //跳转内容类型  1 h5跳转 2app内部跳转
    private String linkUrl; //跳转链接
    private FirstPageInfo appInfo; //应用明细数据
    private List<HomepageRollBean> rollDatas; //内容类型 0轮播 1典型1（单行） 2典型2（双行）需要
    public int getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    public String getContentIcon() {
        return contentIcon;
    }

    public void setContentIcon(String contentIcon) {
        this.contentIcon = contentIcon;
    }

    public int getTagState() {
        return tagState;
    }

    public void setTagState(int tagState) {
        this.tagState = tagState;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public FirstPageInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(FirstPageInfo appInfo) {
        this.appInfo = appInfo;
    }

    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }

    public void setRollDatas(List<HomepageRollBean> rollDatas) {
        this.rollDatas = rollDatas;
    }
}
