/*
 * Checks that FontConvertUtil.initConvert parses the chosen level into the static mLevel, and that
 * the getReal lookups then scale a value by the factor tied to its key at that level. Because
 * mLevel is static, each test calls initConvert first so a level from an earlier test cannot leak
 * in.
 */
package com.syvero.toon.business.xmlparse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The font level picked in the settings scales each size kind by its key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontConvertUtilTest {

    @Before
    public void setUp() {
        // Registers the Robolectric application with AppContextUtils before each test, so code
        // that reaches the context through it finds one.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPickedLevelScalesTextsAndIconsByTheirKey() {
        FontConvertUtil.initConvert(RuntimeEnvironment.getApplication(), "2");
        assertEquals(2, FontConvertUtil.mLevel);
        // At level 2, DX1 works out to a factor of 1.2 (10 becomes 12) and DX2 to 1.1 (40 becomes
        // 44); the int form returns a whole number.
        assertEquals(12f, FontConvertUtil.getRealFloatValue("DX1", 10f), 0.001f);
        assertEquals(44, FontConvertUtil.getRealIntValue("DX2", 40));
        // mdpi: one dp is one pixel
        assertEquals(12, FontConvertUtil.getRealDpToPxValue("DX1", 10));
        // a key with no scale keeps the size
        assertEquals(10f, FontConvertUtil.getRealFloatValue("DX9", 10f), 0.001f);
    }

    @Test
    public void levelZeroOrNotANumberKeepsTheSizes() {
        // A level that does not parse as a number falls back to 0, and at level 0 every key keeps
        // the size it was given, so 16 stays 16.
        FontConvertUtil.initConvert(RuntimeEnvironment.getApplication(), "large");
        assertEquals(0, FontConvertUtil.mLevel);
        assertEquals(16f, FontConvertUtil.getRealFloatValue("DX3", 16f), 0.001f);
        // Initialising again with "0" replaces the earlier level; DX2, which scaled 40 to 44 at
        // level 2, now leaves 40 unchanged.
        FontConvertUtil.initConvert(RuntimeEnvironment.getApplication(), "0");
        assertEquals(40, FontConvertUtil.getRealIntValue("DX2", 40));
    }
}
