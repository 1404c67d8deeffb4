/*
 * Text helpers for input checks and display. Pinyin conversion goes through pinyin4j one character
 * at a time, lowercase and without tones, and the first-letter form reuses the full-pinyin path
 * for each character. Word counts and truncation use the same weighting, where any character above
 * code 127 counts 2, so the two always agree. The other checks are regular expressions or loops,
 * and each treats null as failing.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Text rules: word counts (a Chinese character counts 2, any other character 1), pinyin, digit
 * checks and distance text.
 */
public class StringsUtils {

    private static final Pattern ALL_DIGITS = Pattern.compile("^[0-9]+$");

    private static final Pattern LEGAL_ANSWER = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

    /**
     * A new format object is built for every character converted.
     */
    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * The full pinyin of the text, Chinese characters spelled out and other characters kept.
     */
    public static String converterToSpell(String chines) {
        if (chines == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chines.toCharArray()) {
            String[] spell = null;
            if (isChinese(c)) {
                try {
                    // A character with several readings yields several spellings, and only the
                    // first is used.
                    spell = PinyinHelper.toHanyuPinyinStringArray(c, format());
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // Non-Chinese characters, and Chinese ones pinyin4j gives nothing for, are copied
            // unchanged.
            sb.append(spell != null && spell.length > 0 ? spell[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * The first letter of the pinyin of each character, e.g. "中国" gives "zg".
     */
    public static String converterToFirstSpell(String chines) {
        if (chines == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chines.toCharArray()) {
            // For a non-Chinese character the spelling is the character itself, so "a中" gives
            // "az".
            String spell = converterToSpell(String.valueOf(c));
            if (!TextUtils.isEmpty(spell)) {
                sb.append(spell.charAt(0));
            }
        }
        return sb.toString();
    }

    public static boolean isChinese(char c) {
        return c >= 0x4e00 && c <= 0x9fa5;
    }

    /**
     * Counts a Chinese (non-ASCII) character as 2 and any other character as 1.
     */
    public static int getWordCount(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any code above 127 counts 2, not only the range isChinese checks, so accented
            // letters and full-width punctuation also count 2; "ab中" counts 4.
            count += s.charAt(i) > 127 ? 2 : 1;
        }
        return count;
    }

    /**
     * The longest start of the text that is at most maxCount by getWordCount.
     */
    public static String subTextString(String s, int maxCount) {
        return subTextString(s, maxCount, false);
    }

    /**
     * Like subTextString(s, maxCount), with "..." added when the text was cut and withEllipsis.
     */
    public static String subTextString(String s, int maxCount, boolean withEllipsis) {
        if (s == null) {
            return null;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) > 127 ? 2 : 1;
            // The cut falls before the character that pushes the count over: "ab中文" with maxCount
            // 3 reaches 4 at 中 and returns "ab". The "..." is added on top of maxCount, and a
            // maxCount of 0 gives "" for any non-empty text.
            if (count > maxCount) {
                return withEllipsis ? s.substring(0, i) + "..." : s.substring(0, i);
            }
        }
        return s;
    }

    public static boolean isFullNumber(String s) {
        // Only ASCII digits, and at least one of them, so "" gives false.
        return s != null && ALL_DIGITS.matcher(s).matches();
    }

    /**
     * Whether a card name holds more than digits: the card screens refuse a name for which this
     * is false (a name may not be a number alone).
     */
    public static boolean isContainNum(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits; an empty string has no non-digit
            // and gives false.
            if (!Character.isDigit(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An answer is legal when it holds only Chinese characters, letters and digits.
     */
    public static boolean isChangeLegal(String s) {
        // Uses the same Chinese range as isChinese; empty text fails the + quantifier.
        return s != null && LEGAL_ANSWER.matcher(s).matches();
    }

    /**
     * A distance in metres as text: "100m以内" up to 100 m (and for -1), whole metres below
     * 1 km, kilometres with one decimal above, e.g. "350m", "2.5km".
     */
    public static String socialCalculateDistance(String distance) {
        double meters;
        try {
            meters = Double.parseDouble(distance);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        if (meters <= 100) {
            return "100m以内";
        }
        if (meters < 1000) {
            // The value is cut, not rounded: 999.9 gives "999m".
            return (int) meters + "m";
        }
        // The "0.0" pattern always keeps one decimal: 1000 gives "1.0km" and 2500 gives "2.5km".
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }
}
