/*
 * Wraps one company id held as a String, null until set.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 描述:传给服务端的参数
 *
 */

public class CompanyInput {

    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
