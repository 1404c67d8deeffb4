/*
 * Collects the shared steps of the signet tests. start brings up the local backend on port 18090,
 * and ra posts business-side requests to it, failing unless errCode is "0". The signing screen is
 * opened either from the intent a caller started or from signetIntent. The waits pump the main
 * looper until the screen finishes, a page loads, a popup or a dialog shows. register and activate
 * combine these to put a user on the device, and the other tests build on the msspID that activate
 * returns.
 */
package cn.org.bjca.signet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import backendstub.SignetEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the signet tests: the backend stand-in, the business side's calls to it, the
 * signing screen as a caller opens it, the PIN keypad and the dialogs.
 */
public final class SignetTestSupport {

    /**
     * The same app id goes to the SDK instance and to the screen's APP_ID extra.
     */
    public static final String APP_ID = "APP_TEST";
    /**
     * activate sets this PIN, so typing it later passes and any other digits fail.
     */
    public static final String PIN = "135790";

    private SignetTestSupport() {
    }

    public static void start() {
        // The port must match the one in ra's URL.
        BackendServer.ensureStarted(18090);
    }

    /** A call of the business side (registration authority, document owner) to the stand-in. */
    public static JsonObject ra(String path, String json) throws Exception {
        // Requests are JSON posted to /signet/ra/ followed by the path, for example openaccount,
        // addsigngroup or adddocu.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18090/signet/ra/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        OutputStream os = c.getOutputStream();
        os.write(json.getBytes(StandardCharsets.UTF_8));
        os.close();
        // getInputStream throws for an HTTP error status, so such a reply fails the test before
        // the JSON is read.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        JsonObject o = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The whole reply is the assertion message, so a refusal shows its details.
        assertEquals(o.toString(), "0", o.get("errCode").getAsString());
        return o;
    }

    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the signing screen with the intent the caller started for a result. */
    public static MSSPMainActivity openStarted(Activity caller) {
        // Takes the next activity start recorded for this caller; with none recorded the lookup
        // fails with a null.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return open(intent);
    }

    public static MSSPMainActivity open(Intent intent) {
        // setup runs create, start and resume, so the screen begins its job at once.
        return Robolectric.buildActivity(MSSPMainActivity.class, intent).setup().get();
    }

    public static Intent signetIntent(int requestCode, String msspID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MSSPMainActivity.class);
        // The screen reads the job from "requestCode", the app from "APP_ID" and the user from
        // "mssp_id".
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("APP_ID", APP_ID);
        intent.putExtra("mssp_id", msspID);
        return intent;
    }

    /** Runs the main looper (with its clock) until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30 s deadline is checked before each round, so a condition that never holds fails
        // with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock forward 20 ms, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The short sleep gives the screen's background threads and the HTTP server time to
            // answer.
            Thread.sleep(5);
        }
    }

    public static void waitFinished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    public static WebView webView(Activity activity) {
        // Searches the view tree depth-first and returns the first WebView, or null if there is
        // none.
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof WebView) {
                return (WebView) v;
            }
            if (v instanceof ViewGroup) {
                WebView w = find((ViewGroup) v);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    public static void waitUrl(final Activity activity, final String part) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLastLoadedUrl is null until a page loads, which keeps the wait going.
                String url = shadowOf(webView(activity)).getLastLoadedUrl();
                return url != null && url.contains(part);
            }
        });
    }

    /** Waits for the PIN keypad and types the PIN on its (shuffled) digit buttons. */
    public static void typePin(String pin) throws Exception {
        final PopupWindow[] popup = new PopupWindow[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The keypad is the application's most recent popup, and it must also be showing.
                popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup[0] != null && popup[0].isShowing();
            }
        });
        View content = popup[0].getContentView();
        for (char ch : pin.toCharArray()) {
            Button key = null;
            for (int i = 0; i < 10; i++) {
                // The ten digit buttons sit at consecutive ids from this base; matching on the
                // label finds the right key even when the digits are shuffled.
                Button b = content.findViewById(536875008 + i);
                if (b.getText().toString().equals(String.valueOf(ch))) {
                    key = b;
                }
            }
            // No button carrying this digit means the keypad did not show all ten digits.
            assertNotNull("no key " + ch, key);
            key.performClick();
        }
    }

    /** Waits for a dialog whose text contains the given part and returns it. */
    public static Dialog waitDialog(final String part) throws Exception {
        final Dialog[] found = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only the latest dialog is checked, so the wait holds until that dialog contains
                // the text.
                if (d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(part)) {
                    found[0] = d;
                    return true;
                }
                return false;
            }
        });
        return found[0];
    }

    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            // A newline after each TextView keeps the texts of neighbouring views from running
            // together.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the dialog's button with the given label. */
    public static void click(Dialog dialog, String label) {
        Button b = button(dialog.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, b);
        b.performClick();
    }

    private static Button button(View v, String label) {
        // The label must match exactly, and the first match found depth-first is returned.
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Registers a person with an auth code from the registration authority and activates the
     * device with the PIN, as the app does (userRegister, then the activation page's activeUser
     * call with the one-time code). Returns the signing screen's result.
     */
    public static Intent register(String name, String idCard, String pin, boolean rightOtp) throws Exception {
        // openaccount returns the authCode that the app would receive; the mobile number is fixed.
        String code = ra("openaccount", "{\"name\":\"" + name + "\",\"idCard\":\"" + idCard + "\",\"mobile\":\"13800000000\"}")
                .get("authCode").getAsString();
        Activity caller = caller();
        SignetSDKInstance.getInstance(APP_ID).userRegister(caller,
                "{\"version\":\"2.0\",\"data\":\"" + code + "\",\"operType\":\"ActiveUser\"}");
        MSSPMainActivity signet = openStarted(caller);
        // The activation page must have loaded before activeUser is sent.
        waitUrl(signet, "active_pin.html");
        // The screen has stored the msspID under KEY_MSSP_ID by the time the activation page
        // loads.
        String msspID = DeviceStore.getCipherInfo(signet, "KEY_MSSP_ID");
        // The backend records the one-time code it sent, so the test can read it back.
        String otp = SignetEndpoints.sentOtp(msspID);
        // A wrong code is any other six digits: "000000", or "111111" when the real code is
        // "000000".
        signet.transmit("", "activeUser", "{\"pinOne\":\"" + pin + "\",\"otp\":\"" + (rightOtp ? otp : "000000".equals(otp) ? "111111" : "000000") + "\"}");
        // A wrong code leaves the screen open on its error dialog, so nothing is returned.
        if (!rightOtp) {
            return null;
        }
        waitFinished(signet);
        return shadowOf(signet).getResultIntent();
    }

    /** Registers and activates a person; returns the msspID. */
    public static String activate(String name, String idCard) throws Exception {
        Intent result = register(name, idCard, PIN, true);
        // "0000" marks a successful activation, and the same result also carries the msspID.
        assertEquals("0000", result.getStringExtra("resultCode"));
        return result.getStringExtra("msspID");
    }
}
