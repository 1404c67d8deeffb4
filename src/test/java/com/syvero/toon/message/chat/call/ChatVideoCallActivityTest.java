/*
 * Starts ChatVideoCallActivity as an outgoing audio call and then answers the mobile-data warning
 * dialog. Confirming must lead to a dialog showing the service-unavailable text. Cancelling must
 * finish the screen without that text in any shown dialog. Dialogs are found by searching their
 * view trees for a string resource's exact text, and each test ends the activity through its
 * controller.
 */
package com.syvero.toon.message.chat.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.syvero.view.R;

import java.time.Duration;

/**
 * Starting a voice call: on mobile data (Robolectric's default network) the call waits for the
 * user to accept the data-cost warning; with no call service behind the RTC engine, the call
 * screen then tells the user the service is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoCallActivityTest {

    @Test
    public void outgoingAudioCallReportsServiceUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ChatVideoCallActivity> controller = startOutgoingAudioCall(app);

        // The button ids come from the view module's R, while the strings below come from the im
        // module's R.
        answerMobileDataWarning(app, R.id.tv_dialog_confirm);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null);
        String expected = app.getString(com.solvotec.im.R.string.call_service_stop_and_exit);
        assertTrue("dialog says the call service is unavailable",
                containsText(dialog.getWindow().getDecorView(), expected));
        // Ends the activity's lifecycle so it does not stay running after the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void mobileDataWarningCancelledStartsNoCall() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ChatVideoCallActivity> controller = startOutgoingAudioCall(app);

        answerMobileDataWarning(app, R.id.tv_dialog_cancel);

        assertTrue("the call screen closes", controller.get().isFinishing());
        // the engine was never started, so the missing call service is never reached
        String unavailable = app.getString(com.solvotec.im.R.string.call_service_stop_and_exit);
        // Every dialog shown during the test is checked, not only the latest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no call was started", containsText(shown.getWindow().getDecorView(), unavailable));
        }
        controller.pause().stop().destroy();
    }

    private static ActivityController<ChatVideoCallActivity> startOutgoingAudioCall(Application app) {
        // Granted before setup so the screen goes straight to the call flow instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ChatVideoCallActivity.class);
        intent.putExtra("myFeedId", "c_300");
        intent.putExtra("talker", "c_400");
        intent.putExtra("singleChat", true);
        intent.putExtra("sessionId", "c_300_c_400");
        intent.putExtra("operatorName", "Friend");
        // The operation is passed by its enum name.
        intent.putExtra("operation", ConstantCall.CallOperation.INITIATE_AUDIO_CALL.name());

        ActivityController<ChatVideoCallActivity> controller =
                Robolectric.buildActivity(ChatVideoCallActivity.class, intent).setup();
        // Runs the looper for 500 ms so the warning dialog has been shown before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    /** Taps a button of the data-cost warning that a call on mobile data shows. */
    private static void answerMobileDataWarning(Application app, int buttonId) {
        String warning = app.getString(com.solvotec.im.R.string.call_mobile_network_alert_audio);
        Dialog shown = null;
        // Keeps the last shown dialog that contains the warning text; if none matches, shown stays
        // null and the assertion fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (containsText(dialog.getWindow().getDecorView(), warning)) {
                shown = dialog;
            }
        }
        assertTrue("the mobile data warning is shown", shown != null);
        shown.findViewById(buttonId).performClick();
        // Runs the looper so the click's effects, such as new dialogs or finishing the screen,
        // happen before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A depth-first search for a TextView whose whole text equals text; a dialog where the string
     * is only part of a longer text does not match. String.valueOf turns a styled CharSequence
     * into plain text for the comparison.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
