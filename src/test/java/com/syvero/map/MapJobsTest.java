/*
 * Covers three ways into the map. MapProvider.openMapShow starts MapShowActivity, whose camera
 * must land near but not exactly on the GPS point. openLocationMap starts MapFragmentLoadActivity
 * for a result with a faked last-known GPS fix, and the header's right button returns that fix in
 * a PluginMapLocationBean. MessageModel.openLocationMapForAnim starts the same picker with its own
 * request code and enter type. Each test launches from a bare host Activity, replays the recorded
 * Intent into a Robolectric-built activity and idles the main looper so the map's posted work runs
 * before anything is read.
 */
package com.syvero.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.syvero.map.provider.MapProvider;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.moudle.MessageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The map: a place is shown where the caller put it (GPS turned into map coordinates), and the
 * picker starts at the phone's position and hands the picked point back in GPS coordinates; the
 * chat's location item opens the picker for its own request.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * One fixed point for all tests; every tolerance below is in degrees.
     */
    private static final double LAT = 39.996598;
    private static final double LON = 116.457803;

    @Before
    public void setUp() {
        // Each test gets a fresh Robolectric application, so the app context is set again before
        // every test.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void placeIsShownInMapCoordinates() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MapProvider().openMapShow(host, "Office", LAT, LON);
        Intent shown = shadowOf(host).getNextStartedActivity();
        MapShowActivity map = Robolectric.buildActivity(MapShowActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MapView view = (MapView) map.findViewById(R.id.mapview_activity_plugin_location_gd_map_show);
        LatLng target = view.getMap().getCameraPosition().target;
        // in China the map's coordinates are offset from GPS by some hundred metres
        assertNotEquals(LAT, target.latitude, 1e-4);
        // Together with the bound above, the camera must have moved by more than 1e-4 degrees of
        // latitude (about 11 m) but less than 0.01 (about 1.1 km). A skipped conversion fails the
        // first bound and a badly wrong one fails these.
        assertEquals(LAT, target.latitude, 0.01);
        assertEquals(LON, target.longitude, 0.01);
    }

    @Test
    public void pickerStartsAtThePhoneAndReturnsThePick() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and holds a last-known fix at the test point. The picker's
        // returned point is checked against that fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MapProvider().openLocationMap(host, 2, 771);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        MapFragmentLoadActivity picker = Robolectric.buildActivity(MapFragmentLoadActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The right header button confirms the current point. The 1e-4 tolerance below shows the
        // result is back in GPS coordinates, since the first test shows a map-coordinate point
        // differs by more.
        picker.getHeader().getRightButton().performClick();
        assertEquals(MapFragmentLoadActivity.RESULT_LOCATION, shadowOf(picker).getResultCode());
        PluginMapLocationBean bean = (PluginMapLocationBean) shadowOf(picker).getResultIntent()
                .getSerializableExtra("mapLocationBean");
        assertEquals(LAT, bean.getLatitude(), 1e-4);
        assertEquals(LON, bean.getLongitude(), 1e-4);
    }

    @Test
    public void chatsLocationItemOpensThePickerForItsRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the started Intent is checked, and the picker is never built. Request code 1001
        // must reach startActivityForResult, and enter type 4 must travel as the enterType extra.
        MessageModel.getInstance().openLocationMapForAnim(host, 4, 0, 0, 0, 0, 1001);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        assertEquals(MapFragmentLoadActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(4, pick.intent.getIntExtra("enterType", 0));
    }
}
