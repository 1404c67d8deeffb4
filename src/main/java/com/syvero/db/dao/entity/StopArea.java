/*
 * Holds one stop_area row; its only field is the nullable Long id, which is also its key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "stop_area".
 */
public class StopArea {

    private Long id;

    public StopArea() {
    }

    public StopArea(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
