/*
 * Holds a list of OrgIntroductionOutput results; the list is null until
 * setOrgIntroductionOutputList is called, and the setter keeps the list it is given.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPOrgIntroductionListOutput {

    private List<OrgIntroductionOutput> orgIntroductionOutputList;

    public List<OrgIntroductionOutput> getOrgIntroductionOutputList() {
        return orgIntroductionOutputList;
    }

    public void setOrgIntroductionOutputList(List<OrgIntroductionOutput> orgIntroductionOutputList) {
        this.orgIntroductionOutputList = orgIntroductionOutputList;
    }
}
