/*
 * Checks the text helpers in StringsUtils and EditTextLengthFilter. It covers unit counting where
 * a Chinese character weighs two, and cutting text to a unit budget with or without an ellipsis.
 * It also covers character checks, pinyin conversion and the wording of distances. The filter test
 * runs through a real EditText under Robolectric, so the filter sees the same calls as on a
 * device, and a counter TextView shows used/limit.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Text rules: a Chinese character counts as two units, and a length filter keeps a field within
 * its units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringsUtilsTest {

    @Test
    public void lengthFilterKeepsFieldWithinItsUnits() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        TextView counter = new TextView(RuntimeEnvironment.getApplication());
        // The filter gets the context, a limit of 6 units, the counter view and an empty string;
        // it runs on setText and on every later edit.
        field.setFilters(new InputFilter[]{new EditTextLengthFilter(RuntimeEnvironment.getApplication(), 6, counter, "")});

        field.setText("ab中文字");
        // "ab" takes 2 units, each Chinese character 2, so only two of them fit.
        assertEquals("ab中文", field.getText().toString());
        assertEquals("6/6", counter.getText().toString());

        // Appending while at the limit is filtered too, so the text stays unchanged.
        field.getText().append("x");
        assertEquals("ab中文", field.getText().toString());
    }

    @Test
    public void wordCountAndCutting() {
        assertEquals(0, StringsUtils.getWordCount(null));
        // Two Chinese characters at 2 units each plus three letters at 1 unit each give 7.
        assertEquals(7, StringsUtils.getWordCount("通讯abc"));
        // A budget of 5 fits two Chinese characters (4 units); the third would make 6, so the cut
        // stops there and the letters are never reached.
        assertEquals("通讯", StringsUtils.subTextString("通讯录abc", 5));
        // With the flag, "..." is appended only when text was cut; "abc" at 3 units fits and comes
        // back without it.
        assertEquals("通讯...", StringsUtils.subTextString("通讯录abc", 5, true));
        assertEquals("abc", StringsUtils.subTextString("abc", 5, true));
    }

    @Test
    public void checksAndPinyin() {
        assertTrue(StringsUtils.isFullNumber("13800138000"));
        assertFalse(StringsUtils.isFullNumber("138-0013"));
        // Empty input is not a full number.
        assertFalse(StringsUtils.isFullNumber(""));
        assertTrue(StringsUtils.isContainNum("room 5"));
        // a card name may not be a number alone
        assertFalse(StringsUtils.isContainNum("2026"));
        assertTrue(StringsUtils.isChangeLegal("北京abc123"));
        // A space makes the text illegal.
        assertFalse(StringsUtils.isChangeLegal("a b"));
        assertEquals("zhongguo", StringsUtils.converterToSpell("中国"));
        // Chinese characters give the first letter of their pinyin in lower case; other characters
        // are kept as they are.
        assertEquals("zgA", StringsUtils.converterToFirstSpell("中国A"));
    }

    @Test
    public void distanceText() {
        // Negative values and values up to 100 read as within 100 m. 350.7 loses its fraction,
        // 2500 becomes 2.5km, and non-numeric text gives an empty string.
        assertEquals("100m以内", StringsUtils.socialCalculateDistance("-1"));
        assertEquals("100m以内", StringsUtils.socialCalculateDistance("100"));
        assertEquals("350m", StringsUtils.socialCalculateDistance("350.7"));
        assertEquals("2.5km", StringsUtils.socialCalculateDistance("2500"));
        assertEquals("", StringsUtils.socialCalculateDistance("far"));
    }
}
