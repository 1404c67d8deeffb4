/*
 * Wraps a list of card items, each giving a user id, card feed id, permission type and creation
 * time as strings. The nested item class is static and Serializable itself, which Java
 * serialization needs for the list to serialize along with the outer bean.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member cards of a forum, as the group card list answers them.
 */
public class GroupCardListOutput implements Serializable {
    /**
     * Stays null until setList is called, so callers iterating it must handle null as well as an
     * empty list.
     */
    private List<GroupCardItem> list;

    public List<GroupCardItem> getList() {
        return list;
    }

    public void setList(List<GroupCardItem> list) {
        this.list = list;
    }

    public static class GroupCardItem implements Serializable {
        private String userId;
        private String cardFeedId;
        private String permissionType;
        /**
         * createTime is text, so sorting by it compares characters, not times, unless it is parsed
         * first.
         */
        private String createTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCardFeedId() {
            return cardFeedId;
        }

        public void setCardFeedId(String cardFeedId) {
            this.cardFeedId = cardFeedId;
        }

        public String getPermissionType() {
            return permissionType;
        }

        public void setPermissionType(String permissionType) {
            this.permissionType = permissionType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
