/*
 * Row object for card_field_config that holds only a nullable Long id, set by the constructor or
 * the setter.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "card_field_config".
 */
public class CardFieldConfig {

    private Long id;

    public CardFieldConfig() {
    }

    public CardFieldConfig(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
