/*
 * status is kept as text, so callers compare it as a string such as "1", not as a number.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Reply of the remove-collection route: status "1" when removed.
 */
public class TNPRemoveCollectionBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
