/*
 * Measures wall-clock time elapsed since construction and formats it as whole milliseconds, such
 * as "120ms".
 */
package com.solbeto.router.utils;

public class PromiseTimer {

    private long start;

    public PromiseTimer() {
        start = System.currentTimeMillis();
    }

    public String getTime() {
        return String.valueOf(System.currentTimeMillis() - start) + "ms";
    }

}
