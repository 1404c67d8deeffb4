/*
 * Carries a nullable Integer status; setStatus returns this so calls can be chained.
 */
package com.syvero.interact.bean;

public class AddCommentResult {
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public AddCommentResult setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
