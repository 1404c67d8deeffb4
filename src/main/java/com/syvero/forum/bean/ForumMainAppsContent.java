/*
 * Wraps a list of ForumMainAppsItem that starts empty, so getList returns non-null unless setList
 * is given null.
 */
package com.syvero.forum.bean;

import java.util.ArrayList;
import java.util.List;

public class ForumMainAppsContent {
    private List<ForumMainAppsItem> list = new ArrayList<>();


    public List<ForumMainAppsItem> getList() {
        return list;
    }

    public void setList(List<ForumMainAppsItem> list) {
        this.list = list;
    }

}
