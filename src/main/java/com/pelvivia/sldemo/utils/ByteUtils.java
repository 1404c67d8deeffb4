/*
 * Static helpers for converting between bytes and hex, binary or BCD text, for padding strings,
 * and for slicing and joining byte arrays. Message and UsbConnection use bytes2Hex, subarray and
 * addAll from here. Hex output is upper case with two digits per byte, and GBK is the charset for
 * text conversions. Several helpers return null for null input, but the BCD and parse helpers
 * assume non-null, well-formed input.
 */
package com.pelvivia.sldemo.utils;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;

/**
 * 字节操作工具类
 */
public abstract class ByteUtils {
    /**
     * Gives one 0 or 1 byte per bit, most significant bit first, 8 per input byte. For example,
     * 0x05 gives 0,0,0,0,0,1,0,1.
     */
    public static byte[] byteToBinary(byte[] b) {
        if (b != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                buffer.append(to8BitsFromByte(b[i]));
            }
            byte[] data = new byte[buffer.length()];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Character.getNumericValue(buffer.charAt(i));
            }
            return data;
        }
        return null;
    }

    /**
     * Reverses byteToBinary. A length that is not a multiple of 8 gives null, and so does any
     * element other than 0 or 1, because the parse failure is caught. For example, 1,0,0,0,0,0,0,1
     * gives 0x81.
     */
    public static byte[] binaryToByte(byte[] b) {
        if (b != null && b.length % 8 == 0) {
            try {
                byte[] data = new byte[b.length / 8];
                for (int i = 0; i < data.length; i++) {
                    data[i] = toByteFrom8Bits(forDigit(subarray(b, i * 8, i * 8 + 8), 2));
                }
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String to8BitsFromByte(byte b) {
        // Setting bit 8 forces a 9-digit string so leading zeros survive, and the last 8 digits
        // are kept. For example, 0x05 becomes 0x105, which is "100000101", and then "00000101".
        String ret = Integer.toBinaryString((b & 0xFF) | 0x100);
        int length = ret.length();
        if (length != 8) {
            ret = ret.substring(length - 8, length);
        }
        return ret;
    }

    /**
     * rightPad here puts the fill in front, so short results are zero-filled on the left. A
     * negative byte is sign-extended to 32 digits and returned unpadded.
     */
    public static String toBinaryString(byte b, int length) {
        return rightPad(Integer.toBinaryString(b), length, '0');
    }

    /**
     * Zero-fills on the left in lower case, so (10, 4) gives "000a".
     */
    public static String toHexString(int i, int length) {
        return rightPad(Integer.toHexString(i), length, '0');
    }

    /**
     * Appends the fill after str, so ("ab", 4, '0') gives "ab00". A null str gives length fill
     * characters, and a str at or beyond length comes back unchanged.
     */
    public static String leftPad(String str, int length, char ch) {
        StringBuffer sb = new StringBuffer();
        int size = length;
        if (str != null) {
            sb.append(str);
            size = length - str.length();
        }
        for (int i = 0; i < size; i++) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Puts the fill before str, so ("ab", 4, '0') gives "00ab". A null str gives only the fill.
     */
    public static String rightPad(String str, int length, char ch) {
        StringBuffer sb = new StringBuffer();
        int size = length;
        if (str != null) {
            size = length - str.length();
        }
        for (int i = 0; i < size; i++) {
            sb.append(ch);
        }
        if (str != null) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * An odd-length input gets a trailing zero: "123" becomes "1230", which gives {0x12, 0x30}.
     */
    public static byte[] strToBcdLeftSide(String asc) {
        if (asc.length() % 2 != 0) {
            asc = asc + "0";
        }
        return strToBcd(asc);
    }

    /**
     * An odd-length input gets a leading zero: "123" becomes "0123", which gives {0x01, 0x23}.
     */
    public static byte[] strToBcdRightSide(String asc) {
        if (asc.length() % 2 != 0) {
            asc = "0" + asc;
        }
        return strToBcd(asc);
    }

    /**
     * Each byte is sign-extended before conversion, so {0x05} gives "00000101" but 0x80 gives 32
     * digits.
     */
    public static String bytes2Binary(byte[] b) {
        if (b != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                buffer.append(int2Binary(b[i], 8));
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * Uses the one-argument hex2Bytes, so an odd final character is dropped and an empty string
     * gives null.
     */
    public static String hex2Binary(String hex) {
        return bytes2Binary(hex2Bytes(hex));
    }

    private static String int2Binary(int b, int length) {
        return rightPad(Integer.toBinaryString(b), length, '0');
    }

    public static String int2Hex(int i, int length) {
        return rightPad(Integer.toHexString(i), length, '0');
    }

    /**
     * Byte.parseByte cannot parse values above 127. A leading 1 is therefore parsed as 0 and bit 7
     * is set afterwards: "10000001" parses as 1 and becomes 0x81.
     */
    public static byte toByteFrom8Bits(String string) {
        byte ret;
        if (string.charAt(0) == '1') {
            ret = Byte.parseByte('0' + string.substring(1), 2);
            ret |= (1 << 7);
        } else {
            ret = Byte.parseByte(string, 2);
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    public static String bcdToStr(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(ByteUtils.rightPad(Integer.toHexString(
                    bytes[i] & 0xff).toUpperCase(), 2, '0'));
        }
        return buffer.toString();
    }

    /**
     * Parses the digits as decimal, so {0x01, 0x23} gives 123. Any nibble from A to F, or a value
     * past the int range, throws NumberFormatException.
     */
    public static int bcdToInt(byte[] bytes) {
        return Integer.parseInt(bcdToStr(bytes));
    }

    /**
     * Lower-case letters map from 10 upward, and everything else is treated as upper case, so 'F'
     * gives 15. Other characters produce out-of-range values without any error.
     */
    public static int getIntValueFromAsc(byte asc) {
        if (asc >= '0' && asc <= '9') {
            return asc - '0';
        } else if (asc >= 'a' && asc <= 'z') {
            return asc - 'a' + 10;
        } else {
            return asc - 'A' + 10;
        }
    }

    /**
     * Packs pairs of ASCII hex characters into one byte each: "1230" gives {0x12, 0x30}. Inputs of
     * length 0 or 1 keep their length with zero bytes, so "7" gives {0x00}. Longer odd inputs drop
     * the last character.
     */
    public static byte[] bcd(byte[] hex) {
        int bbtLen;
        if (hex.length >= 2) {
            bbtLen = hex.length / 2;
        } else {
            bbtLen = hex.length;
        }
        byte[] abt = hex;
        byte[] bbt = new byte[bbtLen];
        byte bt;
        for (int p = 0; p < hex.length / 2; p++) {
            bt = abt[p * 2];
            byte bt1 = abt[p * 2 + 1];
            int sum = 0;
            sum += getIntValueFromAsc(bt) << 4;
            sum += getIntValueFromAsc(bt1);
            bbt[p] = (byte) sum;
        }
        return bbt;
    }

    public static byte[] strToBcd(String asc) {
        // Uses the platform default charset, which matches ASCII for digit strings.
        return bcd(asc.getBytes());
    }

    private static String forDigit(byte[] b, int radix) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            buffer.append(Character.forDigit(b[i], radix));
        }
        return buffer.toString();
    }

    /**
     * Goes through the hex string, so {0x01, 0x00} gives 256. A null or empty array, more than 4
     * bytes, or 4 bytes starting at 0x80 or above throw NumberFormatException.
     */
    public static int bytes2Int(byte[] bytes) {
        return Integer.parseInt(bytes2Hex(bytes), 16);
    }

    public static int bytes2HexInt(byte[] bytes) {
        return Integer.parseInt(ByteUtils.bytes2Hex(bytes), 16);
    }

    public static int asc2Int(byte[] bytes) {
        return Integer.parseInt(new String(bytes));
    }

    public static int asc2HexInt(byte[] bytes) {
        return Integer.parseInt(new String(bytes), 16);
    }

    /**
     * An odd length is padded on the left when leanRight is true: "ABC" gives {0x0A, 0xBC}.
     * Otherwise it is padded on the right: {0xAB, 0xC0}.
     */
    public static byte[] hex2Bytes(String hex, boolean leanRight) {
        if (hex.length() % 2 == 1) {
            StringBuffer buffer;
            if (leanRight) {
                buffer = new StringBuffer("0").append(hex);
            } else {
                buffer = new StringBuffer(hex).append("0");
            }
            hex = buffer.toString();
        }
        int size = hex.length() / 2;
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /**
     * Null or empty input gives null, and an odd final character is dropped.
     */
    public static byte[] hex2Bytes(String src) {
        byte[] ret = null;
        if (src != null && !"".equals(src)) {
            ret = new byte[src.length() / 2];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = uniteBytes(src.substring(i * 2, i * 2 + 1), src.substring(i * 2 + 1, i * 2 + 2));
            }
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    public static String bytes2Hex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Decodes as GBK and returns an empty string if that charset is unavailable.
     */
    public static String bytes2Str(byte[] asc) {
        if (asc == null) {
            return null;
        } else {
            String ret = "";
            try {
                ret = new String(asc, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return ret;

        }
    }

    public static String hex2Str(String src) {
        if (src == null) {
            return null;
        } else {
            String ret = "";
            try {
                ret = new String(hex2Bytes(src), "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return ret;

        }
    }

    /**
     * An empty string encodes to no bytes, so bytes2Hex makes the result null.
     */
    public static String str2Hex(String src) {
        if (src == null) {
            return null;
        } else {
            String ret = "";
            try {
                ret = bytes2Hex(src.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return ret;

        }
    }

    /**
     * Each character is decoded as a hex digit from 0 to 15. The first one is shifted into the
     * high nibble, so ("A", "5") gives 0xA5. The OR keeps all bits because the low part is never
     * negative.
     */
    public static byte uniteBytes(String src0, String src1) {
        byte b0 = Byte.decode("0x" + src0);
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + src1);
        return (byte) (b0 | b1);
    }

    /**
     * Any character above '9' counts, so ':' or '@' also return true. Null or empty input gives
     * false.
     */
    public static boolean hasLetter(String src) {
        boolean result = false;
        if (src != null && src.length() != 0) {
            for (int i = 0; i < src.length(); i++) {
                if (src.charAt(i) > 57) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static String int2Str(int integer, int length) {

        return null;
    }

    /**
     * end is exclusive, so (msg, 2, 4) yields bytes 2 and 3. A null array gives null, and a range
     * that is out of bounds or empty gives an empty array.
     */
    public static byte[] subarray(byte[] byteArray, int start, int end) {
        if (byteArray == null) {
            return null;
        } else if (start < 0 || start >= end || end > byteArray.length) {
            return new byte[0];
        } else {
            byte[] ret = new byte[end - start];
            System.arraycopy(byteArray, start, ret, 0, end - start);
            return ret;
        }
    }

    /**
     * When one side is null, the other array itself is returned, not a copy. When both are null,
     * the result is null.
     */
    public static byte[] addAll(byte[] array1, byte[] array2) {
        if (array1 == null) {
            return array2;
        } else if (array2 == null) {
            return array1;
        } else {
            byte[] ret = new byte[array1.length + array2.length];
            System.arraycopy(array1, 0, ret, 0, array1.length);
            System.arraycopy(array2, 0, ret, array1.length, array2.length);
            return ret;
        }
    }
}
