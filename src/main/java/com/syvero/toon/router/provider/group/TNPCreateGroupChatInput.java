/*
 * Input bean describing a group chat to create, made of four creator and chat-name strings plus a
 * list of TNPJoinInput members.
 */
package com.syvero.toon.router.provider.group;

import java.util.List;

public class TNPCreateGroupChatInput {
    
    private String creatorFeedId;
    private String creatorAvatarId;
    private String creatorTitle;
    private String groupChatName;
    /**
     * setMemberList keeps the caller's list object itself, so later changes to that list show
     * through getMemberList; the field is null until set, so code iterating it must check for null
     * first.
     */
    private List<TNPJoinInput> memberList;
    
    public String getCreatorFeedId() {
        return creatorFeedId;
    }
    
    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }
    
    public String getCreatorAvatarId() {
        return creatorAvatarId;
    }
    
    public void setCreatorAvatarId(String creatorAvatarId) {
        this.creatorAvatarId = creatorAvatarId;
    }
    
    public String getCreatorTitle() {
        return creatorTitle;
    }
    
    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }
    
    public String getGroupChatName() {
        return groupChatName;
    }
    
    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }
    
    public List<TNPJoinInput> getMemberList() {
        return memberList;
    }
    
    public void setMemberList(List<TNPJoinInput> memberList) {
        this.memberList = memberList;
    }
}
