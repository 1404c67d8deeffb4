/*
 * Holds one row of the seqIdrecord table: a row id, a chat identifier, a feed identifier, a chat
 * type, two sequence numbers, a count and a spare text value. SeqIdRecordDao builds it through the
 * all-arguments constructor or fills it through the setters when reading a cursor, and reads it
 * back through the getters when binding insert or update statements.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

public class SeqIdRecord implements Serializable {
    /**
     * Primary key; stays null until an insert, after which SeqIdRecordDao writes the SQLite row id
     * here.
     */
    private Long id;
    private String chatId;
    private String feedId;
    private Integer chatType;
    private Long oldSeqId;
    private Long lastSeqId;
    private Long unPullCount;
    private String reserved;

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public Long getUnPullCount() {
        return unPullCount;
    }

    public void setUnPullCount(Long unPullCount) {
        this.unPullCount = unPullCount;
    }

    public Long getLastSeqId() {
        return lastSeqId;
    }

    public void setLastSeqId(Long lastSeqId) {
        this.lastSeqId = lastSeqId;
    }

    public Long getOldSeqId() {
        return oldSeqId;
    }

    public void setOldSeqId(Long oldSeqId) {
        this.oldSeqId = oldSeqId;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order 0 to 7 that SeqIdRecordDao.readEntity reads; several
     * parameters share a type, so reordering them would swap values without a compile error.
     */
    public SeqIdRecord(Long id, String chatId, String feedId, Integer chatType, Long oldSeqId, Long lastSeqId, Long unPullCount, String reserved) {
        this.id = id;
        this.chatId = chatId;
        this.feedId = feedId;
        this.chatType = chatType;
        this.oldSeqId = oldSeqId;
        this.lastSeqId = lastSeqId;
        this.unPullCount = unPullCount;
        this.reserved = reserved;
    }

    public SeqIdRecord() {
    }
}
