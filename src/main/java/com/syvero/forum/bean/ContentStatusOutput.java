/*
 * Carries one success flag, which stays false until it is set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ContentStatusOutput implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
