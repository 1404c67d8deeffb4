/*
 * Snapshot of one search result screen kept for reuse. It holds the result rows, the number of
 * search types behind them, tab labels for card filtering, the search type, and flags for
 * single-type and card results.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缓存搜索结果类
 *  isOneType : 用来判断是否是搜索单一类型的大结果
 *  searchType : 搜索类型
 */
public class SearchResultCacheBean implements Serializable{

    /**
     * Typed as the common base class, so GsTNPFeed and GsTNPGroupOutPutBean rows can share one
     * list.
     */
    private ArrayList<GsResultCommonBeanImpl> resultList;

    /**
     * Public as well as reachable through its accessors; it reads 0 until set.
     */
    public int searchTypeCount;

    private ArrayList<String> cardFilterTabList;

    private String searchType;

    /**
     * The flag fields start with "is", so their accessors are isOneType/setOneType and
     * isCard/setCard.
     */
    private boolean isOneType;

    private boolean isCard;

    public SearchResultCacheBean() {
    }

    public ArrayList<GsResultCommonBeanImpl> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<GsResultCommonBeanImpl> resultList) {
        this.resultList = resultList;
    }

    public int getSearchTypeCount() {
        return searchTypeCount;
    }

    public void setSearchTypeCount(int searchTypeCount) {
        this.searchTypeCount = searchTypeCount;
    }

    public ArrayList<String> getCardFilterTabList() {
        return cardFilterTabList;
    }

    public void setCardFilterTabList(ArrayList<String> cardFilterTabList) {
        this.cardFilterTabList = cardFilterTabList;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public boolean isOneType() {
        return isOneType;
    }

    public void setOneType(boolean oneType) {
        isOneType = oneType;
    }

    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }

    /**
     * Prints the whole result list, calling toString on every row, so output grows with the number
     * of results.
     */
    @Override
    public String toString() {
        return "SearchResultCacheBean{" +
                "resultList=" + resultList +
                ", searchTypeCount=" + searchTypeCount +
                ", cardFilterTabList=" + cardFilterTabList +
                ", searchType='" + searchType + '\'' +
                ", isOneType=" + isOneType +
                ", isCard=" + isCard +
                '}';
    }
}
