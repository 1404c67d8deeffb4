/*
 * Checks the door-lock ticket codec against hand-worked hex strings. A built frame is a length
 * byte, then the payload, then an XOR checksum. The length byte is the payload's byte count plus
 * one, written in hex: 6 bytes give 07 and 15 bytes give 10. A decoded answer comes back as one
 * flat list: four header fields, then four fields for each record.
 */
package com.dh.bluelock.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The door-lock ticket codec: frames sent to the lock (length byte, payload, XOR checksum) and
 * the lock's answer split into its fields.
 */
public class TicketCodecTest {

    @Test
    public void encodesTicketWithLengthAndChecksum() {
        // an 8-character id carries the key: payload 1122 12345678, 6 bytes, length byte 07
        assertEquals("07112212345678" + "3C", TicketCodec.buildCodeWithKey("1122", "12345678"));
    }

    @Test
    public void keyIsLeftOutForIdsNotOfEightCharacters() {
        // With a 6-character id only the 3 id bytes remain, so the length byte is 04 and the
        // checksum over all four bytes is 04^12^34^56 = 74.
        assertEquals("04123456" + "74", TicketCodec.buildCodeWithKey("1122", "123456"));
    }

    @Test
    public void checksumChangesWithAnyByte() {
        // 07^11^22^12^34^56^78 = 3C, so a last byte of 79 gives 3D; a byte XORed with itself gives
        // 00.
        assertNotEquals(TicketCodec.computeChecksum("07112212345678"),
                TicketCodec.computeChecksum("07112212345679"));
        assertEquals("00", TicketCodec.computeChecksum("0707"));
    }

    @Test
    public void decodesLockAnswerIntoDeviceAndRecords() {
        String answer = "AABBCCDDEEFF 12345678 01 0002 0001"
                + " 01 1234567890ABCDEF 00 5A4C8000"
                + " 02 FEDCBA0987654321 01 5A4C8040";
        List records = TicketCodec.parseDeviceRecords(new ArrayList(), answer);
        assertEquals(Arrays.asList("12345678", "01", "0002", "0001"), records.subList(0, 4));
        assertEquals(12, records.size());
        assertEquals(Arrays.asList("01", "1234567890ABCDEF", "00"), records.subList(4, 7));
        assertEquals(Arrays.asList("02", "FEDCBA0987654321", "01"), records.subList(8, 11));
    }

    @Test
    public void textFrameLengthCountsTheWholePayload() {
        // payload 1122 12345678 0000 06 313233343536 ("123456"), 15 bytes, length byte 10
        assertEquals("10" + "1122" + "12345678" + "0000" + "06" + "313233343536" + "2A",
                TicketCodec.buildHexCode("1122", "12345678", "123456"));
    }

    @Test
    public void paddedHexKeepsTheLowDigits() {
        assertEquals("000A", TicketCodec.toPaddedHex(10, 4));
        // Asking for 2 digits of 0x1A2B keeps the low 2B instead of widening the result.
        assertEquals("2B", TicketCodec.toPaddedHex(0x1A2B, 2));
    }

    @Test
    public void datedEntryPacksTheCalendarMonth() {
        Calendar december = Calendar.getInstance();
        // clear() zeroes the time fields. Calendar.DECEMBER is 11 but the packed month is 12: the
        // word starts with the bits 011000 1100 00001, which are year 24, month 12 and day 1.
        december.clear();
        december.set(2024, Calendar.DECEMBER, 1, 0, 0, 0);
        // 2024-12-01 00:00:00 packs as year 24, month 12, day 1: 63020000
        assertEquals("10" + "1122" + "12345678" + "01" + "01" + "010203" + "63020000" + "4A",
                TicketCodec.buildCodeWithDatedEntries("1122", "12345678", 1,
                        Collections.singletonList("010203"), Collections.singletonList(december.getTime())));
    }
}
