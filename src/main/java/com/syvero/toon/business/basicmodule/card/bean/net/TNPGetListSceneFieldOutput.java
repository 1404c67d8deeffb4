/*
 * Adds a list of TNPSceneFieldRelation entries to whatever TNPVersion carries; the list is null
 * until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

public class TNPGetListSceneFieldOutput extends TNPVersion {
    private List<TNPSceneFieldRelation> sceneRelationList;
    public List<TNPSceneFieldRelation> getSceneRelationList() {
        return sceneRelationList;
    }
    public void setSceneRelationList(List<TNPSceneFieldRelation> sceneRelationList) {
        this.sceneRelationList = sceneRelationList;
    }
}
