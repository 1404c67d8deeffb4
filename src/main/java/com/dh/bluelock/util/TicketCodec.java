/*
 * Builds and reads hex-text frames and short decimal codes. Most builders join hex fields into a
 * payload. They put a one-byte length (payload bytes plus one) in front, append the XOR checksum
 * from computeChecksum, and set field widths with toPaddedHex; many let keyOrEmpty decide whether
 * the key joins the payload. The decimal-code builders hash key, id and date text through
 * DigestUtil, take bits from the first digest bytes and pack them with date and time bits into an
 * int printed in decimal. The list parsers strip spaces with normalizeCode, copy fixed-offset
 * substrings starting at character 12 into the caller's list and return that same list. Time
 * fields come from Calendar.getInstance, so results follow the current clock and default time
 * zone, and decodeDateTime formats through the shared static dateFormat.
 */
package com.dh.bluelock.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TicketCodec {
	private static final Map intCache;
	public static final byte[] emptyBytes;
	static final Map sharedMap;
	private static String datePattern;
	public static SimpleDateFormat dateFormat;
	private static String timePattern;
	public static SimpleDateFormat timeFormat;
	static {
		intCache = new IntegerMap();
		emptyBytes = new byte[]{};
		sharedMap = new CharSequenceMap();
		datePattern = "";
		// Locale.CHINA fixes the formatting locale, so decodeDateTime output does not change with
		// the device locale.
		dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
		timePattern = "";
		timeFormat = new SimpleDateFormat(timePattern, Locale.CHINA);
	}

	/**
	 * Appends the 8-character field at 12–20 and the 2-character field at 20–22 of the spaceless
	 * text to the caller's list; text shorter than 22 characters makes substring throw
	 * StringIndexOutOfBoundsException. Many parsers below start with these same two fields.
	 */
	public static List parseDateCode(List records, String code) {
		String normalized = normalizeCode(code);
		records.add(normalized.substring(12, 20));
		records.add(normalized.substring(20, 22));
		return records;
	}

	/**
	 * Reads four header fields (8, 2, 4 and 4 characters), then repeats fixed 28-character records
	 * from character 30 onward.
	 */
	public static List parseDeviceRecords(List records, String code) {
		String normalized = normalizeCode(code);
		records.add(normalized.substring(12, 20));
		records.add(normalized.substring(20, 22));
		records.add(normalized.substring(22, 26));
		records.add(normalized.substring(26, 30));
		// Integer division drops any trailing characters that cannot fill a record, e.g. a length
		// of 88 gives (88 - 30) / 28 = 2 records and the last 2 characters are ignored.
		int recordCount = (normalized.length() - 30) / 28;
		int pos = 30;

		// Each record is a 2-character field, a 16-character field, a 2-character field and an
		// 8-character packed time, so every record adds four entries.
		for (int idx = 0; idx < recordCount; ++idx) {
			records.add(normalized.substring(pos, pos + 2));
			pos += 2;
			records.add(normalized.substring(pos, pos + 16));
			pos += 16;
			records.add(normalized.substring(pos, pos + 2));
			pos += 2;
			// The packed time goes through decodeDateTime and is stored as formatted text, not as
			// hex.
			records.add(decodeDateTime(normalized.substring(pos, pos + 8)));
			pos += 8;
		}

		return records;
	}

	public static List parseDateCodeTail(List records, String code) {
		String normalized = normalizeCode(code);
		records.add(normalized.substring(12, 20));
		records.add(normalized.substring(20, 22));
		return records;
	}

	/**
	 * After the two common fields, the characters at 22–24 are stored as a length field, and the
	 * code then tries to turn a following hex segment into text.
	 */
	public static List parseDateCodeLength(List records, String code) {
		String normalized = normalizeCode(code);
		records.add(normalized.substring(12, 20));
		records.add(normalized.substring(20, 22));
		String lengthStr = normalized.substring(22, 24);
		records.add(lengthStr);
		// Any failure while parsing the length or decoding the bytes is ignored, leaving only the
		// first three entries in the list.
		try {
			String hexSegment = normalized.substring(24, Integer.parseInt(lengthStr) * 2);
			records.add(new String(hexToBytes(hexSegment), ""));
		} catch (Exception ignored) {
		}

		return records;
	}

	public static List parseDateCodeShort(List records, String code) {
		String normalized = normalizeCode(code);
		records.add(normalized.substring(12, 20));
		records.add(normalized.substring(20, 22));
		return records;
	}

	/**
	 * Unboxes the cached Integer; with no entry present, intValue throws NullPointerException.
	 */
	public static final int getCachedInt() {
		Integer val = (Integer) intCache.get("");
		return val.intValue();
	}

	/**
	 * Gives uppercase hex of exactly width characters: toPaddedHex(0x1A, 4) is "001A" and
	 * toPaddedHex(0x12345, 4) keeps the last four characters, "2345". A negative value such as -1
	 * starts as "FFFFFFFF", so toPaddedHex(-1, 2) is "FF".
	 */
	public static String toPaddedHex(int value, int width) {
		String hex = Integer.toHexString(value).toUpperCase();
		int length = hex.length();
		if (length > width) {
			hex = hex.substring(length - width, length);
		} else if (length != width) {
			StringBuffer padded = new StringBuffer(hex);

			// Each pass inserts one '0' at the front, width - length passes in all.
			for (int i = 0; i < width - length; ++i) {
				padded.insert(0, '0');
			}

			hex = padded.toString();
		}

		return hex;
	}

	// Same 32-bit layout as buildTimestampToken, for the given date and time
	private static String packDateTime(int year, int month, int day, int hour, int minute, int second) {
		// Each field is masked into its bit range, so out-of-range values lose high bits instead
		// of spilling into neighbours; hour 10, minute 30 and second 45 fill the low 17 bits with
		// 0xA7AD. A year above 2000 is reduced by 2000 first, so full years and two-digit years
		// give the same result.
		return toPaddedHex(((year > 2000 ? year - 2000 : year) << 26 & 0xfc000000) + (month << 22 & 0x3c00000)
				+ (day << 17 & 0x3e0000) + (hour << 12 & 0x1f000) + (minute << 6 & 0xfc0) + (second & 0x3f), 8);
	}

	// Packs a hash byte with the half-hour slots of the start and end times into a numeric code
	public static String buildTimedCode(int extraField, int counters, Date keyHint, Date startTime, Date endTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(keyHint);
		// Calendar field numbers 1, 2, 5, 11, 12 and 13 are YEAR, MONTH (zero-based, hence the +
		// 1), DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND.
		int year = calendar.get(1) - 2000;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		// The digest input is extraField as 4 hex digits, counters as 2, then the two-digit year,
		// month and day of keyHint, so the hash changes daily.
		String digest = DigestUtil.toHex(DigestUtil.digest("" + toPaddedHex(extraField, 4) + toPaddedHex(counters, 2)
				+ toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2)));
		// A 32-character digest is cut to its first 16 characters before conversion; only byte 0
		// is used.
		byte keyByte = (byte) (hexToBytes(digest.length() == 32 ? digest.substring(0, 16) : digest)[0] & 0xff);
		calendar.setTime(startTime);
		// Minutes since midnight divided into half-hour slots: 10:30 gives 630 / 30 = 21.
		int startSlot = (calendar.get(11) * 60 + calendar.get(12)) / 30 & 0x3f;
		calendar.setTime(endTime);
		int endSlot = (calendar.get(12) + calendar.get(11) * 60) / 30 & 0x3f;

		String code;
		// Bits 16–19 hold startSlot >> 2, 12–15 the key byte's low nibble, 8–11 endSlot's low
		// nibble, 4–7 the key byte's high nibble, and 0–3 endSlot's bits 4–5 with startSlot's low
		// two bits above them. Start slot 21, end slot 24 and key byte 0x3C give 5<<16 | 12<<12 |
		// 8<<8 | 3<<4 | 5 = 378933.
		for (code = "" + (((keyByte & 0xf0) >> 4 & 0xf) << 4
				| (((startSlot & 0xfc) >> 2 & 0xf) << 16 | (keyByte & 0xf) << 12 | (endSlot & 0xf) << 8)
				| ((endSlot & 0x30) >> 4 | (startSlot & 3) << 2) & 0xf); code.length() < 6; code = "" + code) {
		}

		// The packed value can reach 0xFFFFF = 1048575, so any value above 999999 yields the
		// fallback literal instead of a seven-digit code.
		return code.length() > 6 ? "" : code;
	}

	public static String buildHashedCode(String input, int mode) {
		String prefix = 2 == mode ? "" : "";
		String digest = DigestUtil.toHex(DigestUtil.digest(input));
		// For a 32-character digest only its second half (characters 16–32) is used.
		String digestTail = digest.length() == 32 ? digest.substring(16, 32) : digest;
		String payload = prefix + "" + digestTail + buildTimestampToken();
		// The length byte counts payload bytes plus the one checksum byte: a 6-character payload
		// gives 3 + 1 = 4, written "04".
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		// The checksum covers the length byte and the payload. For payload "123456" the bytes 04,
		// 12, 34, 56 XOR to 74, so the frame ends "04", "123456", "74". Every frame builder below
		// ends this way.
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithKey(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithKeyAndTime(String keyStr, String idStr, int value) {
		// The payload holds key (if kept), id, the current-time token and value as 4 hex digits,
		// in that order.
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + buildTimestampToken() + toPaddedHex(value, 4);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithCounts(String keyStr, String idStr, int first, int second) {
		// keyStr is always included here, unlike the builders that go through keyOrEmpty.
		String payload = "" + keyStr + idStr + toPaddedHex(first, 2) + toPaddedHex(second, 4);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithFields(String keyStr, String idStr, int first, int second, int third, int fourth) {
		// The four numbers take 4, 4, 2 and 4 hex digits, so each is truncated to that width.
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(first, 4) + toPaddedHex(second, 4)
				+ toPaddedHex(third, 2) + toPaddedHex(fourth, 4);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithFieldsAndFlag(String keyStr, String idStr, int first, int second, int third,
			int fourth, int flag) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(first, 4) + toPaddedHex(second, 4)
				+ toPaddedHex(third, 2) + toPaddedHex(fourth, 4) + toPaddedHex(flag, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithDateTime(String keyStr, String idStr, int year, int month, int day, int hour,
			int minute, int second) {
		int shortYear = year > 2000 ? year - 2000 : year;
		// Seconds are wrapped into 0–59, e.g. 75 becomes 15; the other fields are not
		// range-checked.
		int seconds = second % 60;
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(shortYear, 2) + toPaddedHex(month, 2)
				+ toPaddedHex(day, 2) + toPaddedHex(hour, 2) + toPaddedHex(minute, 2) + toPaddedHex(seconds, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithTextAndFields(String keyStr, String idStr, int first, int second, String text) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + text + toPaddedHex(first, 4) + toPaddedHex(second, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithText(String keyStr, String idStr, int type, String text) {
		String prefix = keyOrEmpty(keyStr, idStr);
		String payload = "" + prefix + idStr + toPaddedHex(type, 2) + text;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		String code = "" + lengthHex + payload + computeChecksum(lengthHex + payload);
		return "".equals("") ? buildCodeWithExpiryTime(prefix, idStr, type, text, "FFFFFFFF", new Date()) : code;
	}

	public static String buildCodeWithExpiryDate(String keyStr, String idStr, int type, String text, String extra,
			int year, int month, int day) {
		// The packed time is the last second of the given day, 23:59:59.
		int shortYear = year > 2000 ? year - 2000 : year;
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(type, 2) + text + extra
				+ packDateTime(shortYear, month, day, 23, 59, 59);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithExpiryTime(String keyStr, String idStr, int type, String text, String extra,
			Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		// Unlike buildCodeWithExpiryDate, the exact hour, minute and second of time are packed.
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(type, 2) + text + extra
				+ packDateTime(calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11),
						calendar.get(12), calendar.get(13));
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithDatedEntries(String keyStr, String idStr, int type, List entries, List dates) {
		int size = entries.size();
		String entryData = "";
		// dates is read at every index of entries, so it must hold at least as many elements or
		// get throws IndexOutOfBoundsException.
		for (int i = 0; i < size; i++) {
			Date date = (Date) dates.get(i);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			String packed = packDateTime(calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11),
					calendar.get(12), calendar.get(13));
			// Each entry's text is followed directly by its 8-digit packed time, with no
			// separator.
			entryData = entryData + (String) entries.get(i) + packed;
		}
		// The entry count goes in as 2 hex digits before the entries, so more than 255 entries
		// keep only the low byte.
		String payload = "" + keyStr + idStr + toPaddedHex(type, 2) + toPaddedHex(size, 2) + entryData;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithData(String keyStr, String idStr, String data) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + data;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithTextBody(String keyStr, String idStr, String field, int value, String text) {
		String prefix = keyOrEmpty(keyStr, idStr);
		// getBytes uses the platform default charset, so the hex and its byte count depend on that
		// charset for non-ASCII text.
		String textHex = bytesToHex(text.getBytes());
		// The text is preceded by its byte count: "AB" becomes "4142" with count "02".
		String payload = "" + prefix + idStr + toPaddedHex(value, 4) + field + "" + toPaddedHex(textHex.length() / 2, 2)
				+ textHex;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildTimeSlotCode(String keyStr, String idStr, Date timeStamp, int windowMinutes) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(timeStamp);
		int year = calendar.get(1) - 2000;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Ten-minute slot of the hour, 0–5: minute 35 gives 3.
		int tenMinuteSlot = (int) ((calendar.get(12) + 0.0) / 10.0);
		// Rounds windowMinutes to the nearest number of quarter hours, halves up: 60 gives 67.5 /
		// 15 = 4.
		int windowSlots = (int) ((windowMinutes + 7.5) / 15.0);
		// duration ends as the smaller of windowSlots and the minutes left in the day.
		int duration = 1440 - (hour * 60 + minute);
		if (windowSlots <= duration) {
			duration = windowSlots;
		}
		// keyStr needs at least 4 and idStr at least 4 characters, or substring throws
		// StringIndexOutOfBoundsException; the hash covers the hour, so codes change hourly.
		String digest = DigestUtil.toHex(DigestUtil.digest(keyStr.substring(4, keyStr.length()) + idStr.substring(0, 4)
				+ toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(hour, 2)));
		String hashHead = digest.length() == 32 ? digest.substring(0, 16) : digest;
		// hour takes 5 bits split 3 + 2, tenMinuteSlot 3 bits split 2 + 1, and duration 7 bits
		// split 3 + 4 across the nibbles built below.
		int hourHigh = (hour & 0x1f) >> 2;
		int hourMinuteBits = (hour & 3) << 2 | (tenMinuteSlot & 7) >> 1;
		int minuteDurationBits = (tenMinuteSlot & 1) << 3 | (duration & 0x7f) >> 4;
		int durationLow = duration & 0xf;

		String code;
		// Bits 16–19 hold hourHigh, 12–15 the digest byte's low nibble, 8–11 minuteDurationBits,
		// 4–7 durationLow and 0–3 hourMinuteBits. Hour 14, minute 35, duration 4 and nibble 7 give
		// 3<<16 | 7<<12 | 8<<8 | 4<<4 | 9 = 227401.
		for (code = "" + (durationLow << 4 | ((hexToBytes(hashHead)[0] & 0xf) << 12 | hourHigh << 16
				| minuteDurationBits << 8) | hourMinuteBits); code.length() < 6; code = "" + code) {
		}

		return code.length() > 6 ? "" : code;
	}

	public static String buildDatedFlagCode(String keyStr, String idStr, Date date, int slot, int firstFlag,
			int secondFlag) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The year is counted from 2016 here, unlike the 2000-based builders.
		int year = calendar.get(1) - 2016;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		String digest = DigestUtil.toHex(DigestUtil.digest(keyStr.substring(4, keyStr.length()) + idStr.substring(0, 4)
				+ toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(slot, 2)));
		byte keyByte = hexToBytes(digest.length() == 32 ? digest.substring(0, 16) : digest)[0];

		String code;
		// Bits 20–22 hold the digest byte's bits 4–6 and 0–3 its low nibble. Bits 16–19 hold
		// slot's low nibble, 12–15 the flags over month's high two bits, 8–11 month's low two bits
		// over day's bits 3–4, and 4–7 day's low three bits over slot's bit 4. The flags are not
		// masked, so each should be 0 or 1.
		for (code = "" + (keyByte & 0xf | ((keyByte >> 4 & 7) << 20 | (slot & 0xf) << 16
				| (firstFlag << 3 | secondFlag << 2 | month >> 2 & 3) << 12 | ((month & 3) << 2 | day >> 3 & 3) << 8
				| ((day & 7) << 1 | slot >> 4 & 1) << 4)); code.length() < 7; code = "" + code) {
		}

		return code.length() > 7 ? "" : code;
	}

	public static String buildDatedModeCode(String keyStr, String idStr, Date date, int slot, int mode, int firstFlag,
			int secondFlag) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(1) - 2016;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		String digest = DigestUtil.toHex(DigestUtil.digest(keyStr.substring(4, keyStr.length()) + idStr.substring(0, 4)
				+ toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(slot, 2)));
		String hashHead = digest.length() == 32 ? digest.substring(0, 16) : digest;
		// Mode keeps 3 bits and each flag 1 bit; month (4 bits), day (5 bits) and slot (5 bits)
		// are split across the nibbles below.
		int modeBits = mode & 7 & 0xf;
		int flagMonthBits = ((firstFlag & 1) << 3 | (secondFlag & 1) << 2 | (month & 0xf) >> 2) & 0xf;
		int monthDayBits = ((month & 3) << 2 | (day & 0x1f) >> 3) & 0xf;
		int daySlotBits = ((day & 7) << 1 | (slot & 0x1f) >> 4) & 0xf;
		int slotLow = slot & 0xf;

		String code;
		// Six digest bits go from bit 16 and the mode from bit 20, month/day bits at 12–15,
		// day/slot bits at 8–11, slotLow at 4–7 and the flags with month's high bits at 0–3.
		for (code = "" + ((hexToBytes(hashHead)[0] & 0x3f) << 16 | modeBits << 20 | monthDayBits << 12
				| daySlotBits << 8 | slotLow << 4 | flagMonthBits); code.length() < 7; code = "" + code) {
		}

		return code.length() > 7 ? "" : code;
	}

	// Eight-digit code from the date, length and hash of month, secret and slot
	public static String buildSignedTimeCode(String deviceSecret, String timeSlot, Date oneTimeDate, int minutesLength, boolean isForever) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(oneTimeDate);
		int year = calendar.get(1) - 2016;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		int foreverFlag = !isForever ? 0 : 1;

		// The hashed month is the current month when the code is built, not the month of
		// oneTimeDate.
		String localMonth = toPaddedHex(Calendar.getInstance().get(Calendar.MONTH) + 1, 2);
		// deviceSecret must have at least 2 characters; its first two are left out of the hash.
		String hashInput = localMonth + deviceSecret.substring(2, deviceSecret.length());

		String hashcontent = DigestUtil.toHex(DigestUtil.digest(hashInput + timeSlot));
		if (hashcontent.length() == 32) {
			hashcontent = hashcontent.substring(0, 16);
		}

		byte hashLow = (byte) (hexToBytes(hashcontent)[0] & 0xff);
		// Only the lowest bit of the second digest byte is used.
		byte hashBit = (byte) (hexToBytes(hashcontent)[1] & 1);
		int yearNibble = year & 0xf;
		// minutesLength keeps 5 bits, split into a high 4-bit part and its lowest bit; day keeps 5
		// bits split 3 + 2, and month 4 bits split 2 + 2.
		int lengthHigh = minutesLength >> 1 & 0xf;
		int lengthDayBits = ((minutesLength & 1) << 3 | day >> 2) & 0xf;
		int dayMonthBits = ((day & 3) << 2 | month >> 2) & 0xf;
		int flagBits = ((foreverFlag & 1) << 1 | (month & 3) << 2 | hashBit & 1) & 0xf;
		int hashHigh = (hashLow & 0xf0) >> 4 & 0xf;
		int hashNibble = hashLow & 0xf;
		logDebug("" + yearNibble + "" + lengthHigh + "" + lengthDayBits + "" + dayMonthBits + "" + flagBits + ""
				+ hashHigh + "" + hashNibble);
		// The year nibble sits at bits 24–27 above the six other nibbles. Any value of 100000000
		// or more, which a year nibble of 6 or above always gives, has nine digits and yields the
		// fallback literal.
		int packed = flagBits | (hashNibble << 16 | (yearNibble << 24 | lengthDayBits << 20) | lengthHigh << 12
				| dayMonthBits << 8 | hashHigh << 4);
		logDebug("" + packed);

		String code;
		for (code = "" + packed; code.length() < 8; code = "" + code) {
		}

		return code.length() > 8 ? "" : code;
	}

	public static String buildCodeWithList(String keyStr, String idStr, List values) {
		String prefix = keyOrEmpty(keyStr, idStr);
		// The count and each value take 2 hex digits, so values above 255 keep only their low
		// byte, e.g. 300 becomes "2C".
		String countHex = toPaddedHex(values.size(), 2);
		String valueHex = "";

		for (int i = 0; i < values.size(); i++) {
			valueHex = valueHex + toPaddedHex(((Integer) values.get(i)).intValue(), 2);
		}

		String payload = "" + prefix + idStr + countHex + valueHex;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildTimedCode2(Date timestamp, int extraField, int counters, int offsetField, int flagField) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(timestamp);
		int year = calendar.get(1) - 2000;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		String digest = DigestUtil.toHex(DigestUtil.digest("" + toPaddedHex(extraField, 4) + toPaddedHex(counters, 2)
				+ toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2)));
		byte keyByte = (byte) (hexToBytes(digest.length() == 32 ? digest.substring(0, 16) : digest)[0] & 0xff);
		// Only the low 10 bits of offsetField are kept.
		int offsetMasked = offsetField & 0x3FF;

		String code;
		// Bits 16–19 hold offset bits 7–9, 12–15 the key byte's high nibble, 8–11 offset bits 3–6,
		// and 4–7 offset bits 0–2 over the flag bit. Bits 0–3 hold the key byte's low nibble.
		// Offset 341 puts 2, 10 and 5 into those three offset fields, the last one shifted left
		// once to leave room for the flag.
		for (code = "" + (keyByte & 0xf | ((((offsetMasked & 7) << 1 | flagField & 1) & 0xf) << 4
				| (((offsetMasked & 0x380) >> 7 & 0xf) << 16 | (keyByte & 0xf0) >> 4 << 12
				| ((offsetMasked & 0x78) >> 3 & 0xf) << 8))); code.length() < 6; code = "" + code) {
		}

		return code.length() > 6 ? "" : code;
	}

	/**
	 * Two uppercase hex characters per byte: {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String bytesToHex(byte[] bytes) {
		String result = "";

		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xFF turns negative bytes into 128–255 before hex conversion.
			int val = bytes[i] & 0xFF;
			String hex = Integer.toHexString(val);
			if (hex.length() == 1) {
				hex = "" + '0' + hex;
			}

			result = result + hex.toUpperCase();
		}

		return result;
	}

	public static List parseDateCodeWide(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String part = comstr.substring(12, 20);
		dataCodeList.add(part);
		part = comstr.substring(20, 22);
		dataCodeList.add(part);
		part = comstr.substring(22, 24);
		dataCodeList.add(part);
		return dataCodeList;
	}

	/**
	 * Two characters make one byte; an odd trailing character is ignored because both the array
	 * size and the loop use length / 2.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] result = new byte[hex.length() / 2];
		byte[] chars = hex.getBytes();

		for (int i = 0; i < chars.length / 2; ++i) {
			byte high = chars[i * 2];
			byte low = chars[i * 2 + 1];
			// Each character is parsed by Byte.decode on its own, the first shifted left 4 and
			// XORed with the second: "12" gives (1 << 4) ^ 2 = 0x12.
			result[i] = (byte) ((byte) (Byte.decode("" + new String(new byte[]{high})).byteValue() << 4)
					^ Byte.decode("" + new String(new byte[]{low})).byteValue());
		}

		return result;
	}

	public static String buildFixedCode() {
		String payload = "" + "ffffffff";
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String getTrailingByte(String input) {
		String compact = input.replace(" ", "");
		return 8 <= compact.length() && "".equals(compact.substring(0, 4)) ? compact.substring(6, 8) : "";
	}

	public static String buildCodeWithKeyOnly(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithByte(String keyStr, String idStr, int value) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(value, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithKeyAndByte(String keyStr, String idStr, int value) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(value, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithKeyAndBytes(String keyStr, String idStr, int first, int second) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + toPaddedHex(first, 2) + toPaddedHex(second, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	// Encodes the shift of keyDate by offsetValue days (hotourType 0) or months with a hash of key, id and date
	public static String buildRelativeDateCode(String keyStr, String idStr, Date keyDate, int offsetValue, int offsetType, int hotourType) {
		Calendar calendar = Calendar.getInstance();
		Calendar calibrationDate = Calendar.getInstance();
		calibrationDate.setTime(keyDate);
		// Both calendars start at keyDate; only calibrationDate is shifted, so the differences
		// below compare shifted and original fields.
		calendar.setTime(keyDate);

		// hotourType 0 shifts by days, any other value by months; offsetType only enters the code
		// bits.
		if (hotourType == 0)
			calibrationDate.add(Calendar.DAY_OF_MONTH, offsetValue);
		else
			calibrationDate.add(Calendar.MONTH, offsetValue);

		// The differences are between calendar fields, not elapsed time: day 28 plus 5 days in a
		// 30-day month lands on day 3 of the next month, giving diffMonth 1 and diffDay -25.
		int yearFlag = calibrationDate.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) > 0 ? 1 : 0;
		int diffMonth = calibrationDate.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);   // 月差
		int diffDay = calibrationDate.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);   // 日差

		// Unlike the other hashed builders, six id characters are hashed here, so idStr needs at
		// least 6 and keyStr at least 4.
		String baseCode = DigestUtil.toHex(DigestUtil.digest(keyStr.substring(4, keyStr.length()) + idStr.substring(0, 6)
				+ toPaddedHex(calendar.get(Calendar.YEAR) - 2000, 2) + toPaddedHex(calendar.get(Calendar.MONTH) + 1, 2)
				+ toPaddedHex(calendar.get(Calendar.DAY_OF_MONTH), 2)));
		if (baseCode.length() == 32)
			baseCode = baseCode.substring(0, 16);

		byte pt1 = hexToBytes(baseCode)[0],
				pt2 = hexToBytes(baseCode)[1];

		int monthFlag = diffMonth > 0 ? 1 : 0;
		int dayFlag = diffDay > 0 ? 1 : 0;
		int absMonth = Math.abs(diffMonth);
		int absDay = Math.abs(diffDay);

		String code;
		// Bit 20 holds monthFlag, bit 21 yearFlag and bits 22 and up offsetType. Bits 16–19 hold
		// pt1's low nibble, 12–15 dayFlag over absDay's high three bits, 8–11 absDay's low two
		// bits over pt2's low two bits, 4–7 pt1's high nibble and 0–3 absMonth. absDay 25 puts 6
		// at 12–14 and 1 at 10–11.
		for (code = "" + (((yearFlag & 1) << 1 | offsetType << 2 | monthFlag & 1) << 20 | (pt1 & 0xf) << 16
				| ((dayFlag & 1) << 3 | (absDay & 0x1f) >> 2) << 12 | ((absDay & 3) << 2 | pt2 & 3) << 8
				| (pt1 & 0xf0) >> 4 << 4 | absMonth & 0xf); code.length() < 7; code = "" + code) {
		}

		return code.length() > 7 ? "" : code;
	}

	public static String buildCodeWithBytes(String keyStr, String idStr, String text) {
		String prefix = keyOrEmpty(keyStr, idStr);
		byte[] gets = text.getBytes();
		// The length prefix counts encoded bytes, so multi-byte characters are counted by their
		// encoded size.
		String payload = "" + prefix + idStr + toPaddedHex(gets.length, 2) + bytesToHex(gets);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithText2(String keyStr, String idStr, int type, String text) {
		String payload = "" + keyStr + idStr + toPaddedHex(type, 2) + text;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithFieldsB(String inputPrefix, String keyCode, int timestampValue, int flagValue, int offsetValue, int typeFlag) {
		// inputPrefix and keyCode are included as given, followed by numbers of 4, 2, 4 and 4 hex
		// digits.
		String hexCode = "" + inputPrefix + keyCode + toPaddedHex(timestampValue, 4) + toPaddedHex(flagValue, 2)
				+ toPaddedHex(offsetValue, 4) + toPaddedHex(typeFlag, 4);
		String lengthHex = toPaddedHex(hexCode.length() / 2 + 1, 2);
		return "" + lengthHex + hexCode + computeChecksum(lengthHex + hexCode);
	}

	public static String bytesToHexPrefix(byte[] bytes) {
		String result = "";

		// Only the first three bytes are converted; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 3; ++i) {
			int val = bytes[i] & 0xFF;
			String hex = Integer.toHexString(val);
			if (hex.length() == 1) {
				hex = "" + '0' + hex;
			}

			result = result + hex.toUpperCase();
		}

		return result;
	}

	public static List parseDateCodeFlag(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		comstr.substring(12, 20);
		dataCodeList.add(comstr.substring(12, 20));
		dataCodeList.add(comstr.substring(20, 22));
		return dataCodeList;
	}

	/**
	 * With at least 8 characters after removing spaces, characters 4–6 are read as hex: "AA BB 1F
	 * 00" gives "1F", which is 31.
	 */
	public static int parseHexField(String hexStr) {
		hexStr = hexStr.replace(" ", "");
		String substr = "";
		if (8 <= hexStr.length()) {
			substr = hexStr.substring(4, 6);
		}

		return Integer.parseInt(substr, 16);
	}

	public static String getCipherAlgorithm() {
		return "AES";
	}

	/**
	 * Six fixed fields from 12 to 36 (8, 2, 4, 4, 2 and 4 characters), then an optional seventh.
	 */
	public static List parseExtendedFields(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String keyPart = comstr.substring(12, 20);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(20, 22);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(22, 26);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(26, 30);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(30, 32);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(32, 36);
		dataCodeList.add(keyPart);
		int length = comstr.length();
		// The seventh field at 36–38 is read only when the text has at least 40 characters, so a
		// length of 38 or 39 stops after six.
		if (36 <= length - 4) {
			keyPart = comstr.substring(36, 38);
			dataCodeList.add(keyPart);
		}

		return dataCodeList;
	}

	public static String buildCodeWithFixedId(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + buildTimestampToken();
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	// Four hash digits plus the quarter-hour slot count, with the digits shuffled
	public static String buildScrambledTimeCode(String keyStr, String idStr, int minutes) {
		if (idStr.length() <= 8 && "ffff".equals("")) {
			idStr = DigestUtil.toHex(DigestUtil.digest(keyStr + idStr)).substring(0, 16);
		}

		String prefix = keyOrEmpty(keyStr, idStr);
		// Uses the current time, not a passed date.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(1) - 2000;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		int hour = calendar.get(11);
		// The - 15 and + 15 cancel, so endMinute is minutes since midnight plus minutes.
		int endMinute = calendar.get(12) - 15 + hour * 60 + (minutes + 15);
		// The end is capped at midnight and rounded to quarter hours: 10:20 plus 60 gives 680,
		// then 687.5 / 15 = 45.
		int slot = (int) (((endMinute > 1440 ? 1440 : endMinute) + 7.5) / 15.0);

		String hashDigits;
		// HashUtil.hash output is read as hexadecimal and reduced mod 10000, giving at most four
		// digits.
		for (hashDigits = "" + Integer.parseInt(HashUtil.hash("" + prefix + idStr + toPaddedHex(year, 2)
				+ toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(slot, 2)), 16) % 10000;
				hashDigits.length() < 4; hashDigits = "" + hashDigits) {
		}

		String slotStr = "" + slot;
		String slotDigits = 1 == slotStr.length() ? "" + slot : slotStr;
		char[] digits = (hashDigits + slotDigits).toCharArray();
		char[] scrambled = new char[digits.length];
		// The six digits are reordered as positions 0, 4, 2, 3, 5, 1: hash "1234" with slot "45"
		// becomes "143452".
		if (digits.length >= 6) {
			scrambled[0] = digits[0];
			scrambled[1] = digits[4];
			scrambled[2] = digits[2];
			scrambled[3] = digits[3];
			scrambled[4] = digits[5];
			scrambled[5] = digits[1];
		}

		return String.valueOf(scrambled);
	}

	public static String buildCodeWithOptional(String keyStr, String idStr, String extra) {
		String suffix = extra == null ? "" : extra;
		// Unlike the other builders, the id comes before the key; a null extra is replaced by a
		// literal.
		String payload = "" + idStr + keyStr + buildTimestampToken() + suffix;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String getCipherMode() {
		return "ECB";
	}

	public static String getPrefix(String hexStr) {
		hexStr = hexStr.replace(" ", "");
		String defaultStr = "";
		// Texts shorter than 8 characters after removing spaces get the default value instead of a
		// prefix.
		if (8 <= hexStr.length()) {
			defaultStr = hexStr.substring(0, 4);
		}

		return defaultStr;
	}

	public static String buildCodeWithFixedSuffix(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + buildTimestampToken();
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithPrefixSuffix(String keyStr, String idStr, String extra) {
		// extra is placed between the key and the id, and the key is always included.
		String payload = "" + keyStr + extra + idStr + buildTimestampToken();
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateOnly(List dataCodeList, String timeood) {
		timeood = normalizeCode(timeood);
		String datePart = timeood.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = timeood.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static int parseHexInt(String hexStr) {
		// Parses base 16, e.g. "1F" gives 31; non-hex text throws NumberFormatException.
		return Integer.parseInt(hexStr, 16);
	}

	public static String getEmptyValue() {
		return "";
	}

	public static String buildCodeWithSecret(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithIntField(String keyStr, String idStr, int timestamp) {
		// The int is truncated to 4 hex digits, so only its low 16 bits survive.
		String payload = "" + keyStr + idStr + toPaddedHex(timestamp, 4);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithStringField(String keyStr, String idStr, String field) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr + field;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateCodeH(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	// Current time in 32 bits: 6-bit year since 2000, 4-bit month, 5-bit day, 5-bit hour, 6-bit minute, 6-bit second
	private static String buildTimestampToken() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(1) - 2000;
		int month = calendar.get(2) + 1;
		int day = calendar.get(5);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Hour 10, minute 30 and second 45 fill the low 17 bits with 0xA7AD; the mask on the year
		// keeps 6 bits, so years 2000–2063 fit.
		return toPaddedHex((calendar.get(13) & 0x3f) + ((year << 26 & 0xfc000000) + (month << 22 & 0x3c00000)
				+ (day << 17 & 0x3e0000) + (hour << 12 & 0x1f000) + (minute << 6 & 0xfc0)), 8);
	}

	// XOR of all bytes of the hex string
	public static String computeChecksum(String hex) {
		// Bytes are signed, so the XOR may be negative, but its low byte is the XOR of all byte
		// values.
		byte[] bytes = hexToBytes(hex);
		int checksum = 0;

		for (int i = 0; i < bytes.length; ++i) {
			checksum ^= bytes[i];
		}

		// toPaddedHex keeps the last two hex digits, so a negative checksum still gives two
		// characters, e.g. 0xFFFFFF9A becomes "9A".
		return toPaddedHex(checksum, 2);
	}

	public static String buildCodeWithKeyTail(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithIntTail(String keyStr, String idStr, int value) {
		// keyStr is included whether or not idStr has 8 characters.
		String payload = "" + keyStr + idStr + toPaddedHex(value, 2);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildHexCode(String keyStr, String idStr, String text) {
		String prefix = keyOrEmpty(keyStr, idStr);
		String textHex = bytesToHex(text.getBytes());
		// A fixed "0000" sits between the id and the text's byte count.
		String payload = "" + prefix + idStr + "0000" + toPaddedHex(textHex.length() / 2, 2) + textHex;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseOptionalCode(List dataCodeList, String timeood) {
		timeood = normalizeCode(timeood);
		String datePart = timeood.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = timeood.substring(20, 22);
		dataCodeList.add(datePart);
		int codeLength = 24;
		int longer = timeood.length();
		// Text of 24 characters or fewer gets a literal third entry instead of the characters at
		// 22–24.
		if (codeLength >= longer) {
			dataCodeList.add("");
		} else {
			datePart = timeood.substring(22, codeLength);
			dataCodeList.add(datePart);
		}

		return dataCodeList;
	}

	public static String buildSimpleCode(String keyStr, String idStr) {
		String payload = "" + keyStr + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildHexCodeWithLength(String keyStr, String idStr, String text) {
		String prefix = keyOrEmpty(keyStr, idStr);
		String textHex = bytesToHex(text.getBytes());
		String payload = "" + prefix + idStr + "" + toPaddedHex(textHex.length() / 2, 2) + textHex;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateCodeC(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(22, 24);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	public static void logDebug(String msg) {
		// Logs at error level only while Constants.DEBUGGABLE is true.
		if (Constants.DEBUGGABLE) {
			Log.e("", msg);
		}
	}

	public static String buildPlainCode(String data) {
		String payload = "" + data;
		// Only the length byte and checksum are added; data is taken as hex text without checks.
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildConcatCode(String first, String second) {
		String payload = "" + first + second;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildConcatCode3(String first, String second, String third) {
		String payload = "" + first + second + third;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateCodeD(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(22, 24);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	private static String decodeDateTime(String packedDateTime) {
		// Reverses the packDateTime layout: 6-bit year (plus 2000), 4-bit month, 5-bit day, 5-bit
		// hour, 6-bit minute and 6-bit second.
		int parsed = Integer.parseInt(packedDateTime, 16);
		int year = ((parsed & 0xfc000000) >> 26) + 2000;
		int month = (parsed & 0x3c00000) >> 22;
		int day = (parsed & 0x3e0000) >> 17;
		int hour = (parsed & 0x1f000) >> 12;
		int minute = (parsed & 0xfc0) >> 6;
		int second = parsed & 0x3f;

		String result = "";
		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so the stored month is reduced by one.
			calendar.set(year, month - 1, day, hour, minute, second);
			Date dateTime = calendar.getTime();
			// The result is formatted through the shared dateFormat; on failure the initial value
			// of result is returned.
			result = dateFormat.format(dateTime);
		} catch (Exception ignored) {
		}

		return result;
	}

	public static String buildCodeWithKeyTail2(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static String buildCodeWithHexBody(String keyStr, String idStr, String input) {
		String prefix = keyOrEmpty(keyStr, idStr);
		int inputLength = input.length();
		byte[] bytes = input.getBytes();
		// The length prefix is input.length(), a character count, which matches the byte count
		// only when each character encodes to one byte.
		String payload = "" + prefix + idStr + toPaddedHex(inputLength, 2) + bytesToHex(bytes);
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateCodeE(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(22, 24);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	private static String normalizeCode(String input) {
		// Only spaces are removed; the parsers' offsets count characters of the spaceless text.
		input = input.replace(" ", "");
		return input;
	}

	public static String buildCodeWithKeyTail3(String keyStr, String idStr) {
		String payload = "" + keyOrEmpty(keyStr, idStr) + idStr;
		String lengthHex = toPaddedHex(payload.length() / 2 + 1, 2);
		return "" + lengthHex + payload + computeChecksum(lengthHex + payload);
	}

	public static List parseDateCodeF(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	// The key is only included when the id has exactly 8 characters
	private static String keyOrEmpty(String keyStr, String idStr) {
		// An 8-character id keeps the key in front of it; a 16-character id drops it.
		return idStr.length() != 8 ? "" : keyStr;
	}

	public static List parseDateCodeG(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	/**
	 * After the two common fields, six byte fields from 22 to 34 are combined into one entry, then
	 * the byte at 34–36 is added.
	 */
	public static List parseBytesSplit(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String keyPart = comstr.substring(12, 20);
		dataCodeList.add(keyPart);
		keyPart = comstr.substring(20, 22);
		dataCodeList.add(keyPart);
		String byte1 = comstr.substring(22, 24);
		String byte2 = comstr.substring(24, 26);
		String byte3 = comstr.substring(26, 28);
		String byte4 = comstr.substring(28, 30);
		String byte5 = comstr.substring(30, 32);
		String byte6 = comstr.substring(32, 34);
		// The first two bytes stay as hex text and bytes 3–6 become decimal text, so "0A" adds
		// "10".
		dataCodeList.add("" + byte1 + "" + byte2 + "" + Integer.parseInt(byte3, 16) + "" + Integer.parseInt(byte4, 16)
				+ "" + Integer.parseInt(byte5, 16) + "" + Integer.parseInt(byte6, 16));
		dataCodeList.add(comstr.substring(34, 36));
		return dataCodeList;
	}

	/**
	 * Adds six fields: 8 characters at 12, 2 at 20, 2 at 22, 2 at 24, 8 at 26 and 2 at 34; needs
	 * at least 36 characters.
	 */
	public static List parseSixFields(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(22, 24);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(24, 26);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(26, 34);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(34, 36);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	/**
	 * After the two common fields, adds six single-byte fields from 22 to 34.
	 */
	public static List parseEightFields(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String byteChunk = comstr.substring(12, 20);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(20, 22);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(22, 24);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(24, 26);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(26, 28);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(28, 30);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(30, 32);
		dataCodeList.add(byteChunk);
		byteChunk = comstr.substring(32, 34);
		dataCodeList.add(byteChunk);
		return dataCodeList;
	}

	public static List parseVariant1(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant2(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant3(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant4(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant5(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	/**
	 * Two 4-character fields at 22–30 are followed by five 8-character fields ending at 70, so
	 * shorter text throws StringIndexOutOfBoundsException.
	 */
	public static List parseNineFields(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		datePart = comstr.substring(22, 26);
		dataCodeList.add(datePart);
		datePart = comstr.substring(26, 30);
		dataCodeList.add(datePart);
		datePart = comstr.substring(30, 38);
		dataCodeList.add(datePart);
		datePart = comstr.substring(38, 46);
		dataCodeList.add(datePart);
		datePart = comstr.substring(46, 54);
		dataCodeList.add(datePart);
		datePart = comstr.substring(54, 62);
		dataCodeList.add(datePart);
		datePart = comstr.substring(62, 70);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant6(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant7(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	/**
	 * Adds a 4-character field at 22–26 and a 2-character field at 26–28 after the two common
	 * fields.
	 */
	public static List parseFourFields(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		datePart = comstr.substring(22, 26);
		dataCodeList.add(datePart);
		datePart = comstr.substring(26, 28);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseVariant8(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}

	public static List parseCountedCodes(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String partial = comstr.substring(12, 20);
		dataCodeList.add(partial);
		partial = comstr.substring(20, 22);
		dataCodeList.add(partial);
		String field = comstr.substring(22, 24);
		dataCodeList.add(new String(field));
		field = comstr.substring(24, 26);
		dataCodeList.add(new String(field));
		field = comstr.substring(26, 28);
		// The count is read as hex, so "03" adds three 2-character entries at 28–30, 30–32 and
		// 32–34.
		int count = Integer.parseInt(field, 16);
		dataCodeList.add(new String(field));
		int pos = 28;

		// Text shorter than 28 + 2 × count characters makes substring throw
		// StringIndexOutOfBoundsException.
		for (int idx = 0; idx < count; ++idx) {
			partial = comstr.substring(pos, pos + 2);
			dataCodeList.add(partial);
			pos += 2;
		}

		return dataCodeList;
	}

	/**
	 * Same two fields as parseDateCode, from the spaceless text at 12–20 and 20–22.
	 */
	public static List parseVariant9(List dataCodeList, String comstr) {
		comstr = normalizeCode(comstr);
		String datePart = comstr.substring(12, 20);
		dataCodeList.add(datePart);
		datePart = comstr.substring(20, 22);
		dataCodeList.add(datePart);
		return dataCodeList;
	}
}
