/*
 * Calls CheckInputUtil's static checks with the test application as context and asserts which
 * inputs pass. After a refusal, the main looper is drained and the latest toast is compared with
 * the matching error string.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input rules of the L1 and bank-card screens: an 18-digit ID number must carry its check
 * character (X in either case), a 15-digit one is taken as is; a name is Chinese characters,
 * with the middle dot of minority names. A refused input is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInputUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void idNumberNeedsItsCheckCharacter() {
        assertTrue(CheckInputUtil.checkIdCard(app, "110105199003071239"));
        assertTrue(CheckInputUtil.checkIdCard(app, "11010519900307101x"));
        assertTrue(CheckInputUtil.checkIdCard(app, "110105900307123"));
        // Differs from the first accepted number only in its last character, so the check
        // character alone makes it fail.
        assertFalse(CheckInputUtil.checkIdCard(app, "110105199003071230"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.syvero.toonauth.R.string.auth_idcard_error), ShadowToast.getTextOfLatestToast());
        // Seventeen digits, which is neither the 15-digit nor the 18-digit form.
        assertFalse(CheckInputUtil.checkIdCard(app, "11010519900307123"));
    }

    @Test
    public void nameIsChineseWithOptionalMiddleDot() {
        assertTrue(CheckInputUtil.checkName(app, "李雷"));
        assertTrue(CheckInputUtil.checkName(app, "买买提·艾力"));
        assertFalse(CheckInputUtil.checkName(app, "Li Lei"));
        // A single character is refused, so a name needs more than one.
        assertFalse(CheckInputUtil.checkName(app, "李"));
        // Only the latest toast is read. This shows that some refusal posted auth_name_error, not
        // which one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.syvero.toonauth.R.string.auth_name_error), ShadowToast.getTextOfLatestToast());
    }
}
