/*
 * Adds a card type code, settable but never read here, to the inherited token, app type and
 * version fields.
 */
package com.syvero.bjt.biz.home.bean;

/**
 * Request of one disabled card's info: the list request's fields and the card type code.
 */
public class DisabledGetCardInfoRequest extends DisabledGetCardListRequest {

    private String ecardTypeCode;

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }
}
