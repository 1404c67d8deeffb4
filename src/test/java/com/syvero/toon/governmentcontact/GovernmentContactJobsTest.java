/*
 * Drives the government-contact screens under Robolectric against a stub backend on port 18090,
 * which each test first seeds through GovernmentEndpoints. Every test takes a fresh user id and
 * unit name from System.nanoTime, so data already on the shared server does not change the row
 * counts it asserts. Screens are built with Robolectric, and clicks are simulated on their
 * ListViews. waitFor then runs the main looper and polls until the asynchronous answers reach the
 * adapters. result waits on an Rx call the same way, so tests can set up state through the app's
 * own request code.
 */
package com.syvero.toon.governmentcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.view.GovernmentAddUnitListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentContactListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentGuestbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import backendstub.BackendServer;
import backendstub.GovernmentEndpoints;

/**
 * Government contacts: a unit of the directory added to my list, which shows it and its departments;
 * a department's person and phone line; a message left with a unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class GovernmentContactJobsTest {

    @Test
    public void unitAddedFromTheDirectoryIsListed() throws Exception {
        BackendServer.ensureStarted(18090);
        // A new user whose list starts with only the header row.
        SharedPreferencesUtil.getInstance().putUserId("gov_user_" + System.nanoTime());
        // A null parent adds a top-level unit and returns its id; the next call adds a department
        // under that unit.
        String unit = GovernmentEndpoints.addUnit(null, "City Hall " + System.nanoTime());
        GovernmentEndpoints.addUnit(unit, "General Office");

        GovernmentContactListActivity list = Robolectric.buildActivity(GovernmentContactListActivity.class).setup().get();
        ListView units = (ListView) list.findViewById(R.id.lv_government_list);
        // The condition is always false, so this only runs the looper for 500 ms to let the
        // screen's first load settle; the return value is ignored.
        waitFor(() -> false, 500);
        // the header opens the directory's units
        units.performItemClick(null, 0, 0);
        // The directory's intent is kept both to build the add screen and to deliver that screen's
        // result back to the list.
        Intent open = shadowOf(list).getNextStartedActivity();
        GovernmentAddUnitListActivity add = Robolectric.buildActivity(GovernmentAddUnitListActivity.class, open).setup().get();
        ListView directory = (ListView) add.findViewById(R.id.lv_add_government_org_list);
        assertTrue(waitFor(() -> directory.getAdapter() != null && directory.getAdapter().getCount() > 1, 10000));
        // The last directory row is expected to be this test's unit; the feed-id assertion further
        // down checks that it was.
        directory.performItemClick(null, directory.getAdapter().getCount() - 1, 0);
        // Pressing this dialog button is what leads the add screen to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ask_cancel).performClick();
        assertTrue(waitFor(add::isFinishing, 10000));

        // Hands the add screen's result intent back to the list, as the framework would when the
        // started screen returns.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Two rows: the header and the newly added unit.
        assertTrue(waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2, 10000));
        assertEquals(unit, ((GovernmentNode) units.getAdapter().getItem(1)).getFeedId());
        // a unit opens to its departments and its guestbook
        units.performItemClick(null, 1, 0);
        // Expanding the unit gives four rows: header, unit, its department and its guestbook.
        assertTrue(waitFor(() -> units.getAdapter().getCount() == 4, 10000));
        assertEquals("General Office", ((GovernmentNode) units.getAdapter().getItem(2)).getName());
    }

    @Test
    public void departmentListsItsPersonAndLine() throws Exception {
        BackendServer.ensureStarted(18090);
        SharedPreferencesUtil.getInstance().putUserId("gov_user_" + System.nanoTime());
        String unit = GovernmentEndpoints.addUnit(null, "City Hall " + System.nanoTime());
        String department = GovernmentEndpoints.addUnit(unit, "Transport");
        // Creates a card through the app's own POST wrapper; the response body in the pair's
        // second element is parsed as JSON for its feedId.
        String card = new com.google.gson.JsonParser().parse(String.valueOf(result(ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("identity-api.example", "/user/createCard", Collections.singletonMap("title", "Li Si")))
                .second)).getAsJsonObject().get("feedId").getAsString();
        GovernmentEndpoints.addUser(department, card);
        GovernmentEndpoints.addTel(department, "Switchboard", "02112345678");
        GovernmentOrgInput add = new GovernmentOrgInput();
        add.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        add.setUnitId(unit);
        // Adds the unit to the user's list directly through the model, skipping the directory
        // screens the first test covers.
        result(new GovernmentModel().addPrimaryUnit(add));

        GovernmentContactListActivity list = Robolectric.buildActivity(GovernmentContactListActivity.class).setup().get();
        ListView units = (ListView) list.findViewById(R.id.lv_government_list);
        assertTrue(waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2, 10000));
        units.performItemClick(null, 1, 0);
        assertTrue(waitFor(() -> units.getAdapter().getCount() == 4, 10000));
        units.performItemClick(null, 2, 0);
        // Expanding the department raises the count from 4 to 7, with its person at position 3 and
        // its phone line at position 4.
        assertTrue(waitFor(() -> units.getAdapter().getCount() == 7, 10000));
        assertEquals("Li Si", ((GovernmentNode) units.getAdapter().getItem(3)).getName());
        // the person opens the card, the line dials and the call is recorded
        units.performItemClick(null, 3, 0);
        assertEquals(card, shadowOf(list).getNextStartedActivity().getStringExtra("beVisitFeedId"));
        // Granted before tapping the line, so the screen starts the dial intent without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        units.performItemClick(null, 4, 0);
        assertEquals("tel:02112345678", shadowOf(list).getNextStartedActivity().getDataString());
        // The call is recorded on the backend as one feedback entry for the department.
        assertTrue(waitFor(() -> GovernmentEndpoints.feedback(department).size() == 1, 10000));
    }

    @Test
    public void messageLeftWithAUnitReturnsToTheList() throws Exception {
        BackendServer.ensureStarted(18090);
        SharedPreferencesUtil.getInstance().putUserId("gov_user_" + System.nanoTime());
        String unit = GovernmentEndpoints.addUnit(null, "City Hall " + System.nanoTime());
        GovernmentGuestbookActivity book = Robolectric.buildActivity(GovernmentGuestbookActivity.class,
                new Intent().putExtra("unit_id", unit)).setup().get();
        ((EditText) book.findViewById(R.id.et_government_guestbook)).setText("Too few exits");
        // The header's right button submits the message.
        book.getHeader().getRightButton().performClick();
        assertTrue(waitFor(book::isFinishing, 10000));
        assertEquals("Too few exits", GovernmentEndpoints.feedback(unit).get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Subscribes to the call and waits up to 10 seconds for a non-null value; a call that gives no
     * value in time fails the assertion.
     */
    private static <T> T result(Observable<T> call) throws Exception {
        AtomicReference<T> out = new AtomicReference<>();
        call.subscribe(out::set);
        assertTrue(waitFor(() -> out.get() != null, 10000));
        return out.get();
    }

    /**
     * Each pass runs main-looper tasks due within the next 50 ms of Robolectric's clock, then
     * checks the condition, then sleeps 20 ms of real time so background threads can post their
     * answers. It returns false on timeout without failing; callers assert the result.
     */
    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
