/*
 * Sets up a signed-in user with fresh databases around a single test. That test creates cards and
 * a group on the backend, opens the nearby screen through roundProvider's route, then drives the
 * screen's filter and search hooks. The route starts the activity from a host activity, so the
 * test takes the started intent from the host's shadow and builds DiscoveryVicinityActivity with
 * it. List changes arrive asynchronously, so each check polls the adapter with waitFor until the
 * expected count and items appear.
 */
package com.syvero.round;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.view.DiscoveryVicinityActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Nearby: the route opens the screen at a position, which lists the people and groups that
 * published a place within 10 km, nearest first; the filter panel's choice (a gender) and a keyword narrow the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    private static final String USER = "50001";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void peopleNearAreListedFilteredAndSearched() throws Exception {
        // Places read as latitude,longitude, as the expected order requires; from 10.0,20.0, Bo is
        // about 0.1 km off, the group about 0.2 km and Ann about 1.1 km.
        String ann = card("Ann", "1", "10.01,20.0");
        String bo = card("Bo", "0", "10.0,20.001");
        // Far is about 55 km away and Nowhere has no place, so neither is listed and the list
        // holds 3 entries.
        card("Far", "1", "10.5,20.0");
        card("Nowhere", "1", null);
        Map<String, Object> forum = new HashMap<>();
        forum.put("cardFeedId", ann);
        forum.put("name", "Runners");
        forum.put("lat", "10.002");
        forum.put("lng", "20.0");
        // The group has its own coordinates and is created through Ann's card; its feed id comes
        // back as JSON, like the cards'.
        String runners = new com.google.gson.JsonParser().parse(String.valueOf(post("rooms.example", "/user/createGroup", forum)))
                .getAsJsonObject().get("feedId").getAsString();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", host);
        params.put("title", "附近的人");
        params.put("latitude", "10.0");
        params.put("longitude", "20.0");
        // The search point goes in as strings, and context is the host activity that starts the
        // screen.
        AndroidRouter.open("toon", "roundProvider", "/openSocialVicinitySearchActivity", params).call();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        DiscoveryVicinityActivity screen = Robolectric.buildActivity(DiscoveryVicinityActivity.class, opened).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_vicinity);
        // Three entries, ordered nearest first: Bo, the group, then Ann.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(bo, item(list, 0).getFeedId());
        assertEquals(runners, item(list, 1).getFeedId());
        assertEquals(ann, item(list, 2).getFeedId());

        // A person-card filter with a chosen child name; only Ann's card, created with sex "1", is
        // expected to remain, and the group drops out too.
        DiscoverySearchFilterNode women = new DiscoverySearchFilterNode("1", "个人名片");
        women.setSelectChildName("女");
        screen.onChange(women);
        waitFor(() -> list.getAdapter().getCount() == 1 && ann.equals(item(list, 0).getFeedId()));

        // Clearing the filter with null and then searching "bo" leaves only Bo's card, so the
        // keyword match ignores case.
        screen.onChange(null);
        screen.onSearch("bo");
        waitFor(() -> list.getAdapter().getCount() == 1 && bo.equals(item(list, 0).getFeedId()));
    }

    /**
     * Casts the adapter item to DiscoveryListBean; valid only for positions below the adapter's
     * count.
     */
    private static DiscoveryListBean item(ListView list, int position) {
        return (DiscoveryListBean) list.getAdapter().getItem(position);
    }

    /** A person card on the stand-in with its sex and published place; returns its feed id. */
    private static String card(String title, String sex, String place) throws Exception {
        Map<String, Object> in = new HashMap<>();
        in.put("title", title);
        // Each card takes two posts: createCard returns the feed id, then updateCard sets the sex
        // and, if given, the place.
        String feedId = new com.google.gson.JsonParser().parse(String.valueOf(post("identity-api.example", "/user/createCard", in)))
                .getAsJsonObject().get("feedId").getAsString();
        Map<String, Object> update = new HashMap<>();
        update.put("feedId", feedId);
        update.put("sex", sex);
        if (place != null) {
            update.put("locationCoordinate", place);
        }
        post("identity-api.example", "/user/updateCard", update);
        return feedId;
    }

    /**
     * Posts as the user set in setUp without checking the reply code; only missing data fails the
     * call.
     */
    private static Object post(String domain, String path, Object body) throws Exception {
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, body)
                .subscribe(pair -> {
                    data.set(pair.second);
                    done.set(true);
                }, error -> done.set(true));
        waitFor(done::get);
        assertNotNull(path + " failed", data.get());
        return data.get();
    }
}
