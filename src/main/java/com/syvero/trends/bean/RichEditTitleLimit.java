/*
 * Serializable title length bounds with chaining setters; char_min starts at -1 and char_max at 1
 * until set.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class RichEditTitleLimit implements Serializable {

    private int char_min = -1;
    private int char_max = 1;

    public int getChar_max() {
        return char_max;
    }

    /**
     * Returns this, so both bounds can be set in one chain; no ordering check is made between
     * them.
     */
    public RichEditTitleLimit setChar_max(int char_max) {
        this.char_max = char_max;
        return this;
    }

    public int getChar_min() {
        return char_min;
    }

    public RichEditTitleLimit setChar_min(int char_min) {
        this.char_min = char_min;
        return this;
    }
}
