/*
 * Bundles the three values used to choose the result view: the number of search types, whether the
 * search was local, and the search type.
 */
package com.syvero.search.bean;

/**
 * 选择搜索结果展示view需要的单独参数类。
 *
 */
public class ShowResultViewParams {

    /**
     * The fields are package-private, so classes in this package can read or change them without
     * going through the accessors.
     */
    int typeCount;
    boolean isLocalSearch;
    String searchType;

    public ShowResultViewParams(int typeCount, boolean isLocalSearch, String searchType) {
        this.typeCount = typeCount;
        this.isLocalSearch = isLocalSearch;
        this.searchType = searchType;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }

    public boolean isLocalSearch() {
        return isLocalSearch;
    }

    public void setLocalSearch(boolean localSearch) {
        isLocalSearch = localSearch;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

}
