/*
 * Holds the status field that a follow, unfollow or comment reply carries, read back through one
 * getter.
 */
package com.syvero.content.bean;

/**
 * Reply of a follow, unfollow or comment request; the model only passes it on.
 */
public class DoAndCancelFollowBean {
    /** 1 when the request succeeded. */
    private int status;

    public int getStatus() {
        return status;
    }
}
