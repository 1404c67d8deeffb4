/*
 * A Serializable wrapper around one list of group-update items. The list is null until setList is
 * called and is returned without copying.
 */
package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageGroupUpdatesContent implements Serializable{

    private List<TrendsHomePageGroupUpdatesItem> list;

    public List<TrendsHomePageGroupUpdatesItem> getList() {
        return list;
    }

    public void setList(List<TrendsHomePageGroupUpdatesItem> list) {
        this.list = list;
    }
}
