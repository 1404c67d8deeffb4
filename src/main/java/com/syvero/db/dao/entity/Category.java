/*
 * Holds one nullable Long id for a row of the category table; CategoryDao reads and writes it.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "category".
 */
public class Category {

    private Long id;

    public Category() {
    }

    public Category(Long id) {
        // Used by CategoryDao.readEntity, which passes null when the _id column is NULL.
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
