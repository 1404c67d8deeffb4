/*
 * Wraps a list of TNPGetGroupInput in a public field named list, whose accessors expose it under
 * the bean property name feedList.
 */
package com.syvero.toon.router.provider.group;

import java.util.List;

public class TNPGetListGroupInputForm {
    public List<TNPGetGroupInput> list;

    public List<TNPGetGroupInput> getFeedList() {
        return list;
    }

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.list = feedList;
    }
}
