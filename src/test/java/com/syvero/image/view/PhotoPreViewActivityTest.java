/*
 * Robolectric tests of PhotoPreViewActivity, each opened by open with the path in the IMAGE_PATH
 * extra and driven through setup. The first test writes a small PNG to the cache dir, waits for
 * the view to decode it, long-presses to get the save dialog, picks its first entry and checks
 * that a new jpg appears under the camera cache's parent, then taps to close. The gif test only
 * checks that the activity is finishing right after setup. setUp prepares the app context and
 * mounted external storage before each case.
 */
package com.syvero.image.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.shizhefei.view.largeimage.LargeImageView;
import com.syvero.image.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.configs.CommonFilePathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo preview shows a local picture full screen, saves it on a long press and closes on a
 * tap; pictures it can't show (gif, webp) close it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreViewActivityTest {

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // External storage is reported as mounted, so code that checks its state finds storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void localPhotoIsShownSavedOnLongPressAndClosedOnTap() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A blank 40x30 bitmap is enough, since the test needs only a decodable PNG file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoPreViewActivity activity = open("file://" + photo.getAbsolutePath()).get();
        LargeImageView image = (LargeImageView) activity.findViewById(R.id.large_image);
        assertNotNull(image);
        waitForDecode(image);

        // The time is taken before the long press; savedSince compares file times against it with
        // one second of slack.
        long before = System.currentTimeMillis();
        image.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // Position 0 selects the dialog's first entry; the null view and id 0 do not matter to a
        // list click.
        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        // The whole parent of the camera cache dir is searched, including subdirectories.
        assertTrue("a copy of the photo is saved", savedSince(new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).getParentFile(), before));

        image.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifIsNotPreviewed() {
        // The file need not exist; the activity closes on the .gif path alone.
        PhotoPreViewActivity activity = open("/sdcard/a/anim.gif").get();
        assertTrue(activity.isFinishing());
    }

    private static ActivityController<PhotoPreViewActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreViewActivity.class);
        intent.putExtra(PhotoPreViewActivity.IMAGE_PATH, path);
        // setup drives the activity through create, start and resume, so the checks see a fully
        // started screen.
        return Robolectric.buildActivity(PhotoPreViewActivity.class, intent).setup();
    }

    private static void waitForDecode(LargeImageView image) throws Exception {
        // the picture is decoded off the main thread and handed back through the main looper into
        // the view's drawDatas, where the save reads it
        java.lang.reflect.Field field = LargeImageView.class.getDeclaredField("drawDatas");
        field.setAccessible(true);
        // Polls at most 1000 times, 10 ms apart (about 10 s), and idles the main looper on each
        // pass so the posted result can land. If the list is still empty, the loop just ends and
        // the later save check fails.
        for (int i = 0; i < 1000 && ((java.util.List<?>) field.get(image)).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean savedSince(File dir, long since) {
        // A missing or unreadable directory gives a null listing, which counts as no saved file.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            // A match is a file whose name contains "save" and ends in ".jpg", modified no earlier
            // than one second before since. For example, with since = 10000, a file stamped 9500
            // counts and one stamped 8900 does not.
            if (f.isDirectory() ? savedSince(f, since)
                    : f.getName().contains("save") && f.getName().endsWith(".jpg") && f.lastModified() >= since - 1000) {
                return true;
            }
        }
        return false;
    }
}
