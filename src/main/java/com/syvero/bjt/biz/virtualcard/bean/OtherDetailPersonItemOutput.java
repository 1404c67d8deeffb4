/*
 * Groups a card's name and type code with a list of EcardMattersListBean entries.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.util.List;

/**
 * 输出表示给他人的五证信息
 * */
public class OtherDetailPersonItemOutput {

    private String ecardName;
    private String ecardTypeCode;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * edits on either side show in both. It is null until set.
     */
    private List<EcardMattersListBean> ecardMattersList;

    public String getEcardName() {
        return ecardName;
    }

    public void setEcardName(String ecardName) {
        this.ecardName = ecardName;
    }

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }

    public List<EcardMattersListBean> getEcardMattersList() {
        return ecardMattersList;
    }

    public void setEcardMattersList(List<EcardMattersListBean> ecardMattersList) {
        this.ecardMattersList = ecardMattersList;
    }
}
