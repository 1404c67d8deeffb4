/*
 * Wraps the list of TopicTypeListBean that requestObtainTypeList delivers. The list is null until
 * setList is called, and getList returns the stored reference itself.
 */
package com.syvero.forum.content.bean;

import java.util.List;

public class ObtainTypeListOutput {
    private List<TopicTypeListBean> list;

    public List<TopicTypeListBean> getList() {
        return list;
    }

    public void setList(List<TopicTypeListBean> list) {
        this.list = list;
    }
}
