/*
 * Covers the community picker that starts a card application: it locates the phone, lists the
 * communities from the service, and turns a click into the start of the application form. The
 * first test gives the screen a last known GPS fix and a chosen card feed, then checks the form's
 * intent for the community data and that feed. The second test turns location off and supplies no
 * feed, so the user's own stored card must be the one passed on. The third closes the screen
 * before a fix arrives and checks that a late fix leaves it destroyed.
 */
package com.syvero.doorguard.user.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.syvero.db.dao.entity.ToonCard;
import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a door card starts by picking a community: the screen locates the phone, lists the
 * communities the service offers, and a pick opens the application form for that community with
 * the card chosen before, or with the user's own card when none was chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGuardCommunityActivityTest {

    @Test
    public void pickedCommunityOpensTheApplicationForm() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        // the phone knows where it is
        LocationManager lm = (LocationManager) AppContextUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's shadow lets the test enable a provider and set its last known fix without
        // real hardware.
        ShadowLocationManager shadowLm = shadowOf(lm);
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.45);
        // Gives the fix the current time, so it is a recent reading rather than one stamped zero.
        here.setTime(System.currentTimeMillis());
        shadowLm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Empties the activity stack so the screen under test is the only one open.
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        TNPFeed feed = new TNPFeed();
        feed.setTitle("Li Lei");
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCommunityActivity.class);
        // The chosen card travels as a serializable TNPFeed under INTENT_KEY_FEED; the form must
        // receive the same title.
        intent.putExtra(DGConstants.INTENT_KEY_FEED, feed);
        final DoorGuardCommunityActivity activity =
                Robolectric.buildActivity(DoorGuardCommunityActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_community);
        // Waits for the service's community list; the adapter exists from setup, so only the count
        // is polled.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // Starts at -1 and keeps the last matching index; if the community is not listed, no index
        // is found.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (communityId.equals(((TNPDoorGuardCommunityListResult) list.getAdapter().getItem(i)).getCommunityId())) {
                position = i;
            }
        }
        // The clicked row's view is built from the adapter, and the position is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        // Reads the intent the activity tried to start; Robolectric records it instead of opening
        // the form.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardCardApplyActivity.class.getName(), form.getComponent().getClassName());
        // INTENT_KEY_DATA carries the community as a JSON string, parsed back into a map of string
        // keys.
        HashMap<String, String> data = JsonConversionUtil.fromJson(form.getStringExtra(DGConstants.INTENT_KEY_DATA), HashMap.class);
        assertEquals(communityId, data.get("community_id"));
        assertEquals("Sunny Garden", data.get("community_name"));
        assertEquals("Li Lei", ((TNPFeed) form.getSerializableExtra(DGConstants.INTENT_KEY_FEED)).getTitle());
    }

    @Test
    public void withNoCardChosenBeforeTheFormTakesTheUsersOwnCard() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        // Signs in so the card created next belongs to the current user.
        RelationTestSupport.signIn("41101");
        // the user's personal card, as the card sync keeps it
        String mine = RelationTestSupport.createCard("41101", "Han Meimei");
        ToonCard card = new ToonCard();
        card.setFeedId(mine);
        card.setType("0");
        card.setUseStatus("1");
        // Stores the card locally as the card sync would, so the screen can find it without a
        // network fetch.
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);
        // the phone's location is off: the list comes without a position
        ShadowLocationManager shadowLm = shadowOf((LocationManager) AppContextUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE));
        // With both GPS and network providers off, the screen has no fix to wait for and must ask
        // for the list without a position.
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowLm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // signOut runs even when an assertion fails, so later tests do not start signed in.
        try {
            // the card tab's apply opens the communities straight away, with no card chosen
            final DoorGuardCommunityActivity activity = Robolectric.buildActivity(DoorGuardCommunityActivity.class).setup().get();
            final ListView list = (ListView) activity.findViewById(R.id.lv_community);
            NetTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
            // Clicks every row whose community matches; the helper made one community, so one
            // click is expected.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (communityId.equals(((TNPDoorGuardCommunityListResult) list.getAdapter().getItem(i)).getCommunityId())) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
            Intent form = shadowOf(activity).getNextStartedActivity();
            assertEquals(DoorGuardCardApplyActivity.class.getName(), form.getComponent().getClassName());
            // The form's feed must be the locally stored card created above, matched by feed id.
            assertEquals(mine, ((TNPFeed) form.getSerializableExtra(DGConstants.INTENT_KEY_FEED)).getFeedId());
        } finally {
            RelationTestSupport.signOut();
        }
    }

    @Test
    public void screenClosedBeforeThePhoneIsLocatedStaysClosed() throws Exception {
        DoorGuardTestSupport.communityWithAdmin();
        // the phone has no fix yet when the screen opens
        ShadowLocationManager shadowLm = shadowOf((LocationManager) AppContextUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE));
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on but no fix is set, so the screen is left waiting for a location update when
        // setup ends.
        ActivityController<DoorGuardCommunityActivity> controller =
                Robolectric.buildActivity(DoorGuardCommunityActivity.class).setup();
        // the user leaves before the fix comes
        controller.pause().stop().destroy();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.45);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix to any listener still registered; idling the main looper then runs
        // whatever work the fix posted.
        shadowLm.simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // The test passes only if handling the late fix throws nothing and the activity is still
        // destroyed.
        assertTrue(controller.get().isDestroyed());
    }
}
