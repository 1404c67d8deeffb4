/*
 * Bundles a token, a card type code and a version into a request value fixed at construction,
 * since it has no setters.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;

/**
 * 卡片认领的卡详情输入相关信息
 */

public class CardClaimInput implements Serializable{

    String token;
    String ecardTypeCode;
    /**
     * Stays empty rather than null when the two-argument constructor is used.
     */
    String version = "";

    public CardClaimInput(String token, String ecardTypeCode) {
        this.token = token;
        this.ecardTypeCode = ecardTypeCode;
    }

    public CardClaimInput(String token, String ecardTypeCode, String version) {
        this.token = token;
        this.ecardTypeCode = ecardTypeCode;
        this.version = version;
    }
}
