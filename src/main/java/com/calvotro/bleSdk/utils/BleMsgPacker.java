/*
 * Builds outgoing command packets for the BLE device and unpacks incoming frames. Every pack
 * method produces the same layout: a sequence byte from the shared counter, a command byte, two
 * length bytes from HexAscByteUtil.getByteFromInt, the payload, and a trailing checksum from
 * HexAscByteUtil.getBCC over the range 0 to length-2. Incoming bytes go through the static
 * unPackRevData or parseApduResult. Both undo 0x7d escaping and check for a 0x7e start byte, a
 * 0x7f end byte and a matching checksum, then return either the payload or a status byte. The
 * sequence counter is static and is seeded when getInstance first builds the singleton, so the
 * instance-only pack methods always run after seeding.
 */
package com.calvotro.bleSdk.utils;

import android.util.Log;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;

public final class BleMsgPacker {
    private static BleMsgPacker instance = null;
    /**
     * Shared by every packet built. It is seeded in the constructor and advanced only through
     * nextSeqNo.
     */
    private static byte seqNo;
    /**
     * Gates only the hex dump in unPackRevData; the other Log calls in this class always run.
     */
    private static boolean logEnabled = false;

    private BleMsgPacker() {
        Log.i("BleTradeMsgPack", "Init JniConnectMsg");
        // Seeds a value from 0 to 254. Math.random() is below 1, so 255.0 times it truncates to at
        // most 254. Values from 128 to 254 become negative bytes after the cast.
        seqNo = (byte) (255.0 * Math.random());
    }

    /**
     * Synchronized so that concurrent first calls create one instance and seed the counter only
     * once.
     */
    public static synchronized BleMsgPacker getInstance() {
        if (instance == null) {
            instance = new BleMsgPacker();
        }
        return instance;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Writes val big-endian, most significant byte first: 0x01020304 at offset 1 gives buf[1..4] =
     * 01 02 03 04. The caller must leave four bytes of room after offset.
     */
    private static void writeInt(byte[] buf, int offset, int val) {
        buf[offset] = (byte) (val >>> 24);
        buf[offset + 1] = (byte) (val >> 16);
        buf[offset + 2] = (byte) (val >> 8);
        buf[offset + 3] = (byte) val;
    }

    /**
     * Returns the payload of a received frame, or null when the start, end, status or checksum
     * test fails. After unescaping, the frame is 0x7e, four header bytes whose second must be 0,
     * the payload, the checksum, then 0x7f. For ten unescaped bytes 7e s 00 a b p0 p1 p2 c 7f, the
     * result is p0 p1 p2.
     */
    public static byte[] unPackRevData(byte[] arr) {
        int length = arr.length;
        // Unescaped output is never longer than the input, so arr.length is enough room. For
        // example, 7d 5e unescapes to the single byte 0x7e.
        byte[] buf = new byte[length];
        int index = 0;
        int unescapedLength = 0;
        // 0x7d escapes the following byte, which is stored minus 0x20
        while (index < length) {
            if (arr[index] == 0x7d) {
                index++;
                buf[unescapedLength] = (byte) (arr[index] + 0x20);
            } else {
                buf[unescapedLength] = arr[index];
            }
            index++;
            unescapedLength++;
        }
        // Trims the scratch buffer to the bytes actually produced, so the end-byte and checksum
        // checks use the real frame length.
        byte[] arr1 = new byte[unescapedLength];
        System.arraycopy(buf, 0, arr1, 0, unescapedLength);
        if (logEnabled) Log.i("unPackRevDataCmd", HexAscByteUtil.byteArr2HexStr(arr1));
        byte[] arr2 = null;
        if (arr1[0] == 0x7e && arr1[2] == 0x0 && arr1[unescapedLength - 1] == 0x7f) {
            // The checksum stored just before 0x7f is compared with getBCC over the range from
            // index 1 to unescapedLength - 3.
            if (arr1[unescapedLength - 2] == HexAscByteUtil.getBCC(arr1, 1, unescapedLength - 3)) {
                try {
                    // frameBody drops the start byte and the final checksum and end bytes; the
                    // next copy then drops the four header bytes. If fewer than four bytes remain,
                    // the negative array size throws inside the try and null is returned.
                    byte[] frameBody = new byte[unescapedLength - 3];
                    System.arraycopy(arr1, 1, frameBody, 0, unescapedLength - 3);
                    arr2 = new byte[frameBody.length - 4];
                    System.arraycopy(frameBody, 4, arr2, 0, frameBody.length - 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arr2;
    }

    /**
     * Validates a received frame like unPackRevData, but does not require byte 2 to be 0 and
     * returns that byte as the result. It returns 0 for empty input, byte 2 when the markers and
     * checksum match, and -1 otherwise.
     */
    public static byte parseApduResult(byte[] arr) {
        Log.i("BleTradeMsgPack", "Enter unPackRevApduCmd!");
        int length = arr.length;
        byte[] buf = new byte[length];
        int index = 0;
        int unescapedLength = 0;
        while (index < length) {
            if (arr[index] == 0x7d) {
                index++;
                buf[unescapedLength] = (byte) (arr[index] + 0x20);
            } else {
                buf[unescapedLength] = arr[index];
            }
            index++;
            unescapedLength++;
        }
        byte[] arr1 = new byte[unescapedLength];
        System.arraycopy(buf, 0, arr1, 0, unescapedLength);
        if (arr1 == null || arr1.length == 0) {
            return 0;
        }
        if (arr1[0] == 0x7e && arr1[unescapedLength - 1] == 0x7f) {
            if (arr1[unescapedLength - 2] == HexAscByteUtil.getBCC(arr1, 1, unescapedLength - 3)) {
                // Both branches of the conditional yield arr1[2], so any status value, including
                // 0, is returned unchanged.
                return arr1[2] != 0 ? arr1[2] : 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Advances the shared counter. At -1 (0xFF) it resets to 0; otherwise byte arithmetic carries
     * 127 to -128. The value therefore cycles through all 256 byte patterns, for example 0xFE,
     * 0xFF, 0x00.
     */
    private static byte nextSeqNo() {
        if (seqNo == -1) {
            seqNo = 0;
        } else {
            seqNo++;
        }
        return seqNo;
    }

    /**
     * Builds a 14-byte command 0x13 packet. Its 9-byte payload is the value 5, then a zero int,
     * then addr, both ints big-endian.
     */
    public final byte[] packCleanFlashCmd(int addr) {
        Log.i("BleTradeMsgPack", "Enter packCleanFlashCmd!");
        byte[] data = new byte[9];
        data[0] = 5;
        writeInt(data, 1, 0);
        writeInt(data, 5, addr);
        // The five extra bytes hold the sequence, command, two length bytes and the trailing
        // checksum.
        byte[] xmdCmd = new byte[data.length + 5];

        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x13;
        xmdCmd[2] = HexAscByteUtil.getByteFromInt(data.length, 2);
        xmdCmd[3] = HexAscByteUtil.getByteFromInt(data.length, 3);
        System.arraycopy(data, 0, xmdCmd, 4, data.length);
        // The checksum goes in last because it covers every byte written before it; changing any
        // earlier byte afterwards would invalidate it.
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }

    // Builds tag/length/value entries; "need" or -18 requests a field, "" or -17 omits it
    public final byte[] packDeviceInfoCmd(BleDeviceVisualInfo info) {
        // Entries accumulate in a fixed 512-byte scratch buffer, and pos marks the next free slot.
        // Entries that total more than 512 bytes throw ArrayIndexOutOfBoundsException.
        byte[] byt = new byte[512];

        int pos = 0;
        String model = info.getStrProdModel();
        if (model.equalsIgnoreCase("need")) {
            byt[pos] = 1;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!model.equalsIgnoreCase("")) {
            byt[pos] = 1;
            // String values use the trimmed text's bytes in the platform default charset, and the
            // length is cast to one byte, so lengths over 255 wrap. For model "AB" the entry is 01
            // 02 41 42. A whitespace-only value passes the empty check but trims to length 0,
            // which gives 01 00, the same bytes as a request.
            int len = model.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(model.trim().getBytes(), 0, byt, pos + 2, len);
            pos = pos + 2;
            pos += len;
        }

        // Single-byte fields are written as tag, length 1, value; for example, hw 3 gives 02 01
        // 03.
        byte hw = info.getBytProdHwVer();
        if (hw == -18) {
            byt[pos] = 2;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (hw != -17) {
            byt[pos] = 2;
            byt[pos + 1] = 1;
            byt[pos + 2] = hw;
            pos += 3;
        }

        String pn = info.getStrProdPn();
        if (pn.equalsIgnoreCase("need")) {
            byt[pos] = 3;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!pn.equalsIgnoreCase("")) {
            byt[pos] = 3;
            int len = pn.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(pn.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        String sn = info.getStrProdSn();
        if (sn.equalsIgnoreCase("need")) {
            byt[pos] = 4;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!sn.equalsIgnoreCase("")) {
            byt[pos] = 4;
            int len = sn.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(sn.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        byte bFlag = info.getBytProdHwVer();
        if (bFlag == -18) {
            byt[pos] = 5;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (bFlag != -17) {
            byt[pos] = 5;
            byt[pos + 1] = 1;
            byt[pos + 2] = bFlag;
            pos += 3;
        }

        byte sysFlag = info.getBytSysFlag();
        if (sysFlag == -18) {
            byt[pos] = 6;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (sysFlag != -17) {
            byt[pos] = 6;
            byt[pos + 1] = 1;
            byt[pos + 2] = sysFlag;
            pos += 3;
        }

        // The chip UID entry is skipped entirely when the array is null or empty. Otherwise its
        // first byte acts as the request-or-omit flag, and the whole array is copied as the value.
        byte[] bytes = info.getBytChipUid();
        if (bytes != null && bytes.length != 0) {
            if (bytes[0] == -18) {
                byt[pos] = 7;
                byt[pos + 1] = 0;
                pos += 2;
            } else if (bytes[0] != -17) {
                byt[pos] = 7;
                int len = bytes.length;
                byt[pos + 1] = (byte) len;
                System.arraycopy(bytes, 0, byt, pos + 2, len);
                pos += len + 2;
            }
        }

        String bt = info.getStrBtAuth();
        if (bt.equalsIgnoreCase("need")) {
            byt[pos] = 8;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!bt.equalsIgnoreCase("")) {
            byt[pos] = 8;
            int len = bt.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(bt.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        bt = info.getStrBtName();
        if (bt.equalsIgnoreCase("need")) {
            byt[pos] = 9;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!bt.equalsIgnoreCase("")) {
            byt[pos] = 9;
            int len = bt.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(bt.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        bt = info.getStrBtPin();
        if (bt.equalsIgnoreCase("need")) {
            byt[pos] = 10;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!bt.equalsIgnoreCase("")) {
            byt[pos] = 10;
            int len = bt.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(bt.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        bt = info.getStrBtAddr();
        if (bt.equalsIgnoreCase("need")) {
            byt[pos] = 11;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (!bt.equalsIgnoreCase("")) {
            byt[pos] = 11;
            int len = bt.trim().getBytes().length;
            byt[pos + 1] = (byte) len;
            System.arraycopy(bt.trim().getBytes(), 0, byt, pos + 2, len);
            pos += len + 2;
        }

        bFlag = info.getBytVoltPercent();
        if (bFlag == -18) {
            byt[pos] = 12;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (bFlag != -17) {
            byt[pos] = 12;
            byt[pos + 1] = 1;
            byt[pos + 2] = bFlag;
            pos += 3;
        }

        bFlag = info.getBytChgState();
        if (bFlag == -18) {
            byt[pos] = 13;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (bFlag != -17) {
            byt[pos] = 13;
            byt[pos + 1] = 1;
            byt[pos + 2] = bFlag;
            pos += 3;
        }

        // After tag 13 the tag numbers jump to 32 and then 34.
        bFlag = info.getBytTdkVer();
        if (bFlag == -18) {
            byt[pos] = 32;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (bFlag != -17) {
            byt[pos] = 32;
            byt[pos + 1] = 1;
            byt[pos + 2] = bFlag;
            pos += 3;
        }

        bFlag = info.getBytAmkVer();
        if (bFlag == -18) {
            byt[pos] = 34;
            byt[pos + 1] = 0;
            pos += 2;
        } else if (bFlag != -17) {
            byt[pos] = 34;
            byt[pos + 1] = 1;
            byt[pos + 2] = bFlag;
            pos += 3;
        }

        // Copies only the pos bytes in use, so the length field counts only the entries actually
        // written.
        byte[] tmp = null;
        if (pos != 0) {
            tmp = new byte[pos];
            System.arraycopy(byt, 0, tmp, 0, pos);
        }
        byte[] jniCmd = new byte[tmp.length + 5];
        jniCmd[0] = nextSeqNo();
        // Command byte 0x02 marks the device-info packet.
        jniCmd[1] = 0x02;
        jniCmd[2] = HexAscByteUtil.getByteFromInt(tmp.length, 2);
        jniCmd[3] = HexAscByteUtil.getByteFromInt(tmp.length, 3);
        System.arraycopy(tmp, 0, jniCmd, 4, tmp.length);
        jniCmd[jniCmd.length - 1] = HexAscByteUtil.getBCC(jniCmd, 0, jniCmd.length - 2);
        return jniCmd;
    }

    /**
     * Wraps flash data as command 0x12: a 9-byte header of 5, then offset and size big-endian,
     * followed by all of buf. size is written only into the header and buf is never cut to it, so
     * buf must already hold exactly the bytes to send.
     */
    public final byte[] packWriteFlashCmd(byte[] buf, int offset, int size) {
        Log.i("BleTradeMsgPack", "Enter packWriteFlashCmd!");
        byte[] data = buf;
        byte[] head = new byte[9];
        head[0] = 5;
        writeInt(head, 1, offset);
        writeInt(head, 5, size);
        byte[] tmp = new byte[head.length + data.length];
        System.arraycopy(head, 0, tmp, 0, head.length);
        System.arraycopy(data, 0, tmp, head.length, data.length);
        byte[] xmdCmd = new byte[tmp.length + 5];
        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x12;
        xmdCmd[2] = HexAscByteUtil.getByteFromInt(tmp.length, 2);
        xmdCmd[3] = HexAscByteUtil.getByteFromInt(tmp.length, 3);
        System.arraycopy(tmp, 0, xmdCmd, 4, tmp.length);
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }

    /**
     * Wraps an APDU as command 0x22 without changing its bytes; an empty apdu gives a 5-byte
     * packet.
     */
    public final byte[] packApduCmd(byte[] apdu) {
        byte[] xmdCmd = new byte[apdu.length + 5];
        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x22;
        xmdCmd[2] = HexAscByteUtil.getByteFromInt(apdu.length, 2);
        xmdCmd[3] = HexAscByteUtil.getByteFromInt(apdu.length, 3);
        System.arraycopy(apdu, 0, xmdCmd, 4, apdu.length);
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }

    /**
     * Builds command 0x20 carrying the three bytes 30 01 type, laid out as tag, length 1, value.
     * The whole packet is 8 bytes.
     */
    public final byte[] packCommandByte(byte type) {
        byte[] data = new byte[3];
        data[0] = 0x30;
        data[1] = 0x01;
        data[2] = type;
        byte[] xmdCmd = new byte[8];
        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x20;
        xmdCmd[2] = HexAscByteUtil.getByteFromInt(data.length, 2);
        xmdCmd[3] = HexAscByteUtil.getByteFromInt(data.length, 3);
        System.arraycopy(data, 0, xmdCmd, 4, data.length);
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }

    /**
     * Command 0x00 with zero length and no payload, so only the sequence byte and checksum vary
     * between calls.
     */
    public final byte[] packResetCmd() {
        byte[] xmdCmd = new byte[5];
        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x0;
        xmdCmd[2] = 0x0;
        xmdCmd[3] = 0x0;
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }

    /**
     * Uses the same empty-payload layout as packResetCmd, with command 0x21.
     */
    public final byte[] packSearchCardCmd() {
        Log.i("BleTradeMsgPack", "Enter packSearchCardCmd!");
        byte[] xmdCmd = new byte[5];
        xmdCmd[0] = nextSeqNo();
        xmdCmd[1] = 0x21;
        xmdCmd[2] = 0x0;
        xmdCmd[3] = 0x0;
        xmdCmd[xmdCmd.length - 1] = HexAscByteUtil.getBCC(xmdCmd, 0, xmdCmd.length - 2);
        return xmdCmd;
    }
}
