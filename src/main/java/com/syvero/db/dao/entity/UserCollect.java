/*
 * Row object for user_collect that holds only a Long key, which stays null until UserCollectDao
 * copies in the inserted row id.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "user_collect".
 */
public class UserCollect {

    private Long id;

    public UserCollect() {
    }

    public UserCollect(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
