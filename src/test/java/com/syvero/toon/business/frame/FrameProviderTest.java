/*
 * Checks which screen the frameProvider /openFrame route opens for each kind of card. Each call
 * reads the intent the host activity was asked to start; for a frame, the test checks the feed id
 * extra and the fragmentCls extra, and for a group it checks the forum screen and its forumId. A
 * card stored among my own cards opens my card's frame even though its id has the same prefix as
 * someone else's card. The two databases are closed after each test.
 */
package com.syvero.toon.business.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.frame.view.frame.FrameCardFragment;
import com.syvero.toon.business.frame.view.frame.FrameCompanyFragment;
import com.syvero.toon.business.frame.view.frame.FrameMyCardFragment;
import com.syvero.toon.business.frame.view.frame.FrameStaffFragment;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Opening a card through the frameProvider route: someone's personal, staff or company card opens
 * its own frame, a group's card the forum's home, my own card opens my card's frame; each in the single-fragment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameProviderTest {

    private Activity host;

    @Before
    public void setUp() {
        // The app context is set up first, before the user id is stored and the host activity is
        // built.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId("70051");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both databases are closed after each test.
        ToonDB.close();
        ToonEncryDB.close();
    }

    /** The frame fragment the route opens for the card, by its base class. */
    private Class<?> open(String beVisitFeedId) {
        // Passes the host and the feed id, checks that the same feed id travels on in the started
        // intent, and returns its fragmentCls extra.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("beVisitFeedId", beVisitFeedId);
        AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(beVisitFeedId, opened.getStringExtra("beVisitFeedId"));
        return (Class<?>) opened.getSerializableExtra("fragmentCls");
    }

    @Test
    public void eachKindOfCardOpensItsFrame() {
        // The expected frame follows the id prefix: c_ for a personal card, s_ for a staff card,
        // o_ for a company card.
        assertEquals(FrameCardFragment.class, base(open("c_70052")));
        assertEquals(FrameStaffFragment.class, base(open("s_70053")));
        assertEquals(FrameCompanyFragment.class, base(open("o_70054")));
        // a group's card opens the forum's home
        Map<String, Object> group = new HashMap<>();
        group.put("activity", host);
        group.put("beVisitFeedId", "g_70056");
        AndroidRouter.open("toon", "frameProvider", "/openFrame", group).call();
        // A group id starts the forum activity directly, with the id passed as forumId instead of
        // beVisitFeedId.
        Intent forum = shadowOf(host).getNextStartedActivity();
        assertEquals(ForumMainChangeActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("g_70056", forum.getStringExtra("forumId"));

        // Saved as one of my cards with type "0" and use status "1" before opening, so the same c_
        // prefix as the first case now gives FrameMyCardFragment.
        TNPCardFeed mine = new TNPCardFeed();
        mine.setFeedId("c_70055");
        mine.setType("0");
        mine.setUseStatus("1");
        FeedCardProvider.getInstance().insertOrUpdateMyCards(Collections.singletonList(mine));
        assertEquals(FrameMyCardFragment.class, base(open("c_70055")));
    }

    /** The frame class itself, or the one a build flavour's subclass (BJ...) extends. */
    private static Class<?> base(Class<?> fragment) {
        // Only one level is stripped: a class whose simple name starts with BJ is compared by its
        // direct superclass, and any other class is compared as it is.
        return fragment.getSimpleName().startsWith("BJ") ? fragment.getSuperclass() : fragment;
    }
}
