/*
 * Request parameters for fetching hot words: the search type names and how many rows to return.
 * They are public fields with setters and a convenience constructor.
 */
package com.syvero.search.bean;

/**
 * 搜索热词请求需要传递的参数
 *
 */
public class HotWordInput {

    /**
     * 搜索类型名称
     */
    public String searchTypeNames;

    /**
     * 需要展示的条目数量。
     */
    public int row;

    public HotWordInput(){}

    public HotWordInput(String searchTypeNames, int row) {
        this.searchTypeNames = searchTypeNames;
        this.row = row;
    }

    public void setSearchTypeNames(String searchTypeNames) {
        this.searchTypeNames = searchTypeNames;
    }

    public void setRow(int row) {
        this.row = row;
    }

}
