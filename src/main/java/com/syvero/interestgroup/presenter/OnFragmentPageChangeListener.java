/*
 * Callback that reports a fragment page change by its index.
 */
package com.syvero.interestgroup.presenter;

public interface OnFragmentPageChangeListener {

    void fragmentPageChangeListener(int index);
}
