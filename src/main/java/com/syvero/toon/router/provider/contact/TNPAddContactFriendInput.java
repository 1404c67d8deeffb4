/*
 * Write-only request for adding contact friends. Callers fill it through setters and pass it on
 * whole, since it has no getters. One request can carry a single friend (mobile phone, feed id,
 * title and comment) and also a list of phone contacts as MobileContactSetBean entries.
 */
package com.syvero.toon.router.provider.contact;

import java.io.Serializable;
import java.util.List;

public class TNPAddContactFriendInput implements Serializable {

    private String mobilePhone;
    private String feedId;
    private String title;
    private String addComment;
    /**
     * Primitive int, so it reads 0 when setFromWhere is never called, rather than null like the
     * String fields.
     */
    private int fromWhere;
    private List<MobileContactSetBean> mobileContactSet;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * request.
     */
    public void setMobileContactSet(List<MobileContactSetBean> mobileContactSet) {
        this.mobileContactSet = mobileContactSet;
    }

    /**
     * One phone contact to add: its number, the name it is saved under and its user id.
     */
    public static class MobileContactSetBean implements Serializable {

        private String mobilePhone;
        private String mobileNick;
        private String userId;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobileNick(String mobileNick) {
            this.mobileNick = mobileNick;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
