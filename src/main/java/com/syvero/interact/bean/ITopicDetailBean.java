/*
 * getType returns one of these constants, which TopicDetailAdapter uses as the view type.
 */
package com.syvero.interact.bean;

public interface ITopicDetailBean {
    int BODY = 1;
    int ALONE_REPLY = 2;
    int BOTH_REPLY = 3;
    int COMMENT = 4;
    int COMMENT_HEADER = 5;
    int RELOAD = 6;
    int ADDCOMMENT = 7;
    int getType();
}
