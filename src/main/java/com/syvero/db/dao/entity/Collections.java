/*
 * Holds a nullable Long id and a String content, with a no-argument constructor, a full
 * constructor and accessors for both fields.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "collections".
 */
public class Collections {

    private Long id;
    private String content;

    public Collections() {
    }

    public Collections(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
