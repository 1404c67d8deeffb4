/*
 * A mutable bean with two String identifiers, three Integer codes and two reserved String slots.
 * The values are set either all at once through the seven-argument constructor or one at a time
 * through the setters.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "feedrelation".
 */
public class FeedRelation {

    /**
     * Every field is a String or a wrapper type, so any of them can hold null and no placeholder
     * number is needed for a missing value.
     */
    private String activeFeedId;
    private String passiveFeedId;
    private Integer relationType;
    private Integer relationStatus;
    private Integer status;
    private String reserved1;
    private String reserved2;

    /**
     * Leaves every field null until a setter is called.
     */
    public FeedRelation() {
    }

    /**
     * Parameters are positional and follow the field declaration order. Swapping two of the same
     * type, such as the two String ids or any of the three Integers, still compiles but stores the
     * values in the wrong fields.
     */
    public FeedRelation(String activeFeedId, String passiveFeedId, Integer relationType, Integer relationStatus, Integer status, String reserved1, String reserved2) {
        this.activeFeedId = activeFeedId;
        this.passiveFeedId = passiveFeedId;
        this.relationType = relationType;
        this.relationStatus = relationStatus;
        this.status = status;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    public String getActiveFeedId() {
        return activeFeedId;
    }

    public void setActiveFeedId(String activeFeedId) {
        this.activeFeedId = activeFeedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public Integer getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(Integer relationStatus) {
        this.relationStatus = relationStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }
}
