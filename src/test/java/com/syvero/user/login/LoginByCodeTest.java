/*
 * Tests the SMS-code login screen that LoginActivity shows when opened without a login type,
 * driving its views while requests go to the backend on worker threads. Each test starts from a
 * logged-out state set in setUp, opens the screen, checks that LoginByCodeFragment is in the login
 * frame, then types or taps and polls shared preferences or the shown dialog with waitFor.
 * sendAndType reads the code the server sent from UserEndpoints, so no real SMS is involved.
 * dialogText and waitFor are package-visible because LoginFlowTest uses them too.
 */
package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.LoginByCodeFragment;
import com.syvero.user.login.view.LoginByPasswordFragment;
import com.syvero.user.login.view.SelectCountryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import backendstub.UserEndpoints;
import syvero.com.user.R;

/**
 * The code login screen (the login screen the app opens without a login type): log in with an SMS
 * code, a wrong code, the country-code picker and the user agreement, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class LoginByCodeTest {

    /** The network form of the screen's default zone "+86". */
    private static final String TELE = "0086";

    @Before
    public void setUp() {
        // The backend must answer before the routing table is asked for on the next line.
        BackendServer.ensureStarted(18090);
        // the app asked for the routing table before the server ran
        RouterManager.getBasicRouterIps();
        // Logging out first means a login left by an earlier test cannot satisfy this test's
        // waits.
        logOut();
        // as in a new process: the BJ password screen sets this static to 8 when it is shown
        LoginConfigs.PHONE_NUMBER_LENGTH = 11;
    }

    @Test
    public void codeRegistersANewNumberThenLogsItIn() throws Exception {
        // The number is fixed, so the first run in a server's life registers it and later runs log
        // in; either way the account ends logged in.
        String mobile = "13800000011";
        LoginActivity login = openCodeLogin();
        sendAndType(login, mobile, null);
        // The code screen logs in by itself once the code is typed, so the only signal is the
        // login flag in preferences.
        assertTrue("not registered", waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        assertFalse(userId.isEmpty());

        // the number is known now: the next code logs the same account in
        logOut();
        login = openCodeLogin();
        sendAndType(login, mobile, null);
        assertTrue("not logged in", waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
        // The same user id after the second login shows the code matched the existing account and
        // did not register a new one.
        assertEquals(userId, SharedPreferencesUtil.getInstance().getUserId());
    }

    @Test
    public void wrongCodeShowsTheServiceMessageAndStays() throws Exception {
        String mobile = "13800000012";
        LoginActivity login = openCodeLogin();
        sendAndType(login, mobile, "wrong");
        // The expected message is the app's string for this service error, compared against every
        // text in the shown dialog.
        String expected = login.getString(R.string.login_207_006);
        assertTrue("no message", waitFor(() -> dialogText().contains(expected)));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
        assertFalse(login.isFinishing());
        // The code field is cleared after the refused code, ready for another try.
        assertEquals("", ((EditText) codeView(login).findViewById(R.id.et_verify_code)).getText().toString());
    }

    @Test
    public void countryPickerChangesTheZone() throws Exception {
        LoginActivity login = openCodeLogin();
        codeView(login).findViewById(R.id.tv_phone_code).performClick();
        // The zone label starts the picker for a result, so the intent is taken from the shadow's
        // started-for-result queue.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), asked.getComponent().getClassName());

        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, asked).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_select_country);
        // Measured and laid out at a fixed size so the RecyclerView binds its rows; before layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // the second entry is "other countries and regions"
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 100 and the chosen zone in "select_country_code".
        assertEquals(100, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("+00", picked.getStringExtra("select_country_code"));

        // back on the login screen: those regions log in with a password
        shadowOf(login).receiveResult(asked, 100, picked);
        shadowOf(Looper.getMainLooper()).idle();
        boolean password = false;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            // Any visible password fragment among the activity's fragments counts, whatever
            // container holds it.
            password |= f instanceof LoginByPasswordFragment && f.isVisible();
        }
        assertTrue("password login not shown", password);
    }

    @Test
    public void zoneTheLoginOpensWithGoesOnToPasswordLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The zone passed in "code" is in network form; the code screen shows it as "+852".
        intent.putExtra("code", "00852");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+852", ((TextView) codeView(login).findViewById(R.id.tv_phone_code)).getText().toString());

        // This label switches the screen to password login, keeping the zone.
        codeView(login).findViewById(R.id.tv_login_way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View password = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginByPasswordFragment && f.isVisible()) {
                password = f.getView();
            }
        }
        assertNotNull("password login not shown", password);
        // that screen shows a zone other than +86 in its network form
        assertEquals("00852", ((TextView) password.findViewById(R.id.btn_phone_code)).getText().toString());
    }

    @Test
    public void agreementLinkOpensTheAgreement() throws Exception {
        LoginActivity login = openCodeLogin();
        codeView(login).findViewById(R.id.tv_toon_protocol_show).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertNotNull("no agreement page opened", opened);
        OpenAppInfo info = (OpenAppInfo) opened.getSerializableExtra("openAppInfo");
        // Only the end of the page address is checked, so the host in front may differ.
        assertTrue(info.url.endsWith("/protocol/protocol.html"));
    }

    private LoginActivity openCodeLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Proves the default screen is the code login before any test types into it.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.user_login_frame)
                instanceof LoginByCodeFragment);
        return login;
    }

    private static View codeView(LoginActivity login) {
        // The view of the fragment in the login frame, which changes when the screen switches to
        // password login.
        return login.getSupportFragmentManager().findFragmentById(R.id.user_login_frame).getView();
    }

    /**
     * Ticks the agreement, types the number, asks for a code and types it (or a wrong one): the
     * screen logs in by itself once the code is complete.
     */
    private void sendAndType(LoginActivity login, String mobile, String wrong) throws Exception {
        View view = codeView(login);
        ((CheckBox) view.findViewById(R.id.ck_user_agree_choose)).setChecked(true);
        ((EditText) view.findViewById(R.id.et_phone_num)).setText(mobile);
        TextView send = (TextView) view.findViewById(R.id.tv_code_again);
        // The send button must already be enabled, since the test only ticks the box and types the
        // number before it.
        assertTrue(send.isEnabled());
        send.performClick();
        // The code is sent on a worker thread, so the test polls until the server has recorded one
        // for this zone and number.
        assertTrue("no code sent", waitFor(() -> UserEndpoints.sentCode(TELE, mobile) != null));
        String code = UserEndpoints.sentCode(TELE, mobile);
        if (wrong != null) {
            // A wrong code is the sent one plus one, kept to four digits: "0417" becomes "0418"
            // and "9999" wraps to "0000", so it never equals the sent code.
            code = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        }
        ((EditText) view.findViewById(R.id.et_verify_code)).setText(code);
    }

    private void logOut() {
        // Clears the login flag, user id and token; the database and other preferences stay.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        SharedPreferencesUtil.getInstance().putUserId("");
        SharedPreferencesUtil.getInstance().putToken("");
    }

    /** The texts of the dialog on screen, or "" when none shows. */
    static String dialogText() {
        // Only the most recent dialog is read, and only while it is still showing; a dismissed one
        // gives "".
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            // Walks the decor view so the title, message and button texts are all collected.
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Each TextView, buttons included, adds its text and a line break, so callers check
            // with contains rather than equals.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order, depth first, so the text follows the layout's
                // order.
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper while the requests go to the server on their threads. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time; each round idles 50 ms of main-looper
        // time and then sleeps 20 ms of real time so worker threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after each idle, so a result posted to the main thread is
            // seen in the same round.
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // False after the deadline lets the caller's assertTrue report its own message.
        return false;
    }
}
