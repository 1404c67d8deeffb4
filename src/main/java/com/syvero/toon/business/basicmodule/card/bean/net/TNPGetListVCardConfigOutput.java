/*
 * Adds a list of VcardConfig entities to TNPVersion. The accessor names keep the lowercase v of
 * vCardConfigList.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.db.dao.entity.VcardConfig;

import java.util.List;

public class TNPGetListVCardConfigOutput extends TNPVersion {
    private List<VcardConfig> vCardConfigList;

    public List<VcardConfig> getvCardConfigList() {
        return vCardConfigList;
    }

    public void setvCardConfigList(List<VcardConfig> vCardConfigList) {
        this.vCardConfigList = vCardConfigList;
    }
}
