/*
 * A minimum and maximum count pair, readable through public fields or getters, with both values -1
 * until set; the no-arg constructor lets Gson or other reflective code build it.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class RichEditCountLimit implements Serializable {
    public int count_min = -1;
    public int count_max = -1;

    public RichEditCountLimit() {
    }

    /**
     * Stores the two bounds as given, with no check that count_min does not exceed count_max.
     */
    public RichEditCountLimit(int count_min, int count_max) {
        this.count_min = count_min;
        this.count_max = count_max;
    }

    public int getCount_max() {
        return count_max;
    }

    public int getCount_min() {
        return count_min;
    }
}
