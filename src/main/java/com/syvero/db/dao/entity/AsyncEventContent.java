/*
 * Row object for async_event_content: a nullable Long id and a content string, built either empty
 * and filled by setters or all at once by the DAO's readEntity.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "async_event_content".
 */
public class AsyncEventContent {

    private Long id;
    private String content;

    public AsyncEventContent() {
    }

    public AsyncEventContent(Long id, String content) {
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
