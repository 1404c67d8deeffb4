/*
 * Wraps a single list of ForumMainGroupContentItem entries; the list is null until setList is
 * called.
 */
package com.syvero.forum.bean;

import java.util.List;

public class ForumMainGroupContent {

    /**
     * list
     */
    private List<ForumMainGroupContentItem> list;

    public List<ForumMainGroupContentItem> getList() {
        return list;
    }

    public void setList(List<ForumMainGroupContentItem> list) {
        this.list = list;
    }
}
