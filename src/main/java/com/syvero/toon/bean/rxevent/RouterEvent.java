/*
 * The status is set once in the constructor and is final; no getter exposes it.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Posted on RxBus when the routing table is parsed and the held requests are released.
 */
public class RouterEvent {

    private final int status;

    public RouterEvent(int status) {
        this.status = status;
    }
}
