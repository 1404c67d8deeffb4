/*
 * Sets up two users' cards on the server and opens RelationOfCardActivity twice: once through the
 * cardProvider route, as a card page would, and once directly with its bean. setUp creates the
 * plain and encrypted databases for ME before the router is ready. It keeps the encrypted session
 * so a Feed row can be written straight into it. The first test confirms with the header's right
 * button and polls contactProvider until the two feeds are friends. The second presses back and
 * checks that the screen finishes with RESULT_CANCELED.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.dao.entity.Feed;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exchanging cards: the exchange screen, opened from a card that anyone may add, makes the two
 * cards friends at once, and the contact sync that follows puts the card among my friends; the
 * phone's back key leaves it unconfirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationOfCardActivityTest {

    private static final String ME = "43001";
    private static final String OTHER = "43002";

    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(ME);
        ToonDB.create(ME, 1, DaoClassList.getBasicList(), null);
        // Both stores are created for ME at version 1 with their DAO lists, and the encrypted
        // store's session is kept for writing feeds.
        session = ToonEncryDB.create(ME, 1, DaoClassList.getEncryList(), null).getSession();
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void openCardBecomesAFriendAtOnce() throws Exception {
        String mine = createCard(ME, "Me");
        ToonCard card = new ToonCard();
        card.setFeedId(mine);
        card.setType("0");
        card.setUseStatus("1");
        // My card is stored locally as a personal card in use, so it is among my cards on this
        // phone.
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);
        Map<String, Object> open = new HashMap<>();
        open.put("title", "Open");
        open.put("joinMethod", 1);
        // OTHER's card is made through a direct post with joinMethod 1, and its feedId is read
        // from the JSON answer.
        String theirs = JsonParser.parseString(String.valueOf(post(OTHER, "identity-api.example", "/user/createCard", open)))
                .getAsJsonObject().get("feedId").getAsString();
        // the card's page has shown it: its feed is here
        Feed feed = new Feed();
        feed.setFeedId(theirs);
        feed.setTitle("Open");
        feed.setUserId(OTHER);
        // insertOrReplace keeps a single row even if this feed id is already stored.
        session.getFeedDao().insertOrReplace(feed);

        HashMap<String, Object> params = new HashMap<>();
        // The bean names my feed first and the other card second.
        params.put("bean", new RelationOfCardBean(mine, theirs, 1, "3", ""));
        AndroidRouter.open("toon", "cardProvider", "/openRelationOfCard", params).call();
        // The route starts the screen itself; the intent it used is taken from the application's
        // started activities and replayed through Robolectric.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RelationOfCardActivity.class.getName(), intent.getComponent().getClassName());
        RelationOfCardActivity screen = Robolectric.buildActivity(RelationOfCardActivity.class, intent).setup().get();
        GridView cards = screen.findViewById(R.id.lv_card);
        // Waiting for the grid's adapter makes sure the screen has loaded before it is confirmed.
        waitFor(() -> cards.getAdapter() != null);
        // The header's right button confirms the exchange.
        screen.getHeader().getRightButton().performClick();

        HashMap<String, Object> pair = new HashMap<>();
        pair.put("myFeedId", mine);
        pair.put("friendFeedId", theirs);
        // Becoming friends follows a request and a contact sync, so the route is polled.
        // Boolean.TRUE.equals treats a null value as "not yet".
        waitFor(() -> Boolean.TRUE.equals(AndroidRouter.open("toon", "contactProvider", "/isFriend", pair).getValue()));
    }

    @Test
    public void backKeyLeavesTheScreenUnconfirmed() throws Exception {
        String mine = createCard(ME, "Me");
        ToonCard card = new ToonCard();
        card.setFeedId(mine);
        card.setType("0");
        card.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(card);
        // Unlike the first test, the other card is made with createCard and no feed row is stored.
        String theirs = createCard(OTHER, "Other");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationOfCardActivity.class);
        intent.putExtra("bean", new RelationOfCardBean(mine, theirs, 1, "3", ""));
        RelationOfCardActivity screen = Robolectric.buildActivity(RelationOfCardActivity.class, intent).setup().get();
        // Only a key-down event is dispatched, with no key-up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // the screen that asked is told nothing was confirmed, as with the header's back button
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
