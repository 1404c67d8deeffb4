package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "cooper_group_relation_info".
 */
public class CooperGroupRelationInfo {

    private Long id;

    public CooperGroupRelationInfo() {
    }

    public CooperGroupRelationInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
