/*
 * Sub-category bean with an id, status and type, all strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSpreadSubCategory implements Serializable {
    /**
     * subCategoryId has a getter but no setter, so only code that writes fields directly, such as
     * deserialization, can fill it.
     */
    private String subCategoryId;
    private String status;
    private String type;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
