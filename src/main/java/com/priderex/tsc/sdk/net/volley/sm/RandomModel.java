/*
 * Holds a success flag and a byte array through plain setters and getters; the array reference is
 * stored and returned without copying.
 */
package com.priderex.tsc.sdk.net.volley.sm;

public class RandomModel {
    private boolean succeed;
    private byte[] randoms;

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public void setRandoms(byte[] randoms) {
        this.randoms = randoms;
    }

    public boolean isSucceed() {

        return succeed;
    }

    public byte[] getRandoms() {
        return randoms;
    }
}
