/*
 * Fixed set of key-use choices that SDKUser passes to the SE's encrypt and decrypt calls; each
 * constant carries a read-only index and display name.
 */
package com.selratro.ccks.enums;

/**
 * Which keys may encrypt and decrypt: the combined key (CKEYS) and the two id keys ID1, ID2.
 */
public enum CkeysTypeEnum {
    CKEYS_ID1_ID2(0, "CKEYS,ID1,ID2"),
    CKEYS_ID1(1, "CKEYS,ID1"),
    CKEYS_ID2(2, "CKEYS,ID2"),
    ALL_TO_ID1(3, "CKEYS,ID1,ID2->ID1"),
    ALL_TO_ID2(4, "CKEYS,ID1,ID2->ID2"),
    ID1(5, "ID1"),
    ID2(6, "ID2"),
    ID1_ID2(7, "ID1,ID2"),
    CKEYS(8, "CKEYS");

    /**
     * Index values run from 0 to 8 in declaration order, so here they equal each constant's
     * ordinal().
     */
    private final int index;
    private final String name;

    CkeysTypeEnum(int index, String name) {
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
