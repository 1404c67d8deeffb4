/*
 * Wraps a list of TNPGetListConfigFieldValueResult items as the only field of an update input. The
 * list reference is stored and returned as given, with no copy and no null check.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;

import java.util.List;

public class TNPUpdateConfigFieldValueInput {
    private List<TNPGetListConfigFieldValueResult> configFieldValueList;

    public List<TNPGetListConfigFieldValueResult> getConfigFieldValueList() {
        return configFieldValueList;
    }

    public void setConfigFieldValueList(List<TNPGetListConfigFieldValueResult> configFieldValueList) {
        this.configFieldValueList = configFieldValueList;
    }
}
