/*
 * Checks under Robolectric that R classes from several packages agree: app_name read through two
 * of them gives the same string, the two activity_main layout ids are the same number, and the
 * colorPrimary id resolves to an entry with that name.
 */
package com.syvero.toon;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R classes keep their ids, and those ids name the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

    @Test
    public void handWrittenIdsResolveToTheSameResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.syvero.toon.R.string.app_name),
                context.getString(com.selratro.R.string.app_name));
        // The ids themselves are compared as numbers; no layout is inflated.
        assertEquals(com.syvero.toon.R.layout.activity_main, com.solvotec.logger.R.layout.activity_main);
        assertEquals("colorPrimary", context.getResources().getResourceEntryName(com.melvirex.third.R.color.colorPrimary));
    }
}
