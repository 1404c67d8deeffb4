/*
 * Adds relation data to TNPFeed: two feed ids, three int codes and a remark name, so one object
 * carries both the inherited feed data and the relation.
 */
package com.syvero.toon.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing
 * fields changes it and stops earlier serialized instances from loading.
 */
public class TNPFeedRelation extends TNPFeed implements Serializable,IRouter {

    private String activeFeedId;

    private String passiveFeedId;

    /**
     * relationType, relationStatus and status are primitives and read 0 until set; status is
     * stored apart from relationStatus, and nothing here links them.
     */
    private int relationType;

    private int relationStatus;

    private int status;

    private String friendRemarkName;


    public String getActiveFeedId() {
        return activeFeedId;
    }

    public void setActiveFeedId(String activeFeedId) {
        this.activeFeedId = activeFeedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }
}
