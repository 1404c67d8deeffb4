/*
 * Wraps the list of tab items; toString prints the list, which in turn calls each
 * InteractMainTabItem's toString. The list stays null until setTabList is called.
 */
package com.syvero.interact.bean;

import java.util.List;

public class InteractMainTabBean {

    private List<InteractMainTabItem> tabList;

    public List<InteractMainTabItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<InteractMainTabItem> tabList) {
        this.tabList = tabList;
    }

    @Override
    public String toString() {
        return "InteractMainTabBean{" +
                "tabList=" + tabList +
                '}';
    }

}
