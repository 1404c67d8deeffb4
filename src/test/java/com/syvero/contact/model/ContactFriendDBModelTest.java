/*
 * Each test opens the plain and the encrypted database for user 20003 and seeds three feed cards.
 * It then drives ContactFriendDBModel the way a sync and the friend lists would, and checks what
 * comes back. setUp writes Feed rows with title and pinyin into the encrypted session and keeps a
 * matching TNPFeed card per id, which every sync call receives. tearDown closes both databases, so
 * no test sees another's rows. All synced rows are owned by card c_1, built by the contact helper.
 */
package com.syvero.contact.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The friend table as the contact sync writes it and the friend lists read it: rows grouped by
 * initial letter, black-listed friends left out where the callers ask for states "0" and "2",
 * a remark that renames and re-letters a friend, and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendDBModelTest {

    /**
     * Stored as the current user and passed to both database creates, so preferences and databases
     * agree on the owner.
     */
    private static final String USER = "20003";
    /**
     * Cards keyed by feed id, filled in setUp and handed to addOrUpdateContactFeeds on every sync.
     */
    private HashMap<String, TNPFeed> cards = new HashMap<>();

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        // Only the encrypted session is kept; the Feed rows and the friend rows the model writes
        // both go there.
        DaoSession session = ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null).getSession();
        // Each entry is feed id, title and pinyin. The initials differ, so the sorted listing can
        // be checked: Li comes before Wang, which comes before Zhao.
        String[][] friends = {{"c_2", "Zhao", "zhao"}, {"c_3", "Li", "li"}, {"c_4", "Wang", "wang"}};
        for (String[] friend : friends) {
            Feed feed = new Feed();
            feed.setFeedId(friend[0]);
            feed.setTitle(friend[1]);
            feed.setTitlePinYin(friend[2]);
            // insertOrReplace keeps one Feed row per id, however often setUp runs.
            session.getFeedDao().insertOrReplace(feed);
            TNPFeed card = new TNPFeed();
            card.setFeedId(friend[0]);
            card.setTitlePinYin(friend[2]);
            cards.put(friend[0], card);
        }
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /**
     * Black status is a string. The tests use "0", "1" and "2", and list with states "0" and "2",
     * so only "1" is filtered out.
     */
    private ContactFeed contact(String friend, String blackStatus) {
        ContactFeed feed = new ContactFeed();
        feed.setMyFeedId("c_1");
        feed.setFeedId(friend);
        feed.setBlackStatus(blackStatus);
        return feed;
    }

    @Test
    public void syncedFriendsAreListedByLetterWithoutBlackListed() {
        ContactFriendDBModel model = new ContactFriendDBModel();
        // c_2 gets state 0, c_3 gets 2 and c_4 gets 1, the one state the listing below leaves out.
        model.addOrUpdateContactFeeds(Arrays.asList(contact("c_2", "0"), contact("c_3", "2"), contact("c_4", "1")), cards);

        // States "0" and "2" keep c_2 and c_3 and drop c_4. Li sorts before Zhao, and the first
        // row's reserved value follows its initial.
        List<TNPFeed> friends = model.getFriendsByFeedId("c_1", "0", "2");
        assertEquals(2, friends.size());
        assertEquals("Li", friends.get(0).getTitle());
        assertEquals("76", friends.get(0).getReserved());
        assertEquals("Zhao", friends.get(1).getTitle());
        // Without states all three rows return, and c_4 still counts as a friend, so black status
        // only narrows the state query.
        assertEquals(3, model.getFriendsByFeedId("c_1").size());
        assertTrue(model.isFriend("c_1", "c_4"));
        // Reverse lookup: the own cards that hold c_2 as a friend.
        assertEquals(Arrays.asList("c_1"), model.getMyFeedIds("c_2"));

        // a second sync updates the row instead of adding one
        model.addOrUpdateContactFeeds(Arrays.asList(contact("c_4", "0")), cards);
        // c_4 moves to state 0, so the listing shows three while the table still holds three rows:
        // the same row was updated.
        assertEquals(3, model.getFriendsByFeedId("c_1", "0", "2").size());
        assertEquals(3, ContactFriendDBManager.getInstance().getFriendCount());
    }

    @Test
    public void remarkRenamesAndReLettersAFriendAndDeleteRemovesIt() {
        ContactFriendDBModel model = new ContactFriendDBModel();
        model.addOrUpdateContactFeeds(Arrays.asList(contact("c_2", "0"), contact("c_3", "0")), cards);

        // The remark "Amy" now sorts c_2 ahead of Li, and its reserved value changes to match the
        // new initial.
        model.updateRemark("c_1", "c_2", "Amy");
        List<TNPFeed> friends = model.getFriendsByFeedId("c_1", "0", "2");
        assertEquals("Amy", ((ContactFeed) friends.get(0)).getRemarkName());
        assertEquals("65", friends.get(0).getReserved());
        // Keyword search matches the remark as well as the title.
        assertEquals(1, model.getContactsByKeyWords("Amy").size());

        // Deleting removes the pair. c_2 is then no one's friend, and only c_3 is left in
        // getContacts.
        model.deleteContacts("c_1", "c_2");
        assertFalse(model.isFriend("c_1", "c_2"));
        assertFalse(model.hasFriend("c_2"));
        assertEquals(1, model.getContacts().size());
    }
}
