package com.syvero.interestgroup;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.interestgroup.router.FrameModuleRouter;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.interestgroup.presenter.InterestGroupProvider;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The interest group screen opens through its route with its two tabs, recommended and nearby;
 * the recommended tab lists the groups of the group service, and a tapped one opens its page; the
 * nearby tab lists the groups near the phone, nearest first; a visitor joins a group from its
 * page with a card of theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestGroupScreenTest {

    /** The screens a case opened; closed after it, so that a late answer finds no list to draw. */
    private static final List<ActivityController<SingleFragmentActivity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in that order, and the static list is
        // cleared so the next case starts empty.
        for (ActivityController<SingleFragmentActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    @Test
    public void screenOpensWithRecommendedAndNearbyTabs() {
        ViewPager pager = (ViewPager) open().findViewById(R.id.vp_interest_group);
        // One page per tab: recommended and nearby.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void screenComesBackWithItsTabsAfterItIsRecreated() {
        ActivityController<SingleFragmentActivity> screen = openController();
        // recreate destroys the activity and builds a new one; idling the looper lets the rebuilt
        // fragments finish before the tabs are counted.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.vp_interest_group);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void recommendedGroupsAreListedAndOpenTheirPage() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        String hikers = post("/user/createGroup", "cardFeedId", "c_60001", "name", "Hikers");
        TNPApplyJoinGroupInputForm join = new TNPApplyJoinGroupInputForm();
        join.setFeedId(hikers);
        join.setCardFeedId("c_60002");
        // The join from c_60002 adds a second member to the creator c_60001, which is why the
        // group later counts 2.
        await(new ForumProvider().applyJoinGroup(join));

        SingleFragmentActivity screen = open();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.social_recomend_group_listview)).getRefreshableView();
        AtomicReference<Integer> row = new AtomicReference<>();
        waitFor(() -> {
            // the list has no adapter until the groups' reply is shown
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof TNPInterestGroupInfo && hikers.equals(((TNPInterestGroupInfo) item).getFeedId())) {
                    row.set(i);
                }
            }
            return row.get() != null;
        });
        TNPInterestGroupInfo group = (TNPInterestGroupInfo) list.getAdapter().getItem(row.get());
        assertEquals("Hikers", group.getGroupName());
        assertEquals(2, group.getGroupMemberCount());

        // The click goes through the list's item click handling; the null view and id 0 are not
        // used to find the group.
        list.performItemClick(null, row.get(), 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(hikers, page.getStringExtra("forumId"));
    }

    @Test
    public void nearbyTabListsTheNearestGroupFirst() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // Anglers sits 0.001 degrees of latitude north of the phone at the same longitude; at
        // about 111,000 m per degree, that is about 111 m.
        String anglers = post("/user/createGroup", "cardFeedId", "c_60003", "name", "Anglers", "lat", "45.001", "lng", "50.0");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix, so the nearby tab has a position
        // to search from.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.0);
        here.setLongitude(50.0);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ListView list = ((PullToRefreshListView) open().findViewById(R.id.social_vicinity_group_listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 0);
        TNPInterestGroupInfo nearest = (TNPInterestGroupInfo) list.getAdapter().getItem(0);
        assertEquals(anglers, nearest.getFeedId());
        // about 111 metres away
        assertEquals(111, nearest.getDistance(), 1);
    }

    @Test
    public void aVisitorJoinsAGroupFromItsPage() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("60005");
        ToonDB.create("60005", 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create("60005", 1, DaoClassList.getEncryList(), null);
        try {
            NetTestSupport.routerReady();
            String walkers = post("/user/createGroup", "cardFeedId", "c_60006", "name", "Walkers");
            // The card is created on the service as 60005 and then stored locally so the join
            // screen can offer it.
            String mine = RelationTestSupport.createCard("60005", "Me");
            ToonCard card = new ToonCard();
            card.setFeedId(mine);
            card.setType("0");
            card.setUseStatus("1");
            ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);

            // the group's page, as a tapped group of the list opens it
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The page is opened the same way a tapped list entry opens it; the started intent is
            // replayed into ForumMainChangeActivity.
            FrameModuleRouter.getInstance().openFrame(host, null, walkers, "");
            Activity page = Robolectric.buildActivity(ForumMainChangeActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            // the page's head, above its posts, offers a visitor to join
            View join = ReflectionHelpers.getField(page, "mToInView");
            waitFor(() -> join.getVisibility() == View.VISIBLE);
            join.performClick();

            // The card chooser is started from the application context, so its intent is taken
            // from the application's shadow, not the page's.
            RelationOfCardActivity choose = Robolectric.buildActivity(RelationOfCardActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            GridView cards = choose.findViewById(R.id.lv_card);
            // The chooser must have listed at least one card before the right button confirms.
            waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
            choose.getHeader().getRightButton().performClick();
            // the group counts its creator and me
            waitFor(() -> new com.google.gson.Gson().toJson(RelationTestSupport.post("60005", "rooms.example",
                    "/user/getGroupMemberCount", java.util.Collections.singletonMap("list",
                            java.util.Collections.singletonList(walkers)))).contains("\"" + walkers + "\":2"));
        } finally {
            // Closed in finally so that a failed case does not leave 60005's databases open.
            ToonDB.close();
            ToonEncryDB.close();
        }
    }

    private static SingleFragmentActivity open() {
        return openController().get();
    }

    private static ActivityController<SingleFragmentActivity> openController() {
        // The app context is set before the provider opens the screen.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The provider only records an intent on the host; the assert below fails if nothing was
        // started.
        new InterestGroupProvider().openInterestGroup(host, new Bundle());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        ActivityController<SingleFragmentActivity> screen = Robolectric.buildActivity(SingleFragmentActivity.class, opened).setup();
        screens.add(screen);
        // Idling after setup lets the screen's posted work run before a test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A request to the group service with the given fields; returns the answer's feedId. */
    private static String post(String path, String... fields) throws Exception {
        Map<String, Object> in = new HashMap<>();
        // fields holds key and value pairs, e.g. ("name", "Hikers", "lat", "45.001") gives
        // {name=Hikers, lat=45.001}, with every value a string; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            in.put(fields[i], fields[i + 1]);
        }
        // The reply is a Pair whose second element holds the JSON text.
        Object data = await(ToonServiceRxWrapper.getInstance().addPostJsonRequest("rooms.example", path, in)).second;
        return com.google.gson.JsonParser.parseString(String.valueOf(data)).getAsJsonObject().get("feedId").getAsString();
    }

    /** The first item; the reply comes on the main looper. */
    private static <T> T await(rx.Observable<T> request) throws Exception {
        AtomicReference<T> item = new AtomicReference<>();
        // No error callback is given, so a failing request raises RxJava's
        // OnErrorNotImplementedException instead of ending the wait.
        request.first().subscribe(item::set);
        waitFor(() -> item.get() != null);
        return item.get();
    }
}
