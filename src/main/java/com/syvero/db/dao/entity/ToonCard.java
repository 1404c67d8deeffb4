/*
 * Holds one row of the toon_card table: a Long id that the database can assign, acceptMsg as the
 * only other numeric column, and five String fields. ToonCardDao builds it through the
 * seven-argument constructor or the setters, whose argument order matches the table's column
 * order.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "toon_card".
 */
public class ToonCard {

    /**
     * May be null before insert. ToonCardDao writes the database-assigned row id here after
     * insert.
     */
    private Long id;
    private String feedId;
    private String type;
    private String useStatus;
    /**
     * Boxed so that a SQL NULL in ACCEPT_MSG can be kept as null instead of 0.
     */
    private Integer acceptMsg;
    private String comId;
    private String communicAble;

    public ToonCard() {
    }

    public ToonCard(Long id, String feedId, String type, String useStatus, Integer acceptMsg, String comId, String communicAble) {
        this.id = id;
        this.feedId = feedId;
        this.type = type;
        this.useStatus = useStatus;
        this.acceptMsg = acceptMsg;
        this.comId = comId;
        this.communicAble = communicAble;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getAcceptMsg() {
        return acceptMsg;
    }

    public void setAcceptMsg(Integer acceptMsg) {
        this.acceptMsg = acceptMsg;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getCommunicAble() {
        return communicAble;
    }

    public void setCommunicAble(String communicAble) {
        this.communicAble = communicAble;
    }
}
