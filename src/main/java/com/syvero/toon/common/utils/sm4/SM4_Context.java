/*
 * Mutable settings holder: mode starts at 1, padding on, 32-entry sk array.
 */
package com.syvero.toon.common.utils.sm4;

public  class SM4_Context {
    public int mode;
    public boolean isPadding;
    public long[] sk;

    public SM4_Context() {
        this.mode = 1;
        this.isPadding = true;
        this.sk = new long[32];
    }
}
