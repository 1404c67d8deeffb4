package com.syvero.doorguard.user.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a door card starts by picking a community: the screen locates the phone, lists the
 * communities the service offers, and a pick opens the application form for that community with
 * the card chosen before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGuardCommunityActivityTest {

    @Test
    public void pickedCommunityOpensTheApplicationForm() throws Exception {
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        // the phone knows where it is
        LocationManager lm = (LocationManager) AppContextUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLm = shadowOf(lm);
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.45);
        here.setTime(System.currentTimeMillis());
        shadowLm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        TNPFeed feed = new TNPFeed();
        feed.setTitle("Li Lei");
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCommunityActivity.class);
        intent.putExtra(DGConstants.INTENT_KEY_FEED, feed);
        final DoorGuardCommunityActivity activity =
                Robolectric.buildActivity(DoorGuardCommunityActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_community);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (communityId.equals(((TNPDoorGuardCommunityListResult) list.getAdapter().getItem(i)).getCommunityId())) {
                position = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorGuardCardApplyActivity.class.getName(), form.getComponent().getClassName());
        HashMap<String, String> data = JsonConversionUtil.fromJson(form.getStringExtra(DGConstants.INTENT_KEY_DATA), HashMap.class);
        assertEquals(communityId, data.get("community_id"));
        assertEquals("Sunny Garden", data.get("community_name"));
        assertEquals("Li Lei", ((TNPFeed) form.getSerializableExtra(DGConstants.INTENT_KEY_FEED)).getTitle());
    }
}
