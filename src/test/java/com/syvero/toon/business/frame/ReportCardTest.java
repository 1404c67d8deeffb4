/*
 * Walks the report flow through its real screens against the test backend. OpenFrameAssist starts
 * the reason list, whose five reasons come from the report service; tapping the third reason and
 * the next button starts the description screen with that reason's id. Typing a description and
 * pressing submit must add one report to CardsEndpoints carrying both feed ids, the reason id, the
 * description and a contents field. Each step reads the intent the previous screen started and
 * builds the next activity from it.
 */
package com.syvero.toon.business.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.frame.R;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.view.frame.ReportIntroduceActivity;
import com.syvero.toon.business.frame.view.frame.ReportListActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backendstub.CardsEndpoints;

/**
 * Reporting a card: the reason screen lists the report service's reasons; the chosen reason and
 * the description typed on the next screen reach the service as one report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCardTest {

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70001");
        NetTestSupport.routerReady();
    }

    @Test
    public void chosenReasonAndDescriptionAreReported() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first feed id is the reporter's own card and the second is the reported card, as the
        // myFeedId and reportFeedId fields checked at the end show.
        new OpenFrameAssist().openReportActivity(host, "c_70001", "c_70002", "1", null);
        ReportListActivity reasons = Robolectric.buildActivity(ReportListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) reasons.findViewById(R.id.choose_report_value_list);
        // The list's adapter is set only when the service's reasons arrive, so the test waits
        // until it exists and holds all five.
        NetTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // The item at index 2 is the third reason, which the next intent must carry as reasonId
        // "3".
        shadowOf(list).performItemClick(2);
        assertTrue(click(reasons.getWindow().getDecorView(), reasons.getString(R.string.next)));
        Intent next = shadowOf(reasons).getNextStartedActivity();
        assertEquals(ReportIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("reasonId"));

        ReportIntroduceActivity details = Robolectric.buildActivity(ReportIntroduceActivity.class, next).setup().get();
        ((EditText) details.findViewById(R.id.et_report_value)).setText("fake card");
        // The count is taken before submitting so the wait detects this new report even if earlier
        // ones are stored; the last report in the list is the one checked.
        int before = CardsEndpoints.reports().size();
        assertTrue(click(details.getWindow().getDecorView(), details.getString(R.string.submit)));
        NetTestSupport.waitFor(() -> CardsEndpoints.reports().size() > before);

        List<JsonObject> reports = CardsEndpoints.reports();
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals("c_70002", report.get("reportFeedId").getAsString());
        assertEquals("c_70001", report.get("myFeedId").getAsString());
        assertEquals("3", report.get("reasonId").getAsString());
        assertEquals("fake card", report.get("reportDesc").getAsString());
        assertNotNull(report.get("reportContents"));
    }

    /** Clicks the words shown, or the view around them that takes the click. */
    private static boolean click(View v, String words) {
        // Searches depth first for a TextView whose text equals the words; the first match wins,
        // and the method returns false if nothing matches.
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()))) {
            View target = v;
            // A label often has no click listener of its own, so the search climbs to the nearest
            // ancestor that has one, or stops at the top view, and clicks that.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
