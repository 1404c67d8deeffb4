/*
 * Enum of three detail display kinds, each storing its own name as its value.
 */
package com.syvero.content.detail.bean;

public enum ContentDetailType {
    SIMPLE("SIMPLE"),
    EDITOR("EDITOR"),
    SHARE("SHARE"),
    ;

    private String value;

    private ContentDetailType(String value) {
        this.value = value;
    }
}
