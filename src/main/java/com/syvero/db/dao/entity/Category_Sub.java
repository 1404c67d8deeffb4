package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "category_sub".
 */
public class Category_Sub {

    private Long id;

    public Category_Sub() {
    }

    public Category_Sub(Long id) {
        // Category_SubDao.readEntity calls this with null when the _id column holds NULL.
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
