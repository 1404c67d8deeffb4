/*
 * Row object for the beacon table, holding only a nullable Long id.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "beacon".
 */
public class Beacon {

    private Long id;

    public Beacon() {
    }

    public Beacon(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
