/*
 * Request body naming by objId the one thing to delete.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Deletes one thing by its id.
 */
public class ThingDeleteInput implements Serializable {
    private String objId;

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
