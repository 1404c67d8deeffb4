/*
 * Holds one row of chat_parner_topic: just a nullable Long key that stays null until an insert
 * assigns it.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "chat_parner_topic".
 */
public class ChatParnerTopic {

    private Long id;

    public ChatParnerTopic() {
    }

    public ChatParnerTopic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
