/*
 * Holds one self_description row; its only field, the nullable Long id, is also the row key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "self_description".
 */
public class SelfDescription {

    private Long id;

    public SelfDescription() {
    }

    public SelfDescription(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
