/*
 * Read-only row holder with no setters or constructor, so fields keep Java defaults unless written
 * directly: a null name, icon 0 and viewType 0, which by the class rule marks the custom top page.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * One row of UserFunctionRecyclerAdapter: view type 0 is the custom top page, any other type a
 * function row with a name and a local icon.
 */
public class WorkBenchUserFunctionBean {
    private String name;
    private int icon;
    private int viewType;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getViewType() {
        return viewType;
    }
}
