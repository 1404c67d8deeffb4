/*
 * Robolectric tests that build ServeSearchActivity, type into its keyword field and fire the
 * keyboard's search action. They then look for results by scanning the window's view tree for a
 * TextView with the wanted text. NetTestSupport starts the server and readies the router before
 * any screen is built, and its waitFor pumps until a reply has been drawn. The first test follows
 * a found row up to its ListView and clicks it to check the intent that gets started. The second
 * replaces the search route with one that fails once.
 */
package com.syvero.toonlib.business.homepageround;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backendstub.BackendServer;
import backendstub.ToonlibEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service home's search screen against the backend stand-in: a word typed and searched with
 * the keyboard's search key lists the published services whose name holds it (none: the empty
 * notice), and a service found and tapped opens its web app in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class ServeSearchScreenTest {

    @Test
    public void aServiceFoundByAWordOfItsNameOpensItsWebApp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        ToonlibEndpoints.publishApp("Search", "Bus route finder", "http://127.0.0.1:18090/busroute");
        ToonlibEndpoints.publishApp("Search", "Water bill", "http://127.0.0.1:18090/waterbill");

        // setup() runs the activity through create, start and resume, so its views exist before
        // any search is typed.
        ServeSearchActivity screen = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText keyword = (EditText) screen.findViewById(R.id.keyword);
        keyword.setText("Subway");
        // "Subway" is in neither published name, so this first search has to end with the empty
        // notice on screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = screen.getString(R.string.homepage_round_empty_no_data);
        NetTestSupport.waitFor(() -> find(root, none) != null);

        keyword.setText("Bus");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NetTestSupport.waitFor(() -> find(root, "Bus route finder") != null);
        // This is asserted only after the bus result is drawn, so an absent water bill shows the
        // list was filtered rather than not yet filled.
        assertNull(find(root, "Water bill"));

        View item = find(root, "Bus route finder");
        // Climbs from the matching TextView to the row that is a direct child of the ListView,
        // which is the view getPositionForView and performItemClick take.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        // The list fills the screen below the search bar.
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // at[1] is the list's top on screen; adding its height gives its bottom edge, which must
        // equal the decor view's height.
        assertEquals(root.getHeight(), at[1] + list.getHeight());
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        // The activity may start only after further work following the click, so the test waits
        // for it instead of reading it at once.
        NetTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The container receives the app as a serialized OpenAppInfo under "openAppInfo". Its url
        // only has to start with the published address, so anything appended after it is allowed.
        OpenAppInfo info = (OpenAppInfo) intent.getSerializableExtra("openAppInfo");
        assertNotNull(info);
        assertTrue(info.url, info.url.startsWith("http://127.0.0.1:18090/busroute"));
    }

    @Test
    public void aSearchAfterAFailedOneStillListsWhatItFinds() throws Exception {
        BackendServer server = NetTestSupport.start();
        NetTestSupport.routerReady();
        ToonlibEndpoints.publishApp("Search", "Tram timetable", "http://127.0.0.1:18090/tram");

        ServeSearchActivity screen = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText keyword = (EditText) screen.findViewById(R.id.keyword);
        // the search service drops one request, as a bad connection does, and then serves again
        server.route("api.home-api.example", "/user/search", call -> {
            ToonlibEndpoints.register(server);
            throw new IOException("connection reset");
        });
        keyword.setText("Tram");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String anomaly = screen.getString(R.string.network_anomaly);
        // The failed request surfaces as the network_anomaly toast, and the test waits for that
        // text before searching again.
        NetTestSupport.waitFor(() -> anomaly.equals(ShadowToast.getTextOfLatestToast()));

        // searched again, the service is listed
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The field still holds "Tram", so firing the action alone repeated that search, and its
        // result must now be listed.
        NetTestSupport.waitFor(() -> find(root, "Tram timetable") != null);
    }

    /** The first TextView under the view that shows the text, or null. */
    private static TextView find(View view, String text) {
        // contentEquals compares against the CharSequence the TextView holds, which need not be a
        // String. The walk is depth first, so the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
