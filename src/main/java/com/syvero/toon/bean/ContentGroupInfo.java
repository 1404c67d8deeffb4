/*
 * Holds forum id, feed id, identity and group name for IContentGroupInfo.
 */
package com.syvero.toon.bean;

import com.syvero.toon.common.protocols.forumcontent.IContentGroupInfo;

public class ContentGroupInfo implements IContentGroupInfo {
    private String forumId;
    private String feedId;
    private String identity;
    private String groupName;

    public String getForumId(){
        return forumId;
    }
    public String getFeedId(){
        return feedId;
    }
    public String getIdentity(){
        return identity;
    }

    public void setForumId(String forumId){
        this.forumId = forumId;
    }
    public void setFeedId(String feedId){
        this.feedId = feedId;
    }
    public void setIdentity(String identity){
        this.identity = identity;
    }

    /**
     * Both group name methods are marked as implementing IContentGroupInfo.
     */
    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
