/*
 * Maps each LED color to a distinct single-bit byte value: 0x01, 0x02, 0x04 or 0x08.
 */
package com.pelvivia.sldemo.test;

/**
 * LED控制-颜色
 */
public enum LedColor {
    RED((byte) 0x01), GREEN((byte) 0x02), YELLOW((byte) 0x04), BLUE((byte) 0x08);

    private final byte value;
    LedColor(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
