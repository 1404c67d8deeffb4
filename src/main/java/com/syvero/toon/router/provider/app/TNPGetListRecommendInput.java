/*
 * A serializable request carrying one instance id, which can be set but not read back.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetListRecommendInput implements Serializable {

    private String instanceId;

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
