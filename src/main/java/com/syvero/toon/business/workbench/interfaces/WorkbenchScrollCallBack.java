/*
 * Declares a single no-argument click callback for implementers to supply.
 */
package com.syvero.toon.business.workbench.interfaces;

public interface WorkbenchScrollCallBack {

    void click();
}
