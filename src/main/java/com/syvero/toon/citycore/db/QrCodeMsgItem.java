/*
 * A plain entity for one consumed QR code message. msgId is the primary key; markTime and markRead
 * are nullable boxed values that QrCodeMsgItemDao stores as INTEGER columns.
 */
package com.syvero.toon.citycore.db;

/**
 * Entity mapped to table "qr_code_msg_item".
 */
public class QrCodeMsgItem {

    private String msgId;
    private Long markTime;
    private Integer markRead;

    public QrCodeMsgItem() {
    }

    /**
     * The arguments follow the column order that QrCodeMsgItemDao.readEntity reads.
     */
    public QrCodeMsgItem(String msgId, Long markTime, Integer markRead) {
        this.msgId = msgId;
        this.markTime = markTime;
        this.markRead = markRead;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getMarkTime() {
        return markTime;
    }

    public void setMarkTime(Long markTime) {
        this.markTime = markTime;
    }

    public Integer getMarkRead() {
        return markRead;
    }

    public void setMarkRead(Integer markRead) {
        this.markRead = markRead;
    }
}
