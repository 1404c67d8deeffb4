/*
 * Checks the album path of ChooseImageUtil. handleChooseImage with sourceType 1 starts
 * GalleryActivity for a result, and GalleryActivity in turn hands the choice to the system content
 * picker. The test replays both hops by hand, feeding each captured intent into a real activity
 * and returning three picked uris, then reads the gallery's own result.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A light app asks for pictures from the album: ChooseImageUtil opens the gallery for several
 * pictures (request 2007) and the gallery hands back at most the asked count as "PHOTOS".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseImageUtilTest {

    @Test
    public void albumPickReturnsAtMostTheAskedCount() {
        // The app context is set first so that code reading it through AppContextUtils finds the
        // test application.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("sourceType", 1);
        args.put("count", 2);

        // count 2 is the cap the gallery must enforce on what comes back.
        new ChooseImageUtil().handleChooseImage(page, args);

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(2007, opened.requestCode);
        assertEquals(GalleryActivity.class.getName(), opened.intent.getComponent().getClassName());

        // the gallery hands the choice to the system picker; three pictures come back
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened.intent).setup().get();
        // The gallery starts the system picker as soon as it is set up, without any tap.
        ShadowActivity.IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("pictures", Uri.parse("file:///sdcard/DCIM/a.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/DCIM/b.jpg")));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/DCIM/c.jpg")));
        picked.setClipData(clip);
        // Three clip items come back, one more than the count of 2.
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<String> photos = shadowOf(gallery).getResultIntent().getStringArrayListExtra("PHOTOS");
        // Only the first two survive, in clip order, and their file uris are reduced to plain
        // paths.
        assertEquals(2, photos.size());
        assertEquals("/sdcard/DCIM/a.jpg", photos.get(0));
        assertEquals("/sdcard/DCIM/b.jpg", photos.get(1));
    }
}
