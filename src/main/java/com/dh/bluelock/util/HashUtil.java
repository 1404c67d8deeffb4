/*
 * Computes a 16-bit CRC over the text's UTF-8 bytes, starting from 0xFFFF, and pads it to four hex
 * digits.
 */
package com.dh.bluelock.util;

import java.nio.charset.StandardCharsets;

/**
 * Short hash for the scrambled time codes: CRC-16/CCITT of the text, as 4 hex digits.
 */
final class HashUtil {

    private HashUtil() {
    }

    static String hash(String input) {
        int crc = 0xFFFF;
        for (byte b : input.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                // Keeps crc within 16 bits after each shift; "123456789" ends at 0x29B1.
                crc &= 0xFFFF;
            }
        }
        return TicketCodec.toPaddedHex(crc, 4);
    }
}
