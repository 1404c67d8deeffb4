/*
 * Plain holder for the settings of a card list panel: a feed id, display flags, a list type, a
 * red-dot map, a drop list and a scroll position. Each field is read and written only through its
 * getter and setter, with no checks.
 */
package com.syvero.toon.bean;

import java.util.List;
import java.util.Map;

/**
 * 用于传递的数据bean
 */

public class CardListPanelParamBean {
    //要显示的张片，默认显示第一张
    private String feedId;
    //是否有编辑模式
    private boolean isNoAll;
    //是否显示右上角的箭头和加号
    private boolean isShowCorner;
    //是否添加默认的创建功能
    private boolean isAddCreate;
    //当前的列表类型
    private String currentType;
    //需要显示是否更新的红点
    private Map<String, Long> showSpotMap;
    //移除时影响数据的张片id
    private List<String> dropList;
    //用于显示正确的位置
    private int lastPosition, lastOffSet;
    //表示需要使用新导航页面跳转方式，默认为false
    private boolean isUseNewWay;

    /**
     * Null until set.
     */
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isShowCorner() {
        return isShowCorner;
    }

    public void setShowCorner(boolean showCorner) {
        isShowCorner = showCorner;
    }

    /**
     * All boolean flags here default to false until set.
     */
    public boolean isNoAll() {
        return isNoAll;
    }

    public void setNoAll(boolean noAll) {
        isNoAll = noAll;
    }

    public boolean isAddCreate() {
        return isAddCreate;
    }

    public void setAddCreate(boolean addCreate) {
        isAddCreate = addCreate;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's edits show here; null until set.
     */
    public Map<String, Long> getShowSpotMap() {
        return showSpotMap;
    }

    public void setShowSpotMap(Map<String, Long> showSpotMap) {
        this.showSpotMap = showSpotMap;
    }

    /**
     * Returns the stored list itself; null until set.
     */
    public List<String> getDropList() {
        return dropList;
    }

    public void setDropList(List<String> dropList) {
        this.dropList = dropList;
    }

    /**
     * Position and offset both default to 0.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffSet() {
        return lastOffSet;
    }

    public void setLastOffSet(int lastOffSet) {
        this.lastOffSet = lastOffSet;
    }

    /**
     * False unless set.
     */
    public boolean isUseNewWay() {
        return isUseNewWay;
    }

    public void setUseNewWay(boolean useNewWay) {
        isUseNewWay = useNewWay;
    }
}
