/*
 * Holds a list of ForumAnnouncementBean items; it is null until set, so callers must handle null
 * as well as an empty list.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGroupAfficheOutput implements Serializable {
    private List<ForumAnnouncementBean> list;

    public List<ForumAnnouncementBean> getList() {
        return list;
    }

    public void setList(List<ForumAnnouncementBean> list) {
        this.list = list;
    }
}
