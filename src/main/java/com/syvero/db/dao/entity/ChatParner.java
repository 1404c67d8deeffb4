/*
 * Holds one row of the chat_parner table, whose only column is a nullable Long key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "chat_parner".
 */
public class ChatParner {

    private Long id;

    public ChatParner() {
    }

    public ChatParner(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
