/*
 * Entity holding only a numeric id, the single column of the gate_way table; a null id means no
 * row id has been assigned yet.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "gate_way".
 */
public class GateWay {

    private Long id;

    public GateWay() {
    }

    public GateWay(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
