/*
 * Company fields as listed in TNPCompanyListOutput: id, name, address and phone. It has the same
 * four fields as CompanyForm but is a separate type, so one cannot be passed where the other is
 * expected.
 */
package com.syvero.toon.business.bean.toontnp;

public class CompanyOutput {
    private String comId;
    private String comName;
    private String comAddr;
    private String comPhone;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComAddr() {
        return comAddr;
    }

    public void setComAddr(String comAddr) {
        this.comAddr = comAddr;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }
}
