/*
 * Read-only category with a name and an id. Both are Strings that stay null unless deserialization
 * fills them.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPSubscribeCategory implements Serializable {

    private String categoryName;
    private String categoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
