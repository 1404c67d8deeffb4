/*
 * Carries an untyped payload. Receivers check or cast obj, which is null when never set.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Asks the contact screens to reload; obj names the list that changed ("cooper", "customer").
 */
public class RefreshContactEvent {

    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
