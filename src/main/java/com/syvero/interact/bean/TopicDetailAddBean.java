/*
 * Row whose type is always ADDCOMMENT, selecting the add-comment holder.
 */
package com.syvero.interact.bean;

public class TopicDetailAddBean implements ITopicDetailBean{
    @Override
    public int getType() {
        return ADDCOMMENT;
    }
}
