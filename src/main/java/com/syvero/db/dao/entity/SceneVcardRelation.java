/*
 * Holds one row of the scene_vcard_relation table as plain mutable fields, every one a String,
 * including displayOrder and isRequired. SceneVcardRelationDao fills it from a cursor through the
 * all-arguments constructor or the setters, and reads it back through the getters when binding
 * statements.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "scene_vcard_relation".
 */
public class SceneVcardRelation {

    /**
     * Primary key. The table declares it NOT NULL and the DAO never assigns it, so it must be set
     * before insert.
     */
    private String id;
    private String sceneId;
    private String fieldId;
    /**
     * Kept as text, so any ordering on this column compares characters: "10" sorts before "9".
     */
    private String displayOrder;
    private String isRequired;
    private String status;

    public SceneVcardRelation() {
    }

    public SceneVcardRelation(String id, String sceneId, String fieldId, String displayOrder, String isRequired, String status) {
        this.id = id;
        this.sceneId = sceneId;
        this.fieldId = fieldId;
        this.displayOrder = displayOrder;
        this.isRequired = isRequired;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
