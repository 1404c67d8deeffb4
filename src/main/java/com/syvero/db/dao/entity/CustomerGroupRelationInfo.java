package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "customer_group_relation_info".
 */
public class CustomerGroupRelationInfo {

    private Long id;

    public CustomerGroupRelationInfo() {
    }

    public CustomerGroupRelationInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
