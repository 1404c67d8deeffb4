/*
 * Groups a type and searchKey with a list of ChatRecommendSearchBean results.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.util.List;

public class ChatRecommendSendCardBean {
    private String type;
    private String searchKey;
    /**
     * The list reference is stored and returned as given, so changes a caller makes to it show
     * through here.
     */
    private List<ChatRecommendSearchBean> searchBeans;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public List<ChatRecommendSearchBean> getSearchBeans() {
        return searchBeans;
    }

    public void setSearchBeans(List<ChatRecommendSearchBean> searchBeans) {
        this.searchBeans = searchBeans;
    }
}
