/*
 * Checks that the ID-card capture screen stops when the SDK licence is refused. The static
 * Bulider.licence is set before the activity is built. Tapping the front-side image then brings up
 * the error dialog instead of the capture screen, and the dialog's negative button finishes the
 * activity.
 */
package cn.lansatec.libproject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID-card capture screen checks the SDK licence before the camera opens; the licence check
 * refuses, so the screen shows its error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrLicenceTest {

    @Test
    public void refusedLicenceShowsErrorAndCloses() {
        // The licence is read from this static field, so it must be set before the activity is
        // built.
        Bulider.licence = "any-licence";
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        // Tapping the front-side image is what starts the licence check.
        activity.findViewById(R.id.iv_idfront).performClick();
        // Idling lets the dialog that the check posts appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message must be the facedectfail_appid string, which tells this refusal apart from
        // other dialogs.
        assertEquals(activity.getString(R.string.facedectfail_appid), message.getText().toString());
        // no capture screen was started
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Only the negative button's click is expected to finish the screen; before it the
        // activity is still running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
