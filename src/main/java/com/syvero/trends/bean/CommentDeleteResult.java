/*
 * Read-only answer. status stays 0 unless the answer fills it, and 0 does not mean deleted.
 */
package com.syvero.trends.bean;

/**
 * Answer of a comment delete: status 1 when it was deleted.
 */
public class CommentDeleteResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
