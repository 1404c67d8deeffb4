/*
 * Single-field bean carrying one relationId string, which is null until setRelationId is called.
 */
package com.syvero.toon.router.provider.group;

public class TNPDelGroupRecommendInputForm {
    private String relationId;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
