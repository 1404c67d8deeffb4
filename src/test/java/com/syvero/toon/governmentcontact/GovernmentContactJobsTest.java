package com.syvero.toon.governmentcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.view.GovernmentAddUnitListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import backendstub.GovernmentEndpoints;

/** Government contacts: a unit of the directory added to my list, which shows it and its departments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class GovernmentContactJobsTest {

    @Test
    public void unitAddedFromTheDirectoryIsListed() throws Exception {
        BackendServer.ensureStarted(18090);
        SharedPreferencesUtil.getInstance().putUserId("gov_user_" + System.nanoTime());
        String unit = GovernmentEndpoints.addUnit(null, "City Hall " + System.nanoTime());
        GovernmentEndpoints.addUnit(unit, "General Office");

        GovernmentContactListActivity list = Robolectric.buildActivity(GovernmentContactListActivity.class).setup().get();
        ListView units = (ListView) list.findViewById(R.id.lv_government_list);
        waitFor(() -> false, 500);
        // the header opens the directory's units
        units.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        GovernmentAddUnitListActivity add = Robolectric.buildActivity(GovernmentAddUnitListActivity.class, open).setup().get();
        ListView directory = (ListView) add.findViewById(R.id.lv_add_government_org_list);
        assertTrue(waitFor(() -> directory.getAdapter() != null && directory.getAdapter().getCount() > 1, 10000));
        directory.performItemClick(null, directory.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ask_cancel).performClick();
        assertTrue(waitFor(add::isFinishing, 10000));

        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2, 10000));
        assertEquals(unit, ((GovernmentNode) units.getAdapter().getItem(1)).getFeedId());
        // a unit opens to its departments and its guestbook
        units.performItemClick(null, 1, 0);
        assertTrue(waitFor(() -> units.getAdapter().getCount() == 4, 10000));
        assertEquals("General Office", ((GovernmentNode) units.getAdapter().getItem(2)).getName());
    }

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
