/*
 * Fluent request for a toon card picture. It carries both the encrypted and the plain toonNo, a
 * userId and a card type code, and each setter returns this.
 */
package com.syvero.toonauth.authentication.bean;

public class GetToonCardPicInput {
    /**
     * 	密文ToonNo
     */
    private String encrypToonNo;
    /**
     * 明文toonNo
     */
    private String toonNo;
    /**
     * 用户唯一标识
     */
    private String userId;
    /**
     * 二维码类型
     */
    private String ecardTypeCode;

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    /**
     * Nothing ties encrypToonNo to toonNo. Both may be set, or either may be left null, and each
     * is stored exactly as given.
     */
    public GetToonCardPicInput setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
        return this;
    }

    public String getEncrypToonNo() {
        return encrypToonNo;
    }

    public GetToonCardPicInput setEncrypToonNo(String encrypToonNo) {
        this.encrypToonNo = encrypToonNo;
        return this;
    }

    public String getToonNo() {
        return toonNo;
    }

    public GetToonCardPicInput setToonNo(String toonNo) {
        this.toonNo = toonNo;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GetToonCardPicInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
