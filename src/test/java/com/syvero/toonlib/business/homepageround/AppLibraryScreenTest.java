/*
 * Runs CustomManagerAppActivity against the local backend. Apps are published into one group, two
 * of them are seeded as the user's own through HomePreferencesUtil, and the screen loads the full
 * list over the network. The test enters manage mode with operationBtn, adds one app, removes
 * another, swaps two with SimpleItemTouchHelperCallback, and presses operationBtn again to save.
 * The helpers scroll the list and walk view trees to find rows by their text, since a RecyclerView
 * row exists only after it is bound.
 */
package com.syvero.toonlib.business.homepageround;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.drager.ItemTouchHelperAdapter;
import com.syvero.toonlib.business.homepageround.listener.drager.SimpleItemTouchHelperCallback;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.ToonlibEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service home's app library (its manage screen) against the backend stand-in: in manage
 * mode an app of a published group is added, one of mine removed and two reordered by the drag
 * callback; "done" keeps my apps in that order for the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLibraryScreenTest {

    @Before
    public void setUp() throws Exception {
        // The screen loads its lists over the network, so the backend and the router must be up
        // before it is built.
        NetTestSupport.start();
        NetTestSupport.routerReady();
    }

    @Test
    public void appsAddedRemovedAndOrderedAreKept() throws Exception {
        List<FirstPageInfo> mine = new ArrayList<>();
        for (String title : new String[]{"Bus pass", "Water meter"}) {
            FirstPageInfo app = new FirstPageInfo();
            // Each seeded entry carries the id that publishApp returned and the same title.
            app.setId(ToonlibEndpoints.publishApp("App library", title, "http://127.0.0.1:18090/" + title));
            app.setAppTitle(title);
            mine.add(app);
        }
        // Published but not seeded: this is the app the test will add.
        ToonlibEndpoints.publishApp("App library", "Bike park", "http://127.0.0.1:18090/park");
        HomePreferencesUtil.getInstance().setMyCustomServices(mine);

        CustomManagerAppActivity screen = Robolectric.buildActivity(CustomManagerAppActivity.class).setup().get();
        RecyclerView all = (RecyclerView) screen.findViewById(R.id.allapplist);
        // the group published last is the last of the list
        NetTestSupport.waitFor(() -> shownAtEnd(all, "Bike park") != null);
        // The first press enters manage mode; the list is searched again afterwards, before the
        // click.
        screen.findViewById(R.id.operationBtn).performClick();
        NetTestSupport.waitFor(() -> shownAtEnd(all, "Bike park") != null);

        // The TextView itself may not take clicks, so the click goes to its nearest ancestor that
        // has a listener.
        clickable(shownAtEnd(all, "Bike park")).performClick();
        RecyclerView myApps = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Adding is asynchronous; the test waits until my list shows three apps, the two seeded
        // ones plus the new one.
        NetTestSupport.waitFor(() -> myApps.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(myApps, "Bus pass").getParent()).findViewById(R.id.appstatus).performClick();
        NetTestSupport.waitFor(() -> myApps.findViewHolderForAdapterPosition(1) != null);
        // After the removal the list is Water meter then Bike park, with the added app at the end;
        // onMove on positions 0 and 1 swaps them as a drag would, giving the asserted Bike park,
        // Water meter.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) myApps.getAdapter())
                .onMove(myApps, myApps.findViewHolderForAdapterPosition(0), myApps.findViewHolderForAdapterPosition(1));
        // The second press leaves manage mode and stores my apps.
        screen.findViewById(R.id.operationBtn).performClick();

        List<String> kept = new ArrayList<>();
        for (FirstPageInfo app : HomePreferencesUtil.getInstance().getMyCustomServices()) {
            kept.add(app.getAppTitle());
        }
        assertEquals(Arrays.asList("Bike park", "Water meter"), kept);
        // The change flag tells the home page that my apps were edited.
        assertTrue(HomePreferencesUtil.getInstance().getMyCustomServicesChangeState());
    }

    private static TextView shownAtEnd(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls to the last position so the final rows get bound, then idles so they are laid
        // out before the search.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return find(list, text);
    }

    /** The first TextView under the view that shows the text, or null. */
    private static TextView find(View view, String text) {
        // contentEquals compares the text content whatever CharSequence type the TextView holds.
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

    private static View clickable(View view) {
        // Climbs parents until one has a click listener; if none does, it reaches a parent that is
        // not a View and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
