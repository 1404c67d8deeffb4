/*
 * Write-only request holding one object id String, with no getter to read it.
 */
package com.syvero.toon.router.provider.user;

import java.io.Serializable;

public class TNPUserRemoveCollectionInput implements Serializable {

    private String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
