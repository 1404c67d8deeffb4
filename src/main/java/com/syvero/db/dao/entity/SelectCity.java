/*
 * Holds one row of the select_city table, whose only column is the nullable Long id used as its
 * key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "select_city".
 */
public class SelectCity {

    private Long id;

    public SelectCity() {
    }

    public SelectCity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
