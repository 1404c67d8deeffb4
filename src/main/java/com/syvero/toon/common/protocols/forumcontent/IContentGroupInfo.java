/*
 * Getter and setter pairs for four strings: feed id, forum id, identity and group name, handed to
 * IGroupTopicListDecouple.init.
 */
package com.syvero.toon.common.protocols.forumcontent;

public interface IContentGroupInfo {
    String getFeedId();

    void setFeedId(String feedId);

    String getForumId();

    void setForumId(String forumId);

    String getIdentity();

    void setIdentity(String identity);

    String getGroupName();

    void setGroupName(String groupName);
}
