package com.syvero.toon.business.bean.toontnp;

import java.util.List;

/**
 * Companies returned by getCompanyInfoByComIdList.
 */
public class TNPCompanyListOutput {
    private List<CompanyOutput> companyList;

    public List<CompanyOutput> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyOutput> companyList) {
        this.companyList = companyList;
    }
}
