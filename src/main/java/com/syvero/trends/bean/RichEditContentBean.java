/*
 * Gathers the parts of a rich post: its ordered content blocks, the head data of mentioned
 * contacts, an optional location and a visibility code. The lists are held by reference and may be
 * null.
 */
package com.syvero.trends.bean;

import com.syvero.toon.business.contact.bean.ContactHeadBean;

import java.util.List;

public class RichEditContentBean {

    private List<ContentBean> beanList;
    private List<ContactHeadBean> feedBeanList;//@人会话头像集合
    private TrendsLocation location;
    /**
     * Defaults to 1, so a new post is visible to everyone unless changed.
     */
    private int permissionType = 1;//0 部分可见 1 :所有人可见 2：私有 3：公开-不显示到圈子

    public List<ContentBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ContentBean> beanList) {
        this.beanList = beanList;
    }

    public int getPermissionType() {
        return permissionType;
    }

    /**
     * Any int is accepted; values outside the codes listed on the field are not rejected here.
     */
    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public List<ContactHeadBean> getFeedBeanList() {
        return feedBeanList;
    }

    public void setFeedBeanList(List<ContactHeadBean> feedBeanList) {
        this.feedBeanList = feedBeanList;
    }

    public TrendsLocation getLocation() {
        return location;
    }

    public void setLocation(TrendsLocation location) {
        this.location = location;
    }
}
