/*
 * Pairs the keyword a search was run with and the list of ChatRecommendSearchBean results for it.
 * Both are plain fields with no checking.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.io.Serializable;
import java.util.List;

public class ChatRecommendMoreSearchBean implements Serializable {
    /**
     * Package-private fields, so same-package code can read or set them without the accessors.
     */
    String keySearch;
    List<ChatRecommendSearchBean> moreBeans;

    public String getKeySearch() {
        return keySearch;
    }

    public void setKeySearch(String keySearch) {
        this.keySearch = keySearch;
    }

    public List<ChatRecommendSearchBean> getMoreBeans() {
        return moreBeans;
    }

    public void setMoreBeans(List<ChatRecommendSearchBean> moreBeans) {
        this.moreBeans = moreBeans;
    }
}
