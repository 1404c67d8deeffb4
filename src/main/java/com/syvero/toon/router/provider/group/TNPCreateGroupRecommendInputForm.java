/*
 * Write-only request holding one status String, with no getter.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPCreateGroupRecommendInputForm implements Serializable {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
