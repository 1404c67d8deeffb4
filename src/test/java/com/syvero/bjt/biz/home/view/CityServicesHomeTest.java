/*
 * Checks the city-services tab of the main screen against the test backend. Each test starts
 * NetTestSupport and publishes at most one app through ToonlibEndpoints. It then builds
 * MainFunctionActivity, idles the main looper and polls the view tree with find until the
 * service's title shows. A tap on that title is traced to the activity it starts, either the app
 * container or the beacon browser, and the weather test hands a LifeBean straight to the home
 * fragment. tearDown clears the location singletons that the beacon browser creates.
 */
package com.syvero.bjt.biz.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlafen.blelocate.BLELocateService;
import com.lorlafen.blelocate.JsInterface;
import com.lorlafen.gpslocation.GPSLocationManager;
import com.lorlafen.sensor.SensorServer;
import com.lorlafen.wifiscan.sdk.service.WifiScanManager;
import com.syvero.bjt.biz.beacon.ui.BeaconBrowserActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backendstub.ToonlibEndpoints;

/**
 * The city-services home (tab 2 of the main screen): the published services are listed, and a
 * service tapped opens its web app in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class CityServicesHomeTest {

    @After
    public void tearDown() {
        // the beacon browser's location services keep the app they were made in
        ReflectionHelpers.setStaticField(BLELocateService.class, "bleLocateServiceInstance", null);
        // The fields are static, so they are reset by reflection. The names must match those
        // classes' fields, or setStaticField throws.
        ReflectionHelpers.setStaticField(GPSLocationManager.class, "gpsLocationManager", null);
        ReflectionHelpers.setStaticField(WifiScanManager.class, "wifiScanManager", null);
        ReflectionHelpers.setStaticField(SensorServer.class, "instance", null);
    }

    @Test
    public void aServiceTappedOnTheHomeOpensItsWebApp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // The published URL comes back later as the prefix of the URL that the container opens.
        ToonlibEndpoints.publishApp("City", "Library card", "http://127.0.0.1:18090/library");

        // the main screen opens on this tab, with the city-services header
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        // Runs the posted main-thread work, so the tab's fragments are attached before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If several match, the last one wins. If none matches, home stays null and getView()
        // throws NullPointerException.
        CustomHomePageFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomHomePageFragment) {
                home = (CustomHomePageFragment) fragment;
            }
        }
        View root = home.getView();
        // Polled because the list is filled from the backend's answer after the activity is set
        // up.
        NetTestSupport.waitFor(() -> find(root, "Library card") != null);
        // scrolled down to it, the search bar's colours following
        root.findViewById(R.id.nested_scroll_view).scrollTo(0, 200);

        View item = find(root, "Library card");
        // The title's TextView is usually not the clickable view, so the loop climbs to the first
        // clickable ancestor. It assumes that such an ancestor exists.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        // Drains the screens started before the tap, so they are not taken for the tap's result.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        item.performClick();
        // the web app opens once its sign-in info is answered; the main screen starts screens of its
        // own too (the card creation, 1.5 s after it opens), so the web app's own start is looked for
        Intent intent = MainScreenTest.nextStarted(AppDisplayActivity.class);
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) intent.getSerializableExtra("openAppInfo");
        assertNotNull(info);
        // The container gets query parameters appended to the published URL, hence the "?". The
        // URL is the failure message, so a mismatch shows it.
        assertTrue(info.url, info.url.startsWith("http://127.0.0.1:18090/library?"));
    }

    @Test
    public void anIndoorServiceOpensTheBeaconBrowser() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // The "SDK001:" prefix routes the tap to the beacon browser, and the page is later
        // expected to load the URL without it.
        ToonlibEndpoints.publishApp("City", "Indoor guide", "SDK001:http://127.0.0.1:18090/indoor");
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the whole window rather than the home fragment's view.
        NetTestSupport.waitFor(() -> find(main.getWindow().getDecorView(), "Indoor guide") != null);
        View item = find(main.getWindow().getDecorView(), "Indoor guide");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Lets the click's posted work run before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = null;
        // Drains the application's whole queue and keeps the last BeaconBrowserActivity intent.
        // Implicit intents have no component and are skipped.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null
                    && BeaconBrowserActivity.class.getName().equals(started.getComponent().getClassName())) {
                intent = started;
            }
        }
        assertNotNull(intent);

        // the page starts locating: this phone has no Bluetooth LE, and the page is told so
        BeaconBrowserActivity browser = Robolectric.buildActivity(BeaconBrowserActivity.class, intent).setup().get();
        // R.id.webview is a container, and the WebView is its first child.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("http://127.0.0.1:18090/indoor", shadowOf(page).getLastLoadedUrl());
        // The object that the browser registered under "control" is called directly, as page
        // JavaScript would call it.
        JsInterface control = (JsInterface) shadowOf(page).getJavascriptInterface("control");
        control.startLocate(1, 1000, "{}", false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        String told = shadowOf(page).getLastLoadedUrl();
        // The state reaches the page as a javascript: URL that calls sendBleLocateInitState with
        // escaped JSON. The Java literal's \\\" matches a backslash-quote in that URL, and a
        // status of "-1" is expected.
        assertTrue(told, told.startsWith("javascript: sendBleLocateInitState(") && told.contains("\\\"status\\\":\\\"-1\\\""));
    }

    @Test
    public void theWeatherAndTheDrivingLimitShowOnTheHome() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomHomePageFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomHomePageFragment) {
                home = (CustomHomePageFragment) fragment;
            }
        }

        // the weather as the home's presenter hands it on from the weather service
        home.setWeatherInfo(new Gson().fromJson(
                "{\"temperature\":\"26°\",\"weather\":\"Sunny\",\"carLimitNumbers\":\"3 8\"}", LifeBean.class));
        View root = home.getView();
        assertEquals("26°", ((TextView) root.findViewById(R.id.weatherText)).getText().toString());
        assertEquals("Sunny", ((TextView) root.findViewById(R.id.weather_describe)).getText().toString());
        // The carLimitNumbers value "3 8" is shown after a fixed label and a space.
        assertEquals("限行 3 8", ((TextView) root.findViewById(R.id.limit_iconText)).getText().toString());
    }

    /** The shown view whose text is the given one. */
    private static View find(View view, String text) {
        // A hidden or gone view prunes its whole subtree, so invisible copies of the text never
        // match. The search is depth-first, returns the first exact full-text match in child
        // order, and returns null when nothing matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
