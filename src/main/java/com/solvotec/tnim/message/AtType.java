/*
 * Mention modes, carrying the int codes 0, 1 and 2 that CTNMessage stores in atType.
 */
package com.solvotec.tnim.message;

/**
 * function: AT类型枚举
 */

public enum AtType {
    AT_NONE(0),
    AT_ALL(1),

    /**
     * @指定的人
     */
    AT_SOME(2);

    int value;

    AtType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
