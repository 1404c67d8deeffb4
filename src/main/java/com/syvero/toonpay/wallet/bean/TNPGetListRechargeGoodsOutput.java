/*
 * Serializable, getter-only holder of district and operator strings plus two TNPRechargeGoodItem
 * lists, tariffeList and flowList.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGetListRechargeGoodsOutput implements Serializable {
    private String district;
    private String operator;
    /**
     * Neither list is initialised here, so either stays null unless filled in.
     */
    private List<TNPRechargeGoodItem> tariffeList;
    private List<TNPRechargeGoodItem> flowList;

    public String getDistrict() {
        return district;
    }

    public String getOperator() {
        return operator;
    }

    public List<TNPRechargeGoodItem> getTariffeList() {
        return tariffeList;
    }

    public List<TNPRechargeGoodItem> getFlowList() {
        return flowList;
    }
}
