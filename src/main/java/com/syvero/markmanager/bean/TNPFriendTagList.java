/*
 * Carries one friend-tag payload: the tag list, the relation list linking tags to friends, and a
 * version string. The setters store the given list references as they are and the getters hand
 * them back, with no copying or null checks. Being Serializable, the whole object can travel
 * through Java serialization.
 */
package com.syvero.markmanager.bean;

import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

import java.io.Serializable;
import java.util.List;

public class TNPFriendTagList implements Serializable{
    private List<TNPFriendTag> friendTagList;
    private List<TNPFriendTagRelation> relationList;
    private String version;

    public void setFriendTagList(List<TNPFriendTag> list) {
        this.friendTagList = list;
    }

    public void setRelationList(List<TNPFriendTagRelation> list) {
        this.relationList = list;
    }

    public List<TNPFriendTag> getFriendTagList() {
        return friendTagList;
    }

    public List<TNPFriendTagRelation> getRelationList() {
        return relationList;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
