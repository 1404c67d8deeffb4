/*
 * Holds MyForumBean entries under myGroupList; the list is null until set, so callers must check
 * before iterating.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class MyForumResult implements Serializable {
    private List<MyForumBean> myGroupList;

    public List<MyForumBean> getMyGroupList() {
        return myGroupList;
    }

    public void setMyGroupList(List<MyForumBean> myGroupList) {
        this.myGroupList = myGroupList;
    }
}
