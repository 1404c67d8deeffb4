/*
 * Serializable min/max count pair with public fields, both -1 unless given.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class RichEditCountLimit  implements Serializable {
    public int count_min = -1;
    public int count_max = -1;

    public RichEditCountLimit(){

    }

    /**
     * Stores both values as given, with no check that min does not exceed max.
     */
    public RichEditCountLimit(int min, int max) {
        count_min = min;
        count_max = max;
    }

    public int getCount_max() {
        return count_max;
    }

    public int getCount_min() {
        return count_min;
    }
}
