/*
 * String helpers: one breaks a string into fixed-length runs separated by a delimiter, and one
 * removes a single trailing slash from a URL.
 */
package com.dorsatec.tsc.util;

public class StringUtil {
	/**
	 * 每隔count个字符插入一次newLine
	 */
	public static String formatStringWithPartition(String newLine, String chars, int count) {
		// For "abcdefg", count 3 and "-", loop is 2 and the buffer becomes "abc-def-g-"; dropping
		// the last delimiter gives "abc-def-g". A string shorter than count comes back unchanged,
		// and a count of 0 throws ArithmeticException.
		int loop = chars.length() / count;
		if (0 != loop) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < loop; i++) {
				sb.append(chars.substring(i * count, i * count + count));
				sb.append(newLine);
				if (i == loop - 1) {
					sb.append(chars.substring((i + 1) * count));
					sb.append(newLine);
				}
			}

			chars = sb.toString();
			chars = chars.substring(0, chars.length() - newLine.length()).trim();
		}

		return chars;
	}

	public static String getFormatHostURL(String url) {
		String foramtedUrl = "";
		// Only one trailing slash is removed, so "a//" becomes "a/".
		if (url.endsWith("/")) {
			foramtedUrl = url.substring(0, url.length() - 1);
		} else {
			foramtedUrl = url;
		}
		return foramtedUrl;
	}
}
