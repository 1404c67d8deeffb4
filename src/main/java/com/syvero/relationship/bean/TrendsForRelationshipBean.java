/*
 * A read-only holder of picture urls. It has no setter, so the list is filled only by parsing.
 */
package com.syvero.relationship.bean;

import java.util.List;

/**
 * 名片详情页展示的最近动态图片
 */
public class TrendsForRelationshipBean {

    private List<String> list;//图片地址

    public List<String> getList() {
        return list;
    }
}
