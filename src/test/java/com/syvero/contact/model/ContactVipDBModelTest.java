/*
 * Seeds two friend rows of card c_1, for c_2 and c_3, and their Feed cards directly into user
 * 20002's encrypted database. It then checks that ContactVipDBModel marks, lists and clears the
 * VIP state on those rows. The rows are inserted with no VIP state, so the list starts empty.
 * tearDown closes both databases after each test so the next one starts fresh.
 */
package com.syvero.contact.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.dao.entity.Feed;
import com.syvero.db.dao.entity.FriendContact;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Special attention (VIP) is a state of a friend row: set, listed with the friend's card, and
 * cancelled, as the contact home and the VIP list read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactVipDBModelTest {

    /**
     * Its own user id, distinct from the friend test's, given to both database creates.
     */
    private static final String USER = "20002";

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB encryDB = ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        DaoSession session = encryDB.getSession();
        // Each friend gets a friend row of c_1 plus a Feed titled "Friend <id>", which the VIP
        // list later returns as the card's title.
        for (String friend : new String[]{"c_2", "c_3"}) {
            FriendContact row = new FriendContact();
            row.setMyFeedId("c_1");
            row.setFeedId(friend);
            session.getFriendContactDao().insert(row);
            Feed feed = new Feed();
            feed.setFeedId(friend);
            feed.setTitle("Friend " + friend);
            session.getFeedDao().insertOrReplace(feed);
        }
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void vipIsSetListedWithItsCardAndCancelled() {
        ContactVipDBModel model = new ContactVipDBModel();
        assertTrue(model.getVipList().isEmpty());

        // Only c_3 is marked, so the list has one entry carrying its Feed title, and c_2's lookup
        // stays null.
        model.setVip("c_1", "c_3", 5L);
        List<TNPFeed> vips = model.getVipList();
        assertEquals(1, vips.size());
        assertEquals("c_3", vips.get(0).getFeedId());
        assertEquals("Friend c_3", vips.get(0).getTitle());
        assertNotNull(model.getVip("c_1", "c_3"));
        assertNull(model.getVip("c_1", "c_2"));

        // an invalid own card is ignored
        model.setVip("-1", "c_2", 6L);
        // The call with own card "-1" left the list unchanged, still one entry.
        assertEquals(1, model.getVipList().size());

        // Cancelling clears both the list and the single lookup; the row itself is not deleted by
        // the test.
        model.cancelVip("c_1", "c_3");
        assertTrue(model.getVipList().isEmpty());
        assertNull(model.getVip("c_1", "c_3"));
    }
}
