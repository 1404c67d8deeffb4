/*
 * Holds only a nullable Long id, the single column that CompanyAttentionDao stores and reads.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "company_attention".
 */
public class CompanyAttention {

    private Long id;

    public CompanyAttention() {
    }

    public CompanyAttention(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
