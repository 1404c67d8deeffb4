/*
 * Read-only wrapper around a zxing BitMatrix in which every method delegates; get takes the column
 * x first and then the row y.
 */
package com.syvero.toon.core.qrcode.common;

/**
 * Two-dimensional matrix of bits of an encoded barcode; true is a dark module.
 */
public final class BitMatrix {

    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }
}
