/*
 * Status values that the SDK controllers place into EGISMessage.
 */
package com.dorsatec.tsc;

/**
 * Status codes of EGISMessage.
 */
public class EGISMessageCode {
    public static final int SUCCEED = 0;
    public static final int FAILED = 101;
}
