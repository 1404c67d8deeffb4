/*
 * Read-only wrapper: with no setter, companyList can only be filled by something that writes the
 * field directly.
 */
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
}
