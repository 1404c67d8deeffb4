/*
 * Request bean that adds one customerId to DgBaseInput to name the application to load.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of one card application.
 */
public class TNPBeaconAdminApplicationDetailInput extends DgBaseInput {
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
