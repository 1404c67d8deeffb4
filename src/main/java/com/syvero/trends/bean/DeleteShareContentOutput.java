/*
 * Read-only answer. status is an Integer, so it is null when not filled, and unboxing a null
 * status throws NullPointerException.
 */
package com.syvero.trends.bean;

/**
 * Answer of deleting a shared post: status 1 when it was deleted.
 */
public class DeleteShareContentOutput {

    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
