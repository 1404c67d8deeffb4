/*
 * Carries a list of company ids. The list can be set but there is no getter to read it.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPComIdListForm {
    private List<String> comIdList;

    public void setComIdList(List<String> comIdList) {
        this.comIdList = comIdList;
    }
}
