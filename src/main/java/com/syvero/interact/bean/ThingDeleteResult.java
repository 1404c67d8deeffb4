/*
 * Read-only delete answer. status is a primitive int, so a missing value reads as 0.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Answer of a thing delete: status 1 when it was deleted.
 */
public class ThingDeleteResult implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
