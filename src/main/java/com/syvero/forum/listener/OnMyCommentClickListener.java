/*
 * Routes clicks inside a comment entry to four handlers: the comment body, the author's avatar or
 * name, the forum name, and a topic. Each handler receives the identifiers it needs.
 */
package com.syvero.forum.listener;

public interface OnMyCommentClickListener {

    //评论被点击
    void onCommentItemClick(String feedId, String userId, String content,int commentType);

    //用户头像、姓名被点击
    void onPersonalFrameClick(String tooncode, String cardId);

    //群名被点击
    void onForumNameClick(String forumId, String groupCardId);

    //话题被点击
    void onTopicClick(String fromFeedId, String topicFeedId, String topicCardId, String topicName);
}
