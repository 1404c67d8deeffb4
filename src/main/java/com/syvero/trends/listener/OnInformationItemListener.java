/*
 * Reports item clicks: a topic by its name, or content by id, list position and type.
 */
package com.syvero.trends.listener;

/**
 * Description: 咨询中按钮点击事件监听器
 */
public interface OnInformationItemListener {
    void onTopicClick(String topicName);
    void onContentClick(String rssId, int position, int type);
}
