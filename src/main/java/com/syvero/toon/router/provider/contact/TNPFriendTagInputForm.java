/*
 * Request form for friend tag operations, carrying single values (feed id, friend feed id, tag id,
 * tag name) and list forms of them. It nests its own type through friendTagRelationList, so one
 * form can carry many relation entries, each with its own feed ids and tag id.
 */
package com.syvero.toon.router.provider.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TNPFriendTagInputForm implements Serializable {

    /**
     * Entries are the same type and may hold their own relation lists, so code that walks this
     * list cannot rely on a single level.
     */
    private List<TNPFriendTagInputForm> friendTagRelationList;
    private String feedId;
    private String friendFeedId;
    /**
     * An int here, while TNPFriendTag and TNPFriendTagRelation hold the tag id as a String, so
     * values passed between them need converting. An unset id reads 0.
     */
    private int friendTagId;
    private String tagName;
    private List<String> feedIdRelationList;
    private List<Integer> friendTagIdList;
    /**
     * Write-only: setUserId has no matching getter.
     */
    private String userId;
    /**
     * Starts as an empty list, so getTagNameList returns null only after setTagNameList(null). The
     * other lists start null.
     */
    private List<String> tagNameList = new ArrayList<>();

    public List<TNPFriendTagInputForm> getFriendTagRelationList() {
        return friendTagRelationList;
    }

    public void setFriendTagRelationList(List<TNPFriendTagInputForm> friendTagRelationList) {
        this.friendTagRelationList = friendTagRelationList;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public int getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(int friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<String> getFeedIdRelationList() {
        return feedIdRelationList;
    }

    public void setFeedIdRelationList(List<String> feedIdRelationList) {
        this.feedIdRelationList = feedIdRelationList;
    }

    public List<Integer> getFriendTagIdList() {
        return friendTagIdList;
    }

    public void setFriendTagIdList(List<Integer> friendTagIdList) {
        this.friendTagIdList = friendTagIdList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getTagNameList() {
        return tagNameList;
    }

    /**
     * Replaces the initial empty list with the caller's reference, null included.
     */
    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }
}
