/*
 * Category bean with an id, name, status and type, all strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSpreadCategory implements Serializable {
    private String categoryId;
    /**
     * categoryName has a getter but no setter, so only code that writes fields directly, such as
     * deserialization, can fill it.
     */
    private String categoryName;
    private String status;
    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getCategoryName() {
        return categoryName;
    }
}
