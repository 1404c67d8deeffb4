/*
 * Holds a search type's name, code and int sort key, and orders types by that key. For example,
 * sort 1 goes before sort 3 because 1 - 3 = -2.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 搜索类型
 */
public class GreatSearchTypeBean extends BaseObservable implements Serializable, Comparable<GreatSearchTypeBean> {

    private String name;
    private String code;
    /**
     * The setters here raise no change notice, so a bound view shows a new value only after it is
     * bound again.
     */
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * By sort, smaller first.
     */
    @Override
    public int compareTo(GreatSearchTypeBean other) {
        return sort - other.sort;
    }
}
