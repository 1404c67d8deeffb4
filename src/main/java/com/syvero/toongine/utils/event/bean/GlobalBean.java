/*
 * Immutable event-bus event that pairs an int key, constrained by @Key, with a Value result.
 */
package com.syvero.toongine.utils.event.bean;

/**
 * 事件总线上的事件：key（见 Key）和结果
 */
public class GlobalBean {

    private int key;
    private Value value;

    public GlobalBean(@Key int key, Value value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public Value getValue() {
        return value;
    }
}
