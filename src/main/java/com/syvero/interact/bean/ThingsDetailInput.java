/*
 * Request body asking for one thing's detail, keyed by objId.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Asks for one thing (an around-me item) by its id.
 */
public class ThingsDetailInput implements Serializable {
    private String objId;

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
