/*
 * Request body for one page of a special's news, filled through setters. All values are Strings,
 * including the page size line, so numbers go out as text. subCategoryName can be left unset for
 * the unfiltered list.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Asks for a page of a special's news: the special, the paging cursors ("0" for none), the page
 * size and, when one is chosen, the sub category the list is narrowed to.
 */
public class SpecialInput implements Serializable {
    private String specialId;
    private String startId;
    private String endId;
    private String line;
    private String subCategoryName;

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
