/*
 * Read-only pair of tag id and tag name. No setter exists, so both are filled only by reflection
 * or deserialization.
 */
package com.syvero.toon.router.provider.company;

import java.io.Serializable;

public class TagInfo implements Serializable {

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
