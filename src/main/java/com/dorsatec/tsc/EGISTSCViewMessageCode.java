/*
 * Adds error code 201 to the codes inherited from EGISMessageCode.
 */
package com.dorsatec.tsc;

public class EGISTSCViewMessageCode extends EGISMessageCode {
    public static final int ERROR_SO_FAILED = 201;
}
