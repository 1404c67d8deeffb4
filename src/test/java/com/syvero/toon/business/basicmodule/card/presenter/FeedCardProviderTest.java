/*
 * Checks the card list kept on the phone through both the feedCardProvider route and the
 * FeedCardProvider singleton, which read and write the same stored rows. Cards are written by a
 * sync and read back by type, by feed id and by use status. A second sync of the same feed id
 * updates that card, and then a card is deleted. Each test sets the app context and user in setUp
 * and closes both databases in tearDown, so the next test opens them fresh.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.content.Context;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My cards on the phone, through the feedCardProvider route as the start and the main screen use
 * it: a logged-in user without cards has none; cards synced in are listed by type with their feed,
 * in use or not; a deleted card is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardProviderTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
        SharedPreferencesUtil.getInstance().putUserId("40004");
    }

    @After
    public void tearDown() {
        // Closing both databases keeps this user's rows and connections from carrying into the
        // next test.
        ToonDB.close();
        ToonEncryDB.close();
    }

    private static TNPCardFeed card(String feedId, String type, String useStatus, String title) {
        TNPCardFeed feed = new TNPCardFeed();
        feed.setFeedId(feedId);
        feed.setType(type);
        feed.setUseStatus(useStatus);
        feed.setTitle(title);
        return feed;
    }

    private static boolean hasCards() {
        // Called with no params, the route's Object value is cast to boolean. It is false before
        // any sync and true after one.
        return (boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue();
    }

    @Test
    public void syncedCardsAreListedByTypeAndDeleted() {
        assertFalse(hasCards());

        List<TNPCardFeed> feeds = new ArrayList<>();
        // Three cards: two personal cards of type "0" with use status "1" and "2", and one of type
        // "1".
        feeds.add(card("c_1", "0", "1", "Li Lei"));
        feeds.add(card("s_2", "1", "1", "Li Lei at work"));
        feeds.add(card("c_3", "0", "2", "Old card"));
        Map<String, Object> params = new HashMap<>();
        params.put("feeds", feeds);
        AndroidRouter.open("toon", "feedCardProvider", "/insertOrUpdateMyCards", params).call();
        assertTrue(hasCards());

        FeedCardProvider provider = FeedCardProvider.getInstance();
        // only personal cards in use
        List<TNPFeed> personal = provider.getMyCardsByType("0");
        // Of the two type "0" cards only c_1 has use status "1", so the list holds exactly one.
        assertEquals(1, personal.size());
        assertEquals("c_1", personal.get(0).getFeedId());
        assertEquals("Li Lei", personal.get(0).getTitle());
        // With empty strings and zeros as arguments, all 3 synced cards come back, including c_3,
        // which is not in use.
        assertEquals(3, provider.getMyCardsByType("", "", 0, 0).size());
        // A type with no cards gives null, not an empty list.
        assertNull(provider.getMyCardsByType("9"));
        assertEquals("2", provider.getCardStatusByFeedId("c_3"));

        // a second sync updates the card in place
        feeds.clear();
        feeds.add(card("c_1", "0", "1", "Li Lei, engineer"));
        // Syncing c_1 again changes its title without adding a row, so there are still 3 feed ids
        // afterwards.
        provider.insertOrUpdateMyCards(feeds);
        assertEquals("Li Lei, engineer", provider.getMyCardByFeedId("c_1").getTitle());
        assertEquals(3, provider.getMyCardFeedIdsByType("").size());

        provider.deleteCard("c_1");
        assertFalse(provider.isCardExist("c_1"));
        // After c_1 is deleted, s_2 of type "1" remains, while no card ever had type "2".
        assertTrue(provider.isCardExistByTypes("1"));
        assertFalse(provider.isCardExistByTypes("2"));
    }
}
