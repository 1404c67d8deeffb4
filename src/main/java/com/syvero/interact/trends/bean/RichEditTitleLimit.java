/*
 * Character-count bounds for a title, with a minimum of -1 and a maximum of 20 by default; setters
 * return this, so new RichEditTitleLimit().setChar_min(1).setChar_max(30) builds one in a single
 * expression.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class RichEditTitleLimit implements Serializable {
    private int char_min = -1;
    private int char_max = 20;


    public int getChar_max() {
        return char_max;
    }

    /**
     * Stores the value as given, with no check against char_min.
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
