/*
 * Read-only reply: no method here assigns status, so a new instance holds null rather than "1".
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Reply of a delete: status "1" when it was done.
 */
public class DeleteSuccessBean implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }
}
