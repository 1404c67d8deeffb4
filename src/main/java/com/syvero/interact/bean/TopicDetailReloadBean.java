/*
 * Row whose type is always RELOAD, carrying an extra reloadType integer set by whoever creates it.
 */
package com.syvero.interact.bean;

public class TopicDetailReloadBean implements ITopicDetailBean {
    private int reloadType;

    public int getReloadType() {
        return reloadType;
    }

    public void setReloadType(int reloadType) {
        this.reloadType = reloadType;
    }

    @Override
    public int getType() {
        return RELOAD;
    }
}
