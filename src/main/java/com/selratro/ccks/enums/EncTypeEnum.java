/*
 * Two cipher-mode constants; each index matches its declaration order and each name equals the
 * constant's own name.
 */
package com.selratro.ccks.enums;

/**
 * Symmetric mode: ECB (no salt) or CBC (16-byte salt).
 */
public enum EncTypeEnum {
    ECB(0, "ECB"),
    CBC(1, "CBC");

    private final int index;
    private final String name;

    EncTypeEnum(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
