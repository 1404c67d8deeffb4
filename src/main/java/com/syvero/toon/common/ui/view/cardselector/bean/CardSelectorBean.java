/*
 * Input options for the card selector, read by CardSelectorPresenter: which card types to load,
 * which feed ids to drop, which card to preselect, and flags for the create-card entry, sorting
 * and organisation filtering. Plain fields with no validation.
 */
package com.syvero.toon.common.ui.view.cardselector.bean;

import java.util.List;

public class CardSelectorBean {

    /**
     * 选择器页面展示的名片类型 例如：0,1,2  需要返回用户选择的帖子
     */
    private String needCardType;

    /**
     * 页面不展示的feedId
     */
    private List<String> dropList;

    /**
     * 默认选中名片
     */
    private String defaultFeedId;

    /**
     * When false, the presenter appends an entry with feed id "-3" at the end of the list, and
     * selecting that entry opens card creation.
     */
    private boolean isNoCreateCard;

    private boolean noShowCard;

    /**
     * When false, the presenter asks the router for sorted results and also sorts type "0" lists
     * itself.
     */
    private boolean isNotOrder;

    /**
     * When true, the presenter removes every card whose organisation communicate status is "0".
     */
    private boolean isRemoveOrgNoCom;


    public String getNeedCardType() {
        return needCardType;
    }

    public void setNeedCardType(String needCardType) {
        this.needCardType = needCardType;
    }

    public List<String> getDropList() {
        return dropList;
    }

    public void setDropList(List<String> dropList) {
        this.dropList = dropList;
    }

    public String getDefaultFeedId() {
        return defaultFeedId;
    }

    public void setDefaultFeedId(String defaultFeedId) {
        this.defaultFeedId = defaultFeedId;
    }

    public boolean isNoCreateCard() {
        return isNoCreateCard;
    }

    public void setNoCreateCard(boolean noCreateCard) {
        isNoCreateCard = noCreateCard;
    }

    public boolean isNoShowCard() {
        return noShowCard;
    }

    public void setNoShowCard(boolean noShowCard) {
        this.noShowCard = noShowCard;
    }

    public boolean isNotOrder() {
        return isNotOrder;
    }

    public void setNotOrder(boolean notOrder) {
        isNotOrder = notOrder;
    }

    public boolean isRemoveOrgNoCom() {
        return isRemoveOrgNoCom;
    }

    public void setRemoveOrgNoCom(boolean removeOrgNoCom) {
        isRemoveOrgNoCom = removeOrgNoCom;
    }
}
