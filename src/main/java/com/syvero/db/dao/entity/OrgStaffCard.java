package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "org_staff_card".
 */
public class OrgStaffCard {

    private Long id;

    public OrgStaffCard() {
    }

    public OrgStaffCard(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
