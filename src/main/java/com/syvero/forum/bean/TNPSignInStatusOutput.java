/*
 * Holds a single status string as answered, with no parsing; it is null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSignInStatusOutput implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
