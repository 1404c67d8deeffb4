/*
 * Holds compile-time switches for the lock utilities; codec logging is off.
 */
package com.dh.bluelock.util;

/**
 * Switches of the lock library.
 */
final class Constants {

    private Constants() {
    }

    /** Debug logging of the codec. */
    static final boolean DEBUGGABLE = false;
}
