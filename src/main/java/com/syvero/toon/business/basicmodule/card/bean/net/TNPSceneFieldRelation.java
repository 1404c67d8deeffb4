/*
 * Pairs a scene id with its list of TNPSceneFieldConfig entries. The setter stores the given list
 * reference and the getter returns that same reference, so a null list stays null.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

public class TNPSceneFieldRelation {

    private List<TNPSceneFieldConfig> fieldList;
    private String sceneId;

    public List<TNPSceneFieldConfig> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<TNPSceneFieldConfig> fieldList) {
        this.fieldList = fieldList;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
