/*
 * Serializable set of options for showing cards, passed around as one object: a gray-out flag, a
 * sort flag, a default id, a jump type, a scanned message, four animation ints, body text,
 * right-button text and an array of excluded cards. It is only getters and setters with no checks,
 * so an unset string is null and an unset animation is 0.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import java.io.Serializable;

public class ShowCardBean implements Serializable {

    private String showCardType;//1:置灰 0：不置灰
    /**
     * This is the only field with a non-default starting value, so an unset bean reports true
     * here.
     */
    private boolean isSort = true;//是否是置顶，
    private String defaultId;//是否是默认
    private String jumpType;//跳转类型
    private String scannMessage;//扫描到的消息
    /**
     * Plain ints with no validation; whatever the sender stores is passed on unchanged.
     */
    private int outEnterAnim;
    private int outExitAnim;
    private int nextOutEnterAnim;//当前页退出时的动画
    private int nextOutExitAnim;//传到扫到的这一页退出时的动画
    private String textContext;//文本内容
    private String rightButText;//右边按钮文字
    /**
     * The setter keeps and the getter returns this same array, so changing its elements after
     * setting is seen by every holder of the bean.
     */
    private String[] excludeCards;//屏蔽的卡片

    public String[] getExcludeCards() {
        return excludeCards;
    }

    public void setExcludeCards(String[] excludeCards) {
        this.excludeCards = excludeCards;
    }

    public int getNextOutEnterAnim() {
        return nextOutEnterAnim;
    }

    public void setNextOutEnterAnim(int nextOutEnterAnim) {
        this.nextOutEnterAnim = nextOutEnterAnim;
    }

    public int getNextOutExitAnim() {
        return nextOutExitAnim;
    }

    public void setNextOutExitAnim(int nextOutExitAnim) {
        this.nextOutExitAnim = nextOutExitAnim;
    }

    public int getOutEnterAnim() {
        return outEnterAnim;
    }

    public void setOutEnterAnim(int outEnterAnim) {
        this.outEnterAnim = outEnterAnim;
    }

    public int getOutExitAnim() {
        return outExitAnim;
    }

    public void setOutExitAnim(int outExitAnim) {
        this.outExitAnim = outExitAnim;
    }

    public String getTextContext() {
        return textContext;
    }

    public void setTextContext(String textContext) {
        this.textContext = textContext;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public String getShowCardType() {
        return showCardType;
    }

    public void setShowCardType(String showCardType) {
        this.showCardType = showCardType;
    }

    public String getDefaultId() {
        return defaultId;
    }
    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getScannMessage() {
        return scannMessage;
    }

    public void setScannMessage(String scannMessage) {
        this.scannMessage = scannMessage;
    }
}
