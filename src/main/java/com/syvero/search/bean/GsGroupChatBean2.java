/*
 * Wraps one group chat found by full-text search with an int order, and sorts by that order. For
 * example, order 0 goes before order 2 because 0 - 2 = -2.
 */
package com.syvero.search.bean;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;

import java.io.Serializable;

/**
 * A group chat hit of the local search: the chat found by full-text search and its place in the
 * list.
 */
public class GsGroupChatBean2 extends GsResultCommonBeanImpl implements Serializable, Comparable<GsGroupChatBean2> {

    /**
     * Null until setBean is called.
     */
    private FullTextSearchGroupInfoBean bean;
    private int order;

    public FullTextSearchGroupInfoBean getBean() {
        return bean;
    }

    public void setBean(FullTextSearchGroupInfoBean bean) {
        this.bean = bean;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * By order, smaller first.
     */
    @Override
    public int compareTo(GsGroupChatBean2 other) {
        return order - other.order;
    }
}
