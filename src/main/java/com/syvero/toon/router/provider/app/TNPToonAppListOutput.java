/*
 * Wraps a list of TNPToonAppOutput; setList keeps the caller's reference, so later edits to that
 * list show through getList, and an unset list reads null.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;
import java.util.List;

public class TNPToonAppListOutput implements Serializable{
    /**
     * app列表
     */
    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }

    public void setList(List<TNPToonAppOutput> list) {
        this.list = list;
    }
}
