package com.lannenex.tools;

/**
 * 字节工具
 */
public class ByteUtil {

	/** 大写十六进制字符串 */
	public static String getString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	/** 大端 2 字节 */
	public static byte[] getByteOfShort(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static byte[] concatAll(byte[] first, byte[]... rest) {
		int length = first.length;
		for (byte[] r : rest) {
			length += r.length;
		}
		byte[] out = new byte[length];
		System.arraycopy(first, 0, out, 0, first.length);
		int pos = first.length;
		for (byte[] r : rest) {
			System.arraycopy(r, 0, out, pos, r.length);
			pos += r.length;
		}
		return out;
	}
}
