/*
 * Holds the deleted position, which starts at -1, so an event posted without setPosition asks for
 * a full reload.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Bus event: the collection at this list position was deleted (-1: reload the list).
 */
public class DeleteEvent implements Serializable {

    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
