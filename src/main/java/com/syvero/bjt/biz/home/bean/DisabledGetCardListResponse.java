/*
 * Holds one entry of the list that DisabledCardModel.getDisabledCardList parses with Gson. Each
 * entry carries a type name and the type code.
 */
package com.syvero.bjt.biz.home.bean;

public class DisabledGetCardListResponse {

    private String ecardTypeName;
    private String ecardTypeCode;

    public String getEcardTypeName() {
        return ecardTypeName;
    }

    public void setEcardTypeName(String ecardTypeName) {
        this.ecardTypeName = ecardTypeName;
    }

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }
}
