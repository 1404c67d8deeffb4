/*
 * Provides one public 16-byte key constant, DES_KEY, as a static array for other classes to share.
 */
package com.pelvivia.sldemo.test;

public class KeyConstants {
    /**
     * 测试用常量密钥
     */
    public static final byte[] DES_KEY = {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };
}
