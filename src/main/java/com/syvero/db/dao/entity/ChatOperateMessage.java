/*
 * Plain holder for one chat operate message row. It has twelve nullable wrapper fields with
 * matching getters and setters, and no logic, validation or copying. It is filled either through
 * the all-arguments constructor or through the empty constructor followed by setters.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "chat_operate_message".
 */
public class ChatOperateMessage {

    /**
     * Long rather than long, so that null can mean no key has been assigned yet.
     */
    private Long id;
    private String msgId;
    private Long seqId;
    private Long catalogId;
    private Long type;
    private Long status;
    private String fromId;
    private String toId;
    /**
     * extInfo and the three reserved strings are stored exactly as given; this class never parses
     * or checks them.
     */
    private String extInfo;
    private String reserved1;
    private String reserved2;
    private String reserved3;

    /**
     * Leaves every field null, so callers set only the values they have.
     */
    public ChatOperateMessage() {
    }

    /**
     * Arguments are taken by position in field declaration order, from id through reserved3.
     * Swapping two arguments of the same type, such as fromId and toId or catalogId and type,
     * still compiles but stores the values in the wrong fields.
     */
    public ChatOperateMessage(Long id, String msgId, Long seqId, Long catalogId, Long type, Long status, String fromId, String toId, String extInfo, String reserved1, String reserved2, String reserved3) {
        this.id = id;
        this.msgId = msgId;
        this.seqId = seqId;
        this.catalogId = catalogId;
        this.type = type;
        this.status = status;
        this.fromId = fromId;
        this.toId = toId;
        this.extInfo = extInfo;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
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

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }
}
