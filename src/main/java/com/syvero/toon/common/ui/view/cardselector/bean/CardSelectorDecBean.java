/*
 * Describes how the selector page looks and what it shares: page show type, header texts, edit box
 * prompt, hint and length limit, card list prompt, and the group chat and share data. The view's
 * showDecContent receives it whole. Every member is a plain field with a getter and setter. None
 * of the setters checks its value, so keeping the rules in the field notes about which fields
 * pageShowType 3 requires is up to the caller.
 */
package com.syvero.toon.common.ui.view.cardselector.bean;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;

public class CardSelectorDecBean {
    /**
     * 页面展示方式。 1：名片选择器
     各页面之间跳转均需要使用此参数，不能另写一个）， 2：群体创建，3 分享，
     * 必填
      */
    private int pageShowType;

    /**
     * 选择器页面 头部左侧
     */
    private String headTitleText;
    /**
     * 选择器页面 头部右侧
     */
    private String headRightButText;

    /**
     * 编辑框上方显示 可以不填
     */
    private String editAbovePromptText;

    /**
     * 编辑框 hint
     */
    private String editHintText;

    /**
     * 卡片列表上方显示 可以不填
     */
    private String cardAbovePromptText;

    /**
     * 分享时候所需要的字段。是否需要搜索后再分享，false不搜索后再分享。true需要搜索后再分享
     * 当pageShowType = 3 时，joinMethod 不能为空。
     *  但是joinMethod = 3 不会显示群聊分享
     * joinMethod = 0 什么都不做
     * joinMethod = 1扫码加群
     * joinMethod = 2好友资料
     * joinMethod = 3什么都不做
     * 必填
     */
    private int joinMethod;

    /**
     * 群聊分享时显示 群聊name   可以不填
     */
    private String groupChatName;

    /**
     * 群聊分享时显示 群聊成员(不少于6个，用“、”分割) 可以不填
     */
    private String groupChatMembers;

    /**
     * 当pageShowType = 3 时，groupChatFeedId 不能为空。用于群聊分享时判断是否是群主。
     * 可以不填
     */
    private String groupChatFeedId;

    /**
     * 名片分享时不可以为空。（需要搜索后再分享时候的参数）
     * 例如：0,1,2
     *  可以不填
     */
    private String groupCardType;

    /**
     * 群聊分享如果有群聊头像则需要显示群聊头像。（不能直接为null）
     * 可以不填
     */
    private String imageUrl;

    /**
     * 当pageShowType = 3 时，options 不能为空
     * 可以不填
     */
    private DisplayImageOptions options;

    /**
     * 当pageShowType = 3 时，shareContent 不能为空。用于截取最大长度的字打在分享界面上
     * 必填
     */
    private String shareContent;


    /**
     * 限制编辑框字符长度
     *  0为不限制
     *  必填
     */
    private int maxLength;


    public String getHeadTitleText() {
        return headTitleText;
    }

    public void setHeadTitleText(String headTitleText) {
        this.headTitleText = headTitleText;
    }

    public String getHeadRightButText() {
        return headRightButText;
    }

    public void setHeadRightButText(String headRightButText) {
        this.headRightButText = headRightButText;
    }

    public String getEditAbovePromptText() {
        return editAbovePromptText;
    }

    public void setEditAbovePromptText(String editAbovePromptText) {
        this.editAbovePromptText = editAbovePromptText;
    }

    public String getEditHintText() {
        return editHintText;
    }

    public void setEditHintText(String editHintText) {
        this.editHintText = editHintText;
    }

    public String getCardAbovePromptText() {
        return cardAbovePromptText;
    }

    public void setCardAbovePromptText(String cardAbovePromptText) {
        this.cardAbovePromptText = cardAbovePromptText;
    }

    /**
     * Any int is returned as stored; values outside 0 to 3 are not rejected here.
     */
    public int getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatMembers() {
        return groupChatMembers;
    }

    /**
     * Kept exactly as given; the "、" separator and the six-member minimum from the field note are
     * not checked.
     */
    public void setGroupChatMembers(String groupChatMembers) {
        this.groupChatMembers = groupChatMembers;
    }

    public String getGroupChatFeedId() {
        return groupChatFeedId;
    }

    public void setGroupChatFeedId(String groupChatFeedId) {
        this.groupChatFeedId = groupChatFeedId;
    }

    public String getGroupCardType() {
        return groupCardType;
    }

    /**
     * Uses the same comma-separated type format as needCardType in CardSelectorBean, but nothing
     * in this class parses it.
     */
    public void setGroupCardType(String groupCardType) {
        this.groupCardType = groupCardType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Stored as given; a null is not replaced, even though the field note asks for a non-null
     * value.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Keeps the reference it is given, so later changes to that options object are seen through
     * this bean.
     */
    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * No truncation happens here; cutting the text to the shown length is left to the page that
     * displays it.
     */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Zero means no limit. Negative values are stored unchanged.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getPageShowType() {
        return pageShowType;
    }

    public void setPageShowType(int pageShowType) {
        this.pageShowType = pageShowType;
    }
}
