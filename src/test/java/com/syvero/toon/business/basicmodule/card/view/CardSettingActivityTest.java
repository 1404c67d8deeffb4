/*
 * Opens CardSettingActivity for the feed id passed as beVisitFeedId and checks what it shows and
 * what its delete and links do. The first test fills both local stores itself: the card list
 * through FeedCardProvider and the card details through CardInfoDBMgr. That lets the screen show
 * them after one idle of the main looper. The other tests make cards on the server and poll until
 * the screen has loaded them. Deleting is tried with one personal card, where a hint dialog
 * appears and the card stays, and with two, where confirming removes only the chosen card.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.link.view.LinkSettingActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.frame.FrameCardPresenterTest;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my card: the card setting screen shows the stored card, and the last personal card
 * is not deleted: a delete shows the hint instead and the card stays, while another card is
 * deleted even when its feed is not stored here; the card's links are listed before their add
 * entry, which opens the link screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("40005");
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        // Closing both databases keeps one test's cards out of the next.
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void lastPersonalCardIsShownAndNotDeleted() {
        TNPCardFeed feed = new TNPCardFeed();
        feed.setFeedId("c_9");
        feed.setType("0");
        feed.setUseStatus("1");
        feed.setTitle("Li Lei");
        // c_9 is stored as this user's only personal card in use, which makes it the last one.
        FeedCardProvider.getInstance().insertOrUpdateMyCards(Collections.singletonList(feed));
        TNPGetListSceneCardResult card = new TNPGetListSceneCardResult();
        card.setFeedId("c_9");
        card.setTitle("Li Lei");
        card.setSubtitle("engineer");
        // The title and subtitle shown on the screen come from this row. The remaining arguments
        // are left null.
        CardInfoDBMgr.getInstance().insertOrUpdate("c_9", card, null, null, null, (TNPGetPercentInfoOutput) null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSettingActivity.class);
        intent.putExtra("beVisitFeedId", "c_9");
        CardSettingActivity activity = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        // Idling the main looper lets the screen's posted work finish before the text views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.tv_card_setting_title)).getText().toString());
        assertEquals("engineer", ((TextView) activity.findViewById(R.id.tv_card_setting_subtitle)).getText().toString());

        activity.findViewById(R.id.tv_card_setting_delete).performClick();
        // The dialog comes from posted work, so the looper is idled before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message must be the last-card hint rather than a confirm prompt.
        assertEquals(activity.getString(R.string.delete_card_last_card_hint),
                shadowOf(dialog).getMessage().toString());
        // Nothing was confirmed, and c_9 is still in the local store.
        assertTrue(FeedCardProvider.getInstance().isCardExist("c_9"));
    }

    @Test
    public void linksAreListedAndTheAddEntryOpensTheLinkScreens() throws Exception {
        // createCard returns the new card's feed id, which serves as the link's owner and as the
        // screen's feed.
        String card = RelationTestSupport.createCard("40005", "Li Lei");
        TNPRegisterAppInput link = new TNPRegisterAppInput();
        link.setFeedId(card);
        link.setRegisterType("2");
        link.setPubStatus("1");
        link.setFfTitle("My blog");
        // The link is registered through the helper in FrameCardPresenterTest, so the server lists
        // it under this card.
        FrameCardPresenterTest.register(link);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSettingActivity.class);
        intent.putExtra("beVisitFeedId", card);
        CardSettingActivity activity = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        GridView links = (GridView) activity.findViewById(R.id.gv_card_setting_links);
        // Two items are expected: the registered link at position 0 and the add entry at position
        // 1. Waiting for a count of 2 means the links have arrived, not just the add entry.
        NetTestSupport.waitFor(() -> links.getAdapter() != null && links.getAdapter().getCount() == 2);
        assertEquals("My blog", ((TNPGetListRegisterAppOutput) links.getAdapter().getItem(0)).getSfTitle());
        // Clicks position 1, the add entry, with a view built by the adapter, as a tap would
        // deliver it.
        links.performItemClick(links.getAdapter().getView(1, null, links), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The add entry must start LinkSettingActivity, read as the next activity started from
        // this screen.
        assertEquals(LinkSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardWhoseFeedIsNotStoredHereIsDeleted() throws Exception {
        String kept = RelationTestSupport.createCard("40005", "Li Lei");
        // Both cards are made on the server for the same user, so the one deleted is not the last.
        String card = RelationTestSupport.createCard("40005", "Li Lei at home");
        // two personal cards of mine in use; their feeds are not stored on this phone
        for (String feedId : new String[]{kept, card}) {
            ToonCard mine = new ToonCard();
            mine.setFeedId(feedId);
            mine.setType("0");
            mine.setUseStatus("1");
            // Only ToonCard rows are written, not feeds, so the screen must fetch the title
            // itself; that is why the title is waited for below.
            ToonCardDBMgr.getInstance().addOrUpdateToonCard(mine);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSettingActivity.class);
        intent.putExtra("beVisitFeedId", card);
        CardSettingActivity activity = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_card_setting_title);
        NetTestSupport.waitFor(() -> "Li Lei at home".equals(title.getText().toString()));

        activity.findViewById(R.id.tv_card_setting_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button confirms the delete that the first click only asked about.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes asynchronously, so the local store is polled until the card is gone.
        NetTestSupport.waitFor(() -> !FeedCardProvider.getInstance().isCardExist(card));
        // The other card must survive, showing that the delete touched only the chosen feed id.
        assertTrue(FeedCardProvider.getInstance().isCardExist(kept));
    }
}
