/*
 * Wraps a list of TNPRecommendOutput; setList keeps the given reference, so later changes to that
 * list show through getList, and an unset list reads null.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;
import java.util.List;

public class TNPRecommendListOutput implements Serializable{

    /**
     * 推荐对象列表
     */
    private List<TNPRecommendOutput> list;

    public List<TNPRecommendOutput> getList() {
        return list;
    }

    public void setList(List<TNPRecommendOutput> list) {
        this.list = list;
    }
}
