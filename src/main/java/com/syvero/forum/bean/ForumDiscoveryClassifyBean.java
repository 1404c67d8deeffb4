/*
 * Holds one discovery category: its id, name, a long version and a focus flag. The version starts
 * at 0 and focus at false until set, since these are primitive fields.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumDiscoveryClassifyBean implements Serializable {
    private String categoryId;
    private String name;
    private long version;
    private boolean focus;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
