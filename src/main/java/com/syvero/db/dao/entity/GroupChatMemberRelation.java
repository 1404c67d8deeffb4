/*
 * Holds a relation id, the two foreign ids and three further values, and lazily resolves the two
 * related objects through the DaoSession attached by __setDaoSession. Each relation getter caches
 * the loaded object together with the key it was loaded for. It reloads whenever the current
 * feedId or groupChatId no longer matches that key. Each relation setter stores the object and
 * copies its id into the foreign-key field, so the cache stays valid without a lookup.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.DaoException;

/**
 * Links a group chat member (by feedId) to a group chat (by groupChatId). The related
 * GroupChatDes and GroupChatMember are loaded through the session on first use.
 */
public class GroupChatMemberRelation {

    private Long relationId;
    private String feedId;
    private String groupChatId;
    private String reserved;
    private Integer status;
    private Long timestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private GroupChatDes groupChatDes;
    /**
     * Key the cached groupChatDes was loaded or set for. Null means nothing has been resolved yet,
     * so the getter goes to the session.
     */
    private String groupChatDes__resolvedKey;

    private GroupChatMember groupChatMember;
    /**
     * Same role for groupChatMember, compared against feedId.
     */
    private String groupChatMember__resolvedKey;

    public GroupChatMemberRelation() {
    }

    public GroupChatMemberRelation(Long relationId) {
        this.relationId = relationId;
    }

    public GroupChatMemberRelation(Long relationId, String feedId, String groupChatId, String reserved, Integer status, Long timestamp) {
        this.relationId = relationId;
        this.feedId = feedId;
        this.groupChatId = groupChatId;
        this.reserved = reserved;
        this.status = status;
        this.timestamp = timestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session field is transient, so a deserialized copy has no session. Its getters throw
        // DaoException on the next lookup that needs a load, until a session is set again here.
        this.daoSession = daoSession;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /** To-one relationship, resolved on first access by groupChatId. */
    public GroupChatDes getGroupChatDes() {
        String __key = this.groupChatId;
        // Reloads when nothing is cached or when groupChatId has changed since the last load. For
        // example, after "g1" is resolved and then setGroupChatId("g2") is called, the next call
        // loads "g2". While groupChatId is null the resolved key also stays null, so every call
        // goes back to the session.
        if (groupChatDes__resolvedKey == null || !groupChatDes__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the paired update of the cached object and its
            // key is synchronized, so the two are replaced together.
            GroupChatDes groupChatDesNew = daoSession.getGroupChatDesDao().load(__key);
            synchronized (this) {
                groupChatDes = groupChatDesNew;
                groupChatDes__resolvedKey = __key;
            }
        }
        return groupChatDes;
    }

    public void setGroupChatDes(GroupChatDes groupChatDes) {
        synchronized (this) {
            this.groupChatDes = groupChatDes;
            // Copying the object's id into groupChatId and marking it resolved means the next
            // getGroupChatDes returns this object without a database lookup. Passing null clears
            // the object, the id and the resolved key.
            groupChatId = groupChatDes == null ? null : groupChatDes.getGroupChatId();
            groupChatDes__resolvedKey = groupChatId;
        }
    }

    /** To-one relationship, resolved on first access by feedId. */
    public GroupChatMember getGroupChatMember() {
        String __key = this.feedId;
        // Same rule as getGroupChatDes, keyed by feedId.
        if (groupChatMember__resolvedKey == null || !groupChatMember__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupChatMember groupChatMemberNew = daoSession.getGroupChatMemberDao().load(__key);
            synchronized (this) {
                groupChatMember = groupChatMemberNew;
                groupChatMember__resolvedKey = __key;
            }
        }
        return groupChatMember;
    }

    public void setGroupChatMember(GroupChatMember groupChatMember) {
        synchronized (this) {
            this.groupChatMember = groupChatMember;
            // Keeps feedId equal to the member's id, so getGroupChatMember sees a matching key and
            // skips loading.
            feedId = groupChatMember == null ? null : groupChatMember.getFeedId();
            groupChatMember__resolvedKey = feedId;
        }
    }
}
