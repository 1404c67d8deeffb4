/*
 * Request bean with two Strings, idSort and instanceId, each stored and returned exactly as set.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPUpdateRecommendSortInput implements Serializable {
    /**
     * Held as one unparsed String, so whatever ordering format it carries is neither split nor
     * validated here.
     */
    private String idSort;
    private String instanceId;

    public String getIdSort() {
        return idSort;
    }

    public void setIdSort(String idSort) {
        this.idSort = idSort;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
