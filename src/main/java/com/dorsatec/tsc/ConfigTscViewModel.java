/*
 * Plain holder read by a code view; only the margin has a setter.
 */
package com.dorsatec.tsc;

import java.util.List;

/**
 * What a code view shows: the code items (QR, bar, digital, with sizes) and the quiet-zone margin.
 */
public class ConfigTscViewModel {
    private List<EGISTSCViewItemDesModel> egisDCViewItemDesModels;
    /**
     * Margin kept around the codes; it is 0 until set.
     */
    private int sidesMargin;

    public List<EGISTSCViewItemDesModel> getEgisDCViewItemDesModels() {
        return egisDCViewItemDesModels;
    }

    public int getSidesMargin() {
        return sidesMargin;
    }

    public void setSidesMargin(int sidesMargin) {
        this.sidesMargin = sidesMargin;
    }
}
