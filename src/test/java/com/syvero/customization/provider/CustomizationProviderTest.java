/*
 * Drives CustomizationProvider in two steps, as an activity would. updateResChooseFile starts a
 * chooser for result with the caller's request code. updateResFile then receives the result and
 * copies the picked file over the archive named in ToonConfigs.init, inside the files directory. A
 * fresh activity is built for each test, and ToonConfigs is initialised with it before either
 * call.
 */
package com.syvero.customization.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.syvero.customization.ToonConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Settings item "update theme file": pick a file, and it replaces the customisation file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomizationProviderTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToonConfigs.getInstance().init(activity, "toonconfigsVcd57b9.zip");
    }

    @Test
    public void pickedFileReplacesTheCustomisationFile() throws Exception {
        CustomizationProvider provider = new CustomizationProvider();
        // The request code must come back unchanged on the started intent, so the activity can
        // match the result to this request.
        provider.updateResChooseFile(activity, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

        // A few known bytes are enough, since the check is a byte-for-byte comparison. The file is
        // written to the cache directory and passed on as a file Uri, as a picker result would be.
        byte[] content = {'P', 'K', 3, 4, 1, 2};
        File picked = new File(activity.getCacheDir(), "theme.zip");
        FileOutputStream out = new FileOutputStream(picked);
        out.write(content);
        out.close();
        provider.updateResFile(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The target has the same name that was passed to init, inside the files directory.
        File target = new File(activity.getFilesDir(), "toonconfigsVcd57b9.zip");
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void cancelledPickChangesNothing() {
        new CustomizationProvider().updateResFile(activity, Activity.RESULT_CANCELED, new Intent());
        // A cancelled result writes nothing, so the archive is never created.
        assertFalse(new File(activity.getFilesDir(), "toonconfigsVcd57b9.zip").exists());
    }
}
