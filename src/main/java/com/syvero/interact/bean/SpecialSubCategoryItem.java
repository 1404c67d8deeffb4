/*
 * Cell state for a special's sub category strip: the name and two flags, more marking the extra
 * cell and selected marking the chosen one. Every field has a setter, so a list can build the more
 * cell and move the selection in place.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * One sub category of a special; the last cell may be the "more" cell, and one cell is selected.
 */
public class SpecialSubCategoryItem implements Serializable {
    private String subCategoryName;
    private boolean more;
    private boolean selected;

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
