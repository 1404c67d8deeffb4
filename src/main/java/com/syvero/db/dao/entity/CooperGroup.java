/*
 * Holds the single nullable Long key that makes up a cooper_group row, which CooperGroupDao reads
 * and writes.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "cooper_group".
 */
public class CooperGroup {

    private Long id;

    public CooperGroup() {
    }

    public CooperGroup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
